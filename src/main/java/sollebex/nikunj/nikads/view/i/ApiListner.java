/*
 * Listener with one callback for success and one for failure.
 */
package sollebex.nikunj.nikads.view.i;

public interface ApiListner {
    void onSuccess();

    void onFailure();
}
