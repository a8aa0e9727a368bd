/*
 * Starts the app through the launcher intent the package manager resolves from the manifest, and
 * checks which screen a first and a later launch lead to. Native graphics mode lets the first
 * screen be drawn into a bitmap and saved as a PNG under target.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start as a user makes it: the launcher entry of the manifest. Also README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void firstLaunchShowsGreetingsThenMainLaterLaunchesGoStraightToMain() throws Exception {
        // The launch intent names the manifest's launcher entry; Greetings is built with it, as a
        // tap on the app icon would do.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());

        Activity first = Robolectric.buildActivity(Greetings.class, launch).setup().get();
        assertFalse(first.isFinishing());
        save(first, "target/screen.png");
        System.out.println("Screen shown: " + first.getClass().getSimpleName() + " \"" + first.getTitle() + "\", saved to target/screen.png");

        // Back on Greetings starts MainActivity.
        first.onBackPressed();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertFalse(main.isFinishing());
        System.out.println("Then: " + main.getClass().getSimpleName() + " \"" + main.getTitle() + "\"");

        // A second launch in the same test finishes Greetings at once and starts MainActivity
        // instead.
        Activity second = Robolectric.buildActivity(Greetings.class, launch).setup().get();
        assertTrue(second.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view, and under native graphics draw
        // fills it with real pixels; PNG is lossless, so the quality argument 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
