/*
 * Starts the app the way the launcher would, under Robolectric, and records what appears. The stub
 * server starts once before the test. The test asks the package manager for the launch intent,
 * resolves its component to an Activity class, builds and sets up that activity with the intent,
 * and then drains the main looper so posted work runs. It checks for the splash layout, prints the
 * activity name and the visible texts, and draws the window into a PNG; native graphics mode is
 * what makes that drawing produce real pixels.
 */
package com.valronor.cs.ck;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.valronor.cs.ck.testing.TestApp;

/**
 * The app's start: the launcher activity of the manifest, created from the intent that the
 * system sends, against the stub server. Run alone, it is the README's start command: it prints
 * the activity and the texts that show and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @BeforeClass
    public static void startServer() {
        // Runs once for the class, so the stub server is up before the activity makes any request.
        TestApp.server();
    }

    @Test
    public void launcherActivityStartsWithItsLayout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher activity", launch);
        // The class name comes from the resolved intent, so the test follows whichever activity
        // the manifest marks as the launcher; asSubclass throws ClassCastException if that class
        // is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the tasks the activity posted during setup, so the layout and any text set later
        // are in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        View splash = activity.findViewById(R.id.splashLayout);
        assertNotNull("the splash layout is set", splash);

        View root = activity.getWindow().getDecorView();
        System.out.println("Activity: " + activity.getClass().getName());
        for (String text : TestApp.texts(root)) {
            System.out.println("  text: " + text);
        }
        saveScreenshot(root, new File("target/start-screen.png"));
    }

    private static void saveScreenshot(View root, File file) throws Exception {
        // A fixed 1080 by 1920 frame; EXACTLY specs force the decor view to that size whatever
        // screen Robolectric emulates.
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ if it is missing; the result of mkdirs is ignored, and if the folder
        // still cannot be made, opening the stream fails.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
