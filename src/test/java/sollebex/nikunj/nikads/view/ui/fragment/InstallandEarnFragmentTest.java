/*
 * Checks the install-and-earn screen, which shows an app from the server's list as a native ad.
 * Its Install button opens that app's store page and saves a type-0 offer worth 10 coins in the
 * local database, for PackageReceiver to pay later.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;

import sollebex.nikunj.nikads.AppTest;
import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.model.ExtraCoins;
import sollebex.nikunj.nikads.view.model.ExtraCoins_Table;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;

public class InstallandEarnFragmentTest extends AppTest {

    @Test
    public void installOpensTheStorePageAndSavesACoinOffer() {
        // One app left on the server, so the ad's pick is certain.
        write("appMarketing/applist/org_example_weather", null);
        MainDrawerActivity app = startApp();
        tap(app.findViewById(R.id.main_install_earn));
        idle();
        // The name shown must be that of the only app still listed.
        assertEquals("Example Notes", ((TextView) app.findViewById(R.id.native_name)).getText().toString());

        tap(app.findViewById(R.id.native_install));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.example.notes", store.getDataString());
        ExtraCoins offer = SQLite.select().from(ExtraCoins.class)
                .where(ExtraCoins_Table.packagename.eq("org.example.notes")).querySingle();
        // Type 0 is the kind that PackageReceiver pays as points, here 10 of them.
        assertEquals(0, offer.getType());
        assertEquals(10, offer.getExtra_coin());
    }
}
