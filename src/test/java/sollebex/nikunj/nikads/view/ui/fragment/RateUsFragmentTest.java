/*
 * Takes the rate-us screen through a store visit and checks the reward rule. A stay longer than
 * ten seconds pays 50 points once and marks the screen done. A quick return pays nothing and
 * leaves the button shown. rate() sets up each case by moving the fragment's recorded start time
 * back instead of waiting.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sollebex.nikunj.nikads.AppTest;
import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;

public class RateUsFragmentTest extends AppTest {
    private MainDrawerActivity activity;

    /** Opens the screen, taps rate_us, stays on the store page for the given time and comes back. */
    private Intent rate(long staySeconds) {
        activity = startApp();
        tap(activity.findViewById(R.id.main_app_review));
        tap(activity.findViewById(R.id.rate_us));
        // Keeps the started store Intent so it can be checked and then handed back as the activity
        // result.
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The fragment times the stay with System.currentTimeMillis(), which idleFor does not move.
        ((RateUsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).start_time -= staySeconds * 1000;
        shadowOf(activity).receiveResult(store, Activity.RESULT_OK, null);
        idle();
        return store;
    }

    @Test
    public void reviewAfterTenSecondsOnlinePaysFiftyOnce() {
        Intent store = rate(11);

        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=sollebex.nikunj.nikads", store.getDataString());
        assertEquals(50L, read(PROFILE + "point"));
        assertEquals(50L, read(PROFILE + "extra_coin/review"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rate_us_done).getVisibility());
        // A second tap must only show a toast and start no activity, so the balance stays at 50.
        tap(activity.findViewById(R.id.rate_us));
        assertEquals("You are already Earned Review Points", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(50L, read(PROFILE + "point"));
    }

    @Test
    public void returnWithinTenSecondsPaysNothing() {
        rate(0);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Try Again.."));
        assertNull(read(PROFILE + "point"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rate_us).getVisibility());
    }
}
