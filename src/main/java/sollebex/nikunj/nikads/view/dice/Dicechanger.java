/*
 * Callback with one method that receives a pair of float values.
 */
package sollebex.nikunj.nikads.view.dice;

public interface Dicechanger {
    void onDiceChange(float x, float y);
}
