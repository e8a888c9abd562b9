/*
 * Checks two TestFirebase helpers that publish an app list to the database. adddata stores each
 * app under appMarketing/applist, keyed by its package with dots turned to underscores. addjson
 * pushes those package keys under appMarketing/adsjson. The app helper builds a minimal
 * AdsResponce with a fixed rating and a description made from the name.
 */
package sollebex.nikunj.nikads.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import sollebex.nikunj.nikads.AppTest;
import sollebex.nikunj.nikads.view.model.AdsResponce;

public class TestFirebaseTest extends AppTest {

    private static AdsResponce app(String packagename, String name) {
        AdsResponce ad = new AdsResponce();
        ad.setPackagename(packagename);
        ad.setName(name);
        ad.setRating("4.0");
        ad.setDescription("about " + name);
        return ad;
    }

    @Test
    public void adddataWritesTheAppListKeyedWithUnderscores() {
        TestFirebase.adddata(RuntimeEnvironment.getApplication(), Arrays.asList(app("com.example.one", "One")));
        idle();

        Map<?, ?> one = (Map<?, ?>) read("appMarketing/applist/com_example_one");
        assertEquals("One", one.get("name"));
        assertEquals("about One", one.get("description"));
        // app never sets a "required" value, so the stored "0" comes from adddata itself.
        assertEquals("0", one.get("required"));
    }

    @Test
    public void addjsonPushesEachPackageInOrder() {
        List<AdsResponce> apps = Arrays.asList(app("com.example.b", "B"), app("com.example.a", "A"));
        TestFirebase.addjson(RuntimeEnvironment.getApplication(), apps);
        // The same two apps are sent twice, so the node read below is expected to hold four keys
        // in call order.
        TestFirebase.addjson(RuntimeEnvironment.getApplication(), apps);

        Map<?, ?> pushed = (Map<?, ?>) read("appMarketing/adsjson/2");
        assertEquals(Arrays.asList("com_example_b", "com_example_a", "com_example_b", "com_example_a"),
                new ArrayList<>(pushed.values()));
    }
}
