package sollebex.nikunj.nikads.view.handling;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sollebex.nikunj.nikads.AppTest;

public class Reward_inmobiTest extends AppTest {

    @Test
    public void showReturnsTheFlagItsListenerSet() {
        Reward_inmobi.isRewarded = false;
        // No ad server here: the load fails later, on the main looper, and a failed load rewards.
        assertFalse(Reward_inmobi.show(RuntimeEnvironment.getApplication()));
        idle();
        assertTrue(Reward_inmobi.show(RuntimeEnvironment.getApplication()));
    }
}
