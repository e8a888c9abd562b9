/*
 * Checks AdsManager.addUser against the database. A new account gets its email, name and phone
 * written under the profile's detail node, plus a device entry with the API level and an install
 * date. For an existing profile, email and name are replaced while the stored phone and the
 * device's first install date stay. addUser wraps the call in a listener that counts successes,
 * then idles the main looper so the writes land before read.
 */
package sollebex.nikunj.nikads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import sollebex.nikunj.nikads.AppTest;
import sollebex.nikunj.nikads.view.i.ApiListner;

public class AdsManagerTest extends AppTest {
    /**
     * The device entry sits under the profile, keyed by the app's package name with underscores in
     * place of dots.
     */
    private static final String DEVICE = PROFILE + "device/sollebex_nikunj_nikads";
    /**
     * Counts onSuccess calls, so a test can check that the listener fired exactly once.
     */
    private int successes;

    private void addUser() {
        AdsManager.addUser(RuntimeEnvironment.getApplication(), FirebaseAuth.getInstance().getCurrentUser(), new ApiListner() {
            @Override
            public void onSuccess() {
                successes++;
            }

            @Override
            public void onFailure() {
            }
        });
        idle();
    }

    @Test
    public void newUserGetsDetailFromAccountAndDeviceDetails() {
        addUser();

        Map<?, ?> detail = (Map<?, ?>) read(PROFILE + "detail");
        assertEquals("user@example.com", detail.get("email"));
        assertEquals("Local User", detail.get("name"));
        // The account has no phone, so the stored value is the four-letter string "null" and not
        // an absent field.
        assertEquals("null", detail.get("phone"));
        assertEquals(1, successes);
        Map<?, ?> device = (Map<?, ?>) read(DEVICE);
        // The database returns whole numbers as Long, hence the cast of SDK_INT before comparing.
        assertEquals((long) android.os.Build.VERSION.SDK_INT, device.get("api_level"));
        assertTrue(device.containsKey("install_date"));
    }

    @Test
    public void existingUserKeepsOtherFieldsAndFirstInstallDate() {
        Map<String, Object> detail = new HashMap<>();
        detail.put("email", "old@example.com");
        detail.put("name", "Old Name");
        detail.put("phone", "5550100");
        write(PROFILE + "detail", detail);
        Map<String, Object> device = new HashMap<>();
        device.put("install_date", "01/01/2020 10:00");
        // An install date is seeded here so the test can show that addUser leaves it untouched.
        write(DEVICE, device);

        addUser();

        Map<?, ?> stored = (Map<?, ?>) read(PROFILE + "detail");
        assertEquals("user@example.com", stored.get("email"));
        assertEquals("Local User", stored.get("name"));
        assertEquals("5550100", stored.get("phone"));
        // The whole device map must equal what was written, so the install date is unchanged and
        // no other field was added.
        assertEquals(device, read(DEVICE));
    }
}
