/*
 * Callback that receives a single boolean telling whether a network is available.
 */
package sollebex.nikunj.nikads.view.i;

public interface NetworkAvailable {
    void isAvailable(boolean isavailable);
}
