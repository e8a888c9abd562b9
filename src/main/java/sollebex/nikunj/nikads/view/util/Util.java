/*
 * Static helpers: cancelling a notification by id, and finding the active redeemed pack in the
 * local database. Finding the pack also marks any rows that have ended as blocked.
 */
package sollebex.nikunj.nikads.view.util;

import android.app.NotificationManager;
import android.content.Context;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import sollebex.nikunj.nikads.view.model.ReedeemModel;
import sollebex.nikunj.nikads.view.model.ReedeemModel_Table;

public class Util {

    public static void CancelNotification(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    public static boolean isAdBlock() {
        // Not a pure check: it runs adsLifeLine, which can update rows.
        return adsLifeLine() != null;
    }

    /**
     * The end time of the active pack (the ReedeemModel with block 0), or null. Packs whose end time
     * has passed are marked block 1.
     */
    public static String adsLifeLine() {
        String endTime = null;
        Date now = new Date();
        // Reads only rows still marked active.
        List<ReedeemModel> packs = SQLite.select().from(ReedeemModel.class).where(ReedeemModel_Table.block.eq(0)).queryList();
        for (ReedeemModel pack : packs) {
            if (endsAfter(pack.getEnd_time(), now)) {
                // If several rows are still running, the one that comes last in the list gives the
                // result.
                endTime = pack.getEnd_time();
            } else {
                pack.setBlock(1);
                // Saving block 1 keeps this row out of every later query.
                pack.save();
            }
        }
        return endTime;
    }

    private static boolean endsAfter(String endTime, Date now) {
        try {
            // Only a time strictly after now counts, so a pack that ends at this minute is already
            // over.
            return new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(endTime).after(now);
        } catch (ParseException e) {
            return false;
        }
    }
}
