/*
 * Tests the screen where coins buy a no-ads pack. It covers the six plans and their prices, a
 * purchase, the not-enough-coins warning and the replace-active-pack warning, a left screen that
 * no longer rebuilds, and pack expiry seen through Util. A pack is a ReedeemModel row whose block
 * is 0 while active and 1 once ended, and each purchase is also recorded under the profile's
 * reedeem node. openRedeem writes the balance before the app starts.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import sollebex.nikunj.nikads.AppTest;
import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.model.ReedeemModel;
import sollebex.nikunj.nikads.view.model.ReedeemModel_Table;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;
import sollebex.nikunj.nikads.view.util.Util;

/**
 * plan() needs a laid-out row at each position, because findViewHolderForAdapterPosition returns
 * null for rows that have no view holder.
 */
@Config(qualifiers = "w360dp-h640dp")
public class ReedeemFragmentTest extends AppTest {
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    private static final String[] PLANS = {"1 Day", "2 Day", "3 Day", "7 Day", "15 Day", "30 Day"};
    private MainDrawerActivity app;

    private void openRedeem(long coins) {
        write(PROFILE + "point", coins);
        app = startApp();
        tap(app.findViewById(R.id.main_redeem_point));
        // Lets queued main-looper work run, such as database callbacks, so the plan list is filled
        // before plan() reads it.
        idleFor(1000);
    }

    private View plan(int position, int id) {
        RecyclerView list = app.findViewById(R.id.recyler);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1000);
    }

    private static List<ReedeemModel> packs(int block) {
        return SQLite.select().from(ReedeemModel.class).where(ReedeemModel_Table.block.eq(block)).queryList();
    }

    private static String inMinutes(int minutes) {
        return FORMAT.format(new Date(System.currentTimeMillis() + minutes * 60_000L));
    }

    @Test
    public void redeemsAPlanForCoins() throws Exception {
        openRedeem(1000);
        Map<?, ?> costs = (Map<?, ?>) read("adsConstant");
        for (int i = 0; i < PLANS.length; i++) {
            assertEquals(PLANS[i], text(plan(i, R.id.tv_days)));
            // The price comes from the adsConstant node: "3 Day" becomes the key reedeem_3day, and
            // the shown text must equal that value.
            assertEquals(String.valueOf(costs.get("reedeem_" + PLANS[i].replace(" Day", "day"))), text(plan(i, R.id.tv_points)));
        }

        // Position 2 is the 3 Day plan; at 250 coins it leaves 1000 - 250 = 750, as checked below.
        tap(plan(2, R.id.card_reedeem));
        assertEquals("No Ads Subscribe", dialogText(R.id.alertTitle));
        confirm();

        List<ReedeemModel> active = packs(0);
        assertEquals(1, active.size());
        assertEquals("3 Day", active.get(0).getType());
        assertEquals(250, active.get(0).getPoints());
        assertTrue(FlowManager.getModelAdapter(ReedeemModel.class).getAutoIncrementingId(active.get(0)).intValue() > 0);
        // Takes the first record under reedeem, whose push key is not known ahead; this test makes
        // only one.
        Map<?, ?> record = (Map<?, ?>) ((Map<?, ?>) read(PROFILE + "reedeem")).values().iterator().next();
        assertEquals("250", record.get("point"));
        assertEquals("3 Day", record.get("type"));
        // The end must be exactly three calendar days after the start at minute precision, so a
        // start at 10:30 gives an end at 10:30 three days later.
        Calendar end = Calendar.getInstance();
        end.setTime(FORMAT.parse((String) record.get("startdate")));
        end.add(Calendar.DATE, 3);
        assertEquals(FORMAT.format(end.getTime()), record.get("enddate"));
        assertEquals(active.get(0).getEnd_time(), record.get("enddate"));
        assertEquals(750L, read(PROFILE + "point"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.card_okay).getVisibility());
        assertEquals(View.VISIBLE, plan(2, R.id.card_subscribed).getVisibility());
        assertEquals(View.GONE, plan(2, R.id.card_reedeem).getVisibility());
    }

    @Test
    public void tooFewCoinsWarnsAndAnActivePackIsReplacedAfterAWarning() {
        new ReedeemModel(100, inMinutes(0), "1 Day", inMinutes(24 * 60), 0).save();
        // 499 is one coin short of the 7 Day price here; paying from 500 later leaves 0.
        openRedeem(499);
        assertEquals(View.VISIBLE, plan(0, R.id.card_subscribed).getVisibility());

        tap(plan(3, R.id.card_reedeem));
        assertEquals("You Haven't enough Coins for this Subscription", dialogText(android.R.id.message));
        // A refused purchase must write no record and leave the existing pack active.
        assertNull(read(PROFILE + "reedeem"));
        assertEquals(1, packs(0).size());

        write(PROFILE + "point", 500L);
        tap(plan(3, R.id.card_reedeem));
        assertEquals("You lose your Current Active Subscription", dialogText(android.R.id.message));
        // Confirming moves the old 1 Day pack to block 1 and leaves the 7 Day pack as the only
        // active one.
        confirm();
        assertEquals("1 Day", packs(1).get(0).getType());
        List<ReedeemModel> active = packs(0);
        assertEquals(1, active.size());
        assertEquals("7 Day", active.get(0).getType());
        assertEquals(0L, read(PROFILE + "point"));
    }

    @Test
    public void aLeftScreenNoLongerRebuildsItsPlans() {
        openRedeem(1000);
        RecyclerView list = app.findViewById(R.id.recyler);
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // Once the screen is left, a price change must not replace the list's adapter; assertSame
        // checks that it is the very same object.
        app.onBackPressed();
        idle();
        write("adsConstant/reedeem_1day", 5L);
        assertSame(shown, list.getAdapter());
    }

    @Test
    public void aPackEndsWhenItsEndTimeHasPassed() {
        // A pack that ended a minute ago: Util must report no block and no end time, and by then
        // the row has moved from block 0 to block 1.
        new ReedeemModel(100, inMinutes(-60), "1 Day", inMinutes(-1), 0).save();
        assertFalse(Util.isAdBlock());
        assertNull(Util.adsLifeLine());
        assertTrue(packs(0).isEmpty());
        assertEquals(1, packs(1).size());

        String end = inMinutes(60);
        // A pack ending an hour from now turns the block on, and adsLifeLine returns its end
        // string unchanged.
        new ReedeemModel(100, inMinutes(0), "1 Day", end, 0).save();
        assertTrue(Util.isAdBlock());
        assertEquals(end, Util.adsLifeLine());
    }
}
