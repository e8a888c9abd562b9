/*
 * Checks that each of the six tiles on the main screen replaces the fragment in the container with
 * its own screen, and that Back returns to the main fragment before the next tile is tried.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import org.junit.Test;

import sollebex.nikunj.nikads.AppTest;
import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;

public class MainFragmentTest extends AppTest {

    @Test
    public void eachTileOpensItsScreenAndBackReturns() {
        MainDrawerActivity activity = startApp();
        // tiles and screens are parallel arrays: tapping the tile at index i must open the class
        // at index i, so both need the same length and order.
        int[] tiles = {R.id.main_daily_checkin, R.id.main_app_review, R.id.main_spin,
                R.id.main_roll_dice, R.id.main_install_earn, R.id.main_redeem_point};
        Class<?>[] screens = {DailyCheckInFragment.class, RateUsFragment.class, LuckyWheelFragment.class,
                DiceFragment.class, InstallandEarnFragment.class, ReedeemFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            assertTrue(screen(activity) instanceof MainFragment);
            tap(activity.findViewById(tiles[i]));
            assertEquals(screens[i], screen(activity).getClass());
            activity.onBackPressed();
            // Runs queued work so the back-stack pop has finished before the next pass checks for
            // the main fragment.
            idle();
        }
        assertTrue(screen(activity) instanceof MainFragment);
    }

    private static Fragment screen(MainDrawerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
