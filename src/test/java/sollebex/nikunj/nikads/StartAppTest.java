/*
 * Launches the app's main screen under Robolectric's native graphics at a 360 by 640 dp xhdpi
 * size. It draws the window into a bitmap, saves it as a PNG and prints every visible text. It
 * then checks that the container holds the main fragment and that the balance reads "0". start
 * drives the flow through AppTest's startApp and idleFor, and collect walks the view tree depth
 * first to gather the texts.
 */
package sollebex.nikunj.nikads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;
import sollebex.nikunj.nikads.view.ui.fragment.MainFragment;

/** The app's start (README): launches it, writes target/screenshots/start.png and prints its texts. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest extends AppTest {

    @Test
    public void start() throws Exception {
        MainDrawerActivity activity = startApp();
        // The extra second of main-looper time lets work posted with a delay after start-up run
        // before the screen is drawn.
        idleFor(1000);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and ARGB_8888 stores four bytes per
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/start.png").getAbsoluteFile();
        // mkdirs creates target/screenshots when it is absent, and its result is ignored, so a
        // folder that already exists is fine.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("on screen:" + texts);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment);
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view is skipped with its whole subtree, so only what is shown gets
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add nothing, and each text gets its own indented line in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
