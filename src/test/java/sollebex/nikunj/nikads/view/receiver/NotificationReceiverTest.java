/*
 * Checks NotificationReceiver.onReceive. Given a notify_id extra and a packagename extra, it
 * cancels only the notification with that id. It then starts a view intent on that package's
 * market details page. Two notifications are posted first, so the test also sees that the other
 * one stays.
 */
package sollebex.nikunj.nikads.view.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sollebex.nikunj.nikads.AppTest;

public class NotificationReceiverTest extends AppTest {

    @Test
    public void cancelsItsNotificationAndOpensTheStorePage() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(7, new Notification());
        // Id 8 is the control: it must still be there after id 7 is cancelled.
        manager.notify(8, new Notification());

        new NotificationReceiver().onReceive(app, new Intent()
                .putExtra("notify_id", 7).putExtra("packagename", "org.example.notes"));
        assertNull(shadowOf(manager).getNotification(7));
        assertNotNull(shadowOf(manager).getNotification(8));
        // Robolectric records started activities instead of launching them, so the store intent
        // can be read back and checked.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.example.notes", store.getDataString());
    }
}
