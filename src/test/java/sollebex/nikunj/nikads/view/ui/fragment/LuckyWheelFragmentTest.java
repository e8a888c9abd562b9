/*
 * Checks the lucky wheel screen, which spends a spin from the spin node's daily_remaining first
 * and then from extra. It pays the coins of the item the wheel stops under. open reuses
 * DiceFragmentTest.open with the spin node and tile. spin taps, waits the spin's duration and
 * works out the winning item from the wheel's rotation. Running out of spins offers an app whose
 * install saves a type-2 offer.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

import sollebex.nikunj.nikads.AppTest;
import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.model.DiceModel;
import sollebex.nikunj.nikads.view.spinwheel.LuckyWheelView;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;

public class LuckyWheelFragmentTest extends AppTest {
    private MainDrawerActivity activity;
    private LuckyWheelFragment wheel;

    private void open(long daily, long extra) {
        activity = DiceFragmentTest.open("spin", daily, extra, R.id.main_spin);
        wheel = (LuckyWheelFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Spins and returns the coins on the item under the pointer (at the top) once the wheel stops. */
    private long spin() {
        tap(activity.findViewById(R.id.spin));
        // The 200 ms margin lets the stop and the payout write finish after the animation.
        idleFor(LuckyWheelView.SPIN_DURATION + 200);
        // The rotation can hold many full turns, so it is folded into 0 to 360 degrees.
        float rotation = activity.findViewById(R.id.luckyWheel).getRotation() % 360;
        // Each item spans 40 degrees, giving indexes 0 to 8, and the 20-degree shift centres item
        // 0 on the top pointer. For example, rotation 100 gives (360 - 100 + 20) % 360 = 280, and
        // 280 / 40 = 7, so item 7 wins.
        int item = (int) ((360 - rotation + 20) % 360 / 40);
        // The item's text holds its coin amount as digits.
        return Long.parseLong(wheel.data.get(item).text);
    }

    @Test
    public void spinPaysTheItemUnderThePointerAndTakesOneSpin() {
        open(-1, 0);
        // An empty spin node shows 10 daily spins.
        assertEquals("10", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());

        long paid = spin();

        assertEquals(paid, read(PROFILE + "point"));
        assertEquals(paid, read(PROFILE + "extra_coin/magic_spin"));
        assertEquals(9L, read(PROFILE + "spin/daily_remaining"));
        assertEquals("9", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void aNewDayGivesTenDailySpinsAgain() {
        write(PROFILE + "spin", new DiceModel(0, 1, "01/01/2000"));
        open(-1, 0);
        // The last spin date is long past, so the daily spins refill to 10 and the 1 extra spin
        // stays, showing 11.
        assertEquals("11", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void dailySpinsGoBeforeExtraOnes() {
        open(1, 2);
        // One daily spin and two extra: the first spin empties daily and leaves extra at 2.
        long paid = spin();
        assertEquals(0L, read(PROFILE + "spin/daily_remaining"));
        assertEquals(2L, read(PROFILE + "spin/extra"));

        paid += spin();
        assertEquals(1L, read(PROFILE + "spin/extra"));
        assertEquals(paid, read(PROFILE + "point"));
    }

    @Test
    public void aLeftScreenNoLongerAnswersChanges() {
        open(-1, 0);
        leaveAndChangeTheDay(activity, PROFILE + "spin/last_date");
    }

    @Test
    public void noSpinsLeftOffersAnAppWhoseInstallSavesASpinOffer() {
        open(0, 0);
        // With no spins left, the tap shows the install dialog instead of spinning.
        tap(activity.findViewById(R.id.spin));
        assertEquals(2, DiceFragmentTest.installFromDialog(activity).getType());
    }
}
