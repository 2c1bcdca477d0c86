/*
 * Starts Judge through a full Robolectric lifecycle, follows the intent it launches to the next
 * activity, and builds that activity with the same intent. It then renders the activity's window
 * into a bitmap and writes that bitmap as a PNG. Native graphics mode is what makes the drawing
 * produce real pixels.
 */
package com.evderen.vibrator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.evderen.vibrator.activity.fragment.Judge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host as the launcher would: Judge, then the screen it opens, whose picture
 * is saved as target/screen.png. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Judge judge = Robolectric.buildActivity(Judge.class).setup().get();
        // If Judge started no activity this gives null, and the next line then throws a
        // NullPointerException.
        Intent next = shadowOf(judge).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Runs the tasks queued on the main looper, such as posted layout work, so the decor view
        // has a size; createBitmap throws if the width or height is zero.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist; the path is relative to the working directory,
        // which under Maven is the project root.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Opened " + screen.getClass().getSimpleName() + "; picture: target/screen.png");
    }
}
