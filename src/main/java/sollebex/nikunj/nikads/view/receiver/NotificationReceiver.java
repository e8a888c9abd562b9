/*
 * Handles a tap on an app notification. It cancels the notification named by the notify_id extra,
 * opens the Play Store details page for the trimmed packagename extra, and broadcasts
 * ACTION_CLOSE_SYSTEM_DIALOGS to close the notification shade.
 */
package sollebex.nikunj.nikads.view.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import sollebex.nikunj.nikads.view.util.Util;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Util.CancelNotification(context,intent.getExtras().getInt("notify_id"));
        Intent intentss = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +intent.getExtras().getString("packagename").trim()));
        intentss.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is needed because a receiver's Context is not an Activity.
        intentss.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentss);
        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(it);
    }
}
