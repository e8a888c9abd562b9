/*
 * Checks the daily check-in screen, which keeps a five-day streak under the profile's
 * daily_checkin node. The node holds start and current dates and a day_1 to day_5 flag. open
 * starts the app, taps the check-in tile and takes the fragment's currentdate as today, and claim
 * taps the redeem card. The tests write streak states relative to today, then read back the points
 * and the node. They cover the first claim, a continued streak, a repeated claim, broken streaks,
 * leaving the screen and being offline.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import sollebex.nikunj.nikads.AppTest;
import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;

public class DailyCheckInFragmentTest extends AppTest {
    private static final String CHECKIN = PROFILE + "daily_checkin";
    private MainDrawerActivity activity;
    /**
     * Set by open, in the MM/dd/yyyy form that the streak dates use.
     */
    private String today;

    private void open() {
        activity = startApp();
        tap(activity.findViewById(R.id.main_daily_checkin));
        // today as the code got it from the server's "date" function
        today = ((DailyCheckInFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).currentdate;
    }

    private void claim() {
        tap(activity.findViewById(R.id.card_reedeemDaily_checkin));
    }

    private String daysAgo(int days) throws Exception {
        // Uses the same MM/dd/yyyy form as today, so written dates compare equal to the ones the
        // screen produces.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        Calendar c = Calendar.getInstance();
        c.setTime(format.parse(today));
        // Calendar.add carries across month and year ends, so any day count gives a valid date.
        c.add(Calendar.DATE, -days);
        return format.format(c.getTime());
    }

    /**
     * Claimed flags fill day_1 onward and later days get 0; for example, streak(s, c, 1, 1) sets
     * day_1 and day_2 to 1 and day_3 to day_5 to 0. Values are Long because the database reads
     * whole numbers back as Long, so the map compares equal to read.
     */
    private static Map<String, Object> streak(String start, String current, long... claimed) {
        Map<String, Object> map = new HashMap<>();
        map.put("start_date", start);
        map.put("current_date", current);
        for (int day = 1; day <= 5; day++) {
            map.put("day_" + day, day <= claimed.length ? claimed[day - 1] : 0L);
        }
        return map;
    }

    @Test
    public void claimingTodayPaysAndMarksTheDay() {
        open();
        claim();

        // A first claim pays 10 points and marks day_1, with both dates set to today.
        assertEquals(10L, read(PROFILE + "point"));
        assertEquals(streak(today, today, 1), read(CHECKIN));
    }

    @Test
    public void streakDayPaysByItsNumberOncePerDay() throws Exception {
        open();
        // A streak that started two days ago and was last claimed yesterday continues: day 3 pays
        // 3 times 10, which is 30, and gets marked.
        write(CHECKIN, streak(daysAgo(2), daysAgo(1), 1, 1));
        claim();
        assertEquals(30L, read(PROFILE + "point"));
        assertEquals(1L, read(CHECKIN + "/day_3"));

        // A second claim on the same day only shows the toast and leaves the points at 30.
        claim();
        assertEquals("You have Already Claimed Today. Come Tomorrow and Earn More Points", ShadowToast.getTextOfLatestToast());
        assertEquals(30L, read(PROFILE + "point"));
    }

    @Test
    public void brokenStreakStartsAgain() throws Exception {
        open();
        // A last claim two days ago breaks the streak, and the screen resets the node to today
        // with no day marked, even without a claim.
        write(CHECKIN, streak(daysAgo(2), daysAgo(2), 1));
        assertEquals(streak(today, today), read(CHECKIN));

        // A full five-day streak that ended yesterday also resets, rather than paying a sixth day.
        write(CHECKIN, streak(daysAgo(5), daysAgo(1), 1, 1, 1, 1, 1));
        assertEquals(streak(today, today), read(CHECKIN));
    }

    @Test
    public void aLeftScreenNoLongerAnswersChanges() {
        open();
        leaveAndChangeTheDay(activity, CHECKIN + "/current_date");
    }

    @Test
    public void offlineShowsTheConnectivityDialog() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the app finds no connection, so it shows the dialog and writes no
        // check-in node.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Internet Connectivity Not Found", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertNull(read(CHECKIN));
    }
}
