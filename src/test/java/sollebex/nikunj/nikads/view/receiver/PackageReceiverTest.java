/*
 * Checks PackageReceiver, which pays saved install offers when a package is added. Offers are
 * ExtraCoins rows in the local DBFlow database, and the last constructor argument is the type: 0
 * pays points, 1 adds extra dice rolls and 2 adds extra spins. install feeds a PACKAGE_ADDED
 * broadcast straight to onReceive and idles the main looper, and offer reads back the row of a
 * given type. The tests show that an unmatched package pays nothing and that a used offer is
 * deleted. They also show that installing the same package again pays nothing more.
 */
package sollebex.nikunj.nikads.view.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import sollebex.nikunj.nikads.AppTest;
import sollebex.nikunj.nikads.view.model.DiceModel;
import sollebex.nikunj.nikads.view.model.ExtraCoins;
import sollebex.nikunj.nikads.view.model.ExtraCoins_Table;

public class PackageReceiverTest extends AppTest {

    /**
     * The data URI has the "package:" scheme and the package name, which is where the receiver has
     * to take the name from.
     */
    private static Intent added(String pkg) {
        return new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
    }

    private static void install(String pkg) {
        new PackageReceiver().onReceive(RuntimeEnvironment.getApplication(), added(pkg));
        idle();
    }

    private static ExtraCoins offer(int type) {
        // querySingle gives null when no row matches, which the clean-up wait loop and the
        // assertNull checks rely on.
        return SQLite.select().from(ExtraCoins.class).where(ExtraCoins_Table.type.eq(type)).querySingle();
    }

    @Test
    public void declaredForPackageAdded() {
        // Asks the package manager which receivers the manifest registers for this intent, and
        // exactly one of them must be PackageReceiver.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(added("org.example.notes"), 0);
        assertEquals(1, found.size());
        assertEquals(PackageReceiver.class.getName(), found.get(0).activityInfo.name);
    }

    @Test
    public void paysAnOfferByItsType() throws Exception {
        write(PROFILE + "point", 5L);
        write(PROFILE + "dice", new DiceModel(10, 2, "01/01/2020"));
        // Seeds 5 points, dice with 10 daily and 2 extra, and spin with 10 daily and 3 extra, so
        // each payout below shows as a change.
        write(PROFILE + "spin", new DiceModel(10, 3, "01/01/2020"));
        new ExtraCoins("Coins", "org.example.coins", 10, 0).save();
        new ExtraCoins("Rolls", "org.example.rolls", 10, 1).save();
        new ExtraCoins("Spins", "org.example.spins", 10, 2).save();

        // No saved offer names this package, so the points stay at 5 and no extra_coin node
        // appears.
        install("org.example.none");
        assertEquals(5L, read(PROFILE + "point"));
        assertNull(read(PROFILE + "extra_coin"));

        // The entry's date has minute precision, and the install may straddle a minute boundary,
        // so the minute before and the minute after are both accepted.
        SimpleDateFormat minute = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        String before = minute.format(new Date());
        install("org.example.coins");
        String after = minute.format(new Date());
        // The coin offer adds its 10 to the seeded 5, giving 15.
        assertEquals(15L, read(PROFILE + "point"));
        // Entries under app_install are stored under generated keys, so the test takes the first
        // and only value.
        Map<?, ?> entry = (Map<?, ?>) ((Map<?, ?>) read(PROFILE + "extra_coin/app_install")).values().iterator().next();
        // The offer amount is stored as the string "10", not as a number.
        assertEquals("10", entry.get("coin"));
        assertEquals("org.example.coins", entry.get("package_name"));
        assertTrue(entry.get("date").equals(before) || entry.get("date").equals(after));

        install("org.example.rolls");
        install("org.example.spins");
        // Dice extra goes from 2 to 12 and spin extra from 3 to 13, while points stay at 15
        // because these offers are not of type 0.
        assertEquals(12L, read(PROFILE + "dice/extra"));
        assertEquals(13L, read(PROFILE + "spin/extra"));
        assertEquals(15L, read(PROFILE + "point"));
        // The used offers are deleted on a background thread.
        for (int i = 0; i < 500 && (offer(0) != null || offer(1) != null || offer(2) != null); i++) {
            Thread.sleep(10);
        }
        assertNull(offer(0));
        assertNull(offer(1));
        assertNull(offer(2));
        // Installed again, or updated: the offer was paid already.
        install("org.example.coins");
        // The coins offer row is gone, so a second broadcast for the same package leaves the
        // points at 15.
        assertEquals(15L, read(PROFILE + "point"));
    }

    @Test
    public void rollsAndSpinsArePaidWhenNoneWereStoredYet() {
        // No dice or spin node is seeded, so the extras start from nothing and each ends at
        // exactly the offer's 10.
        new ExtraCoins("Rolls", "org.example.rolls", 10, 1).save();
        new ExtraCoins("Spins", "org.example.spins", 10, 2).save();
        install("org.example.rolls");
        install("org.example.spins");
        assertEquals(10L, read(PROFILE + "dice/extra"));
        assertEquals(10L, read(PROFILE + "spin/extra"));
    }
}
