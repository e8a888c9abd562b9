/*
 * Checks the dice screen, where touching an OpenGL cube rolls it and the face it settles on is
 * paid as points. roll presses, draws frames, releases and draws more frames until the cube rests,
 * then reads the face shown. Rolls come from the dice node's daily_remaining first, then from
 * extra. With none left, a dialog offers an app from appMarketing/applist, and installing it saves
 * a type-1 offer that PackageReceiver pays as ten extra rolls. open and installFromDialog are
 * static so that the lucky wheel tests can reuse them.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import sollebex.nikunj.nikads.AppTest;
import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.dice.DiceGLSurfaceView;
import sollebex.nikunj.nikads.view.model.DiceModel;
import sollebex.nikunj.nikads.view.model.ExtraCoins;
import sollebex.nikunj.nikads.view.model.ExtraCoins_Table;
import sollebex.nikunj.nikads.view.receiver.PackageReceiver;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;

public class DiceFragmentTest extends AppTest {
    /**
     * A GL10 whose every call does nothing and returns null, so the renderer's size and frame
     * methods can run with no real surface.
     */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) -> null);
    private MainDrawerActivity activity;
    private DiceGLSurfaceView surface;

    /** Seeds today's rolls or spins under node (none when daily < 0) and opens the tile's screen. */
    static MainDrawerActivity open(String node, long daily, long extra, int tile) {
        // A negative daily skips seeding, so the screen starts from an empty node, which these
        // tests show as 10 daily rolls.
        if (daily >= 0) {
            // The seeded date is today in MM/dd/yyyy with US digits, so the screen counts the
            // seeded rolls as today's instead of refilling them.
            String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
            write(PROFILE + node, new DiceModel(daily, extra, today));
        }
        MainDrawerActivity activity = startApp();
        tap(activity.findViewById(tile));
        idle();
        return activity;
    }

    /** The install dialog shows an app from the list; Install opens its store page and gives its saved offer. */
    static ExtraCoins installFromDialog(MainDrawerActivity activity) {
        idle();
        // getLatestDialog returns the last dialog shown, which at this point must be the install
        // offer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String name = ((TextView) dialog.findViewById(R.id.native_name)).getText().toString();
        String pkg = null;
        // The dialog shows only a name, so the package is found by matching that name in the
        // server's app list. The keys there hold the package with underscores, which are turned
        // back into dots.
        for (Map.Entry<?, ?> app : ((Map<?, ?>) read("appMarketing/applist")).entrySet()) {
            if (name.equals(((Map<?, ?>) app.getValue()).get("name"))) pkg = ((String) app.getKey()).replace('_', '.');
        }
        assertNotNull(pkg);
        dialog.findViewById(R.id.native_install).performClick();
        // Install must dismiss the dialog as well as open the store page.
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + pkg, shadowOf(activity).getNextStartedActivity().getDataString());
        // The offer row is looked up by package, and each caller checks its type.
        return SQLite.select().from(ExtraCoins.class).where(ExtraCoins_Table.packagename.eq(pkg)).querySingle();
    }

    private void open(long daily, long extra) {
        activity = open("dice", daily, extra, R.id.main_roll_dice);
        surface = activity.findViewById(R.id.surfaceviewclass);
        // The renderer needs a surface size before frames are drawn.
        surface.getmRenderer().onSurfaceChanged(GL, 100, 100);
    }

    private boolean touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Returns whether the surface handled the event; a locked dice returns false on
        // ACTION_DOWN.
        return surface.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private void frames(int count) {
        // There is no GL thread here, so frames are stepped by hand, one renderer frame per call.
        for (int i = 0; i < count; i++) surface.getmRenderer().onDrawFrame(GL);
    }

    /** Rolls until the cube settles and returns the face shown, before the payout's delay. */
    private long roll() {
        assertTrue(touch(MotionEvent.ACTION_DOWN));
        // Five frames while the finger is down, then 100 after release, which the tests take as
        // enough for the cube to come to rest.
        frames(5);
        touch(MotionEvent.ACTION_UP);
        frames(100);
        // The face is read from its text view before the payout's delay, and callers then idle 700
        // ms to let the write happen.
        return Long.parseLong(text(R.id.tv_dicenumber));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rollPaysTheFaceItSettlesOnAndTakesOneRoll() {
        open(-1, 0);
        assertEquals("10", text(R.id.tv_diceroll_remaining));

        long face = roll();
        idleFor(700);

        assertTrue(face >= 1 && face <= 6);
        // Points started empty, so they equal the face; the same face is also recorded under
        // extra_coin/dice, and daily rolls drop from 10 to 9.
        assertEquals(face, read(PROFILE + "point"));
        assertEquals(face, read(PROFILE + "extra_coin/dice"));
        assertEquals(9L, read(PROFILE + "dice/daily_remaining"));
        assertEquals("9", text(R.id.tv_diceroll_remaining));
    }

    @Test
    public void dailyRollsGoFirstAndTheDiceIsLockedDuringARoll() {
        // With one daily roll and two extra, the first roll uses the daily one. A touch during
        // that roll is refused, and the second roll takes extra from 2 to 1, with the points
        // summing both faces.
        open(1, 2);
        long first = roll();
        assertFalse(touch(MotionEvent.ACTION_DOWN));
        idleFor(700);
        assertEquals(0L, read(PROFILE + "dice/daily_remaining"));
        assertEquals(2L, read(PROFILE + "dice/extra"));

        long second = roll();
        idleFor(700);
        assertEquals(1L, read(PROFILE + "dice/extra"));
        assertEquals(first + second, read(PROFILE + "point"));
    }

    @Test
    public void aTapThatRollsNothingLeavesTheDiceFree() {
        open(-1, 0);
        // A down and an up with no frames between them rolls nothing, and after the delay the
        // surface still accepts a new press.
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        frames(100);
        idleFor(700);
        assertTrue(touch(MotionEvent.ACTION_DOWN));
    }

    @Test
    public void aLeftScreenNoLongerAnswersChanges() {
        open(-1, 0);
        leaveAndChangeTheDay(activity, PROFILE + "dice/last_date");
    }

    @Test
    public void noRollsLeftOffersAnAppWhoseInstallSavesARollOffer() {
        open(0, 0);
        // With no daily or extra rolls the touch is refused and the install dialog appears, and
        // nothing is paid.
        assertFalse(touch(MotionEvent.ACTION_DOWN));
        ExtraCoins offer = installFromDialog(activity);
        assertEquals(1, offer.getType());
        assertEquals(null, read(PROFILE + "point"));

        // The offered app gets installed: the receiver finds the saved offer and pays ten rolls.
        new PackageReceiver().onReceive(activity, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + offer.getPackagename())));
        idle();
        assertEquals(10L, read(PROFILE + "dice/extra"));
        // The remaining count updates on screen from the server without reopening: 0 daily plus 10
        // extra.
        assertEquals("10", text(R.id.tv_diceroll_remaining));
    }
}
