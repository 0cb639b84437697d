package com.valronor.cs.ck.startup;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.testing.TestApp;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Start-up test helpers: the splash launch and the screens it opens. */
final class Flow {
    private Flow() {
    }

    /** The splash as the launcher starts it; the update check is under way. */
    static ActivityController<SplashActivity> launchSplash(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    static ActivityController<SplashActivity> launchSplash() {
        return launchSplash(new Intent(TestApp.context(), SplashActivity.class));
    }

    /** The next activity that the given one starts, waiting for it. */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        TestApp.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("an activity is started", next[0]);
        return next[0];
    }

    /** A tap; the main looper then runs what the tap posted (the buttons ignore a second tap until it has). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestApp.idle();
    }

    /** Builds and shows the activity that the intent names, as the system would. */
    static <T extends Activity> ActivityController<T> open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            TestApp.idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back on the splash after the screen that it opened has closed. */
    static void returnTo(ActivityController<? extends Activity> splash) {
        splash.pause().stop().restart().start().resume();
        TestApp.idle();
    }

    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
