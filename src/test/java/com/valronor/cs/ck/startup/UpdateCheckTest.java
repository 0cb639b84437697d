/*
 * Robolectric tests for the update check that the splash runs first. Each test sets the stub
 * server's update mode (none, optional, required, alert), launches the splash and waits for a
 * dialog, then checks its title, message and button labels and what each button does. awaitDialog
 * polls until a dialog exists and hands back the androidx AlertDialog, whose title, message and
 * buttons the small helpers read. No update, a skip or an OK lets start-up go on to What's New on
 * a fresh install; download opens the app's store page, and a required update allows nothing else
 * to start.
 */
package com.valronor.cs.ck.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.activities.WhatsNewActivity;
import com.valronor.cs.ck.testing.TestApp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** The update check that the splash runs before anything else. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private StubServer server;

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    @Before
    public void setUp() {
        // A fresh handle for each test, since each test sets its own update mode on it.
        server = TestApp.server();
    }

    /** Job: no update, and the start-up goes on (a fresh install opens What's New). */
    @Test
    public void noUpdateLetsStartUpGoOn() {
        server.setUpdateMode("none");
        ActivityController<SplashActivity> splash = Flow.launchSplash();

        Intent next = Flow.nextStarted(splash.get());

        assertEquals(WhatsNewActivity.class.getName(), Flow.className(next));
        // The version check is the first request the splash sends.
        assertEquals("GET service/v1/mobile/version", server.requests().get(0));
        assertNull("no update dialog", ShadowDialog.getLatestDialog());
    }

    @Test
    public void optionalUpdateCanBeSkippedAndStartUpGoesOn() {
        server.setUpdateMode("optional");
        ActivityController<SplashActivity> splash = Flow.launchSplash();
        AlertDialog dialog = awaitDialog();

        assertEquals(text(R.string.update_available_title), title(dialog));
        assertEquals("A new version is available with faster search and offline saved content.", message(dialog));
        assertEquals(text(R.string.update_required_download_update), button(dialog, DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The optional dialog holds start-up until the user chooses.
        assertNull("nothing started before the choice", shadowOf(splash.get()).getNextStartedActivity());

        // The negative button is the skip; pressing it lets start-up go on to What's New.
        button(dialog, DialogInterface.BUTTON_NEGATIVE).performClick();

        assertEquals(text(R.string.update_required_skip_update), button(dialog, DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(WhatsNewActivity.class.getName(), Flow.className(Flow.nextStarted(splash.get())));
    }

    @Test
    public void downloadOpensTheStorePageAndLeaves() {
        server.setUpdateMode("optional");
        ActivityController<SplashActivity> splash = Flow.launchSplash();

        button(awaitDialog(), DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted, so the store intent and the finishing are in place
        // before the checks.
        TestApp.idle();

        Intent store = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Download opens the store page of the app's own package id.
        assertEquals("market://details?id=com.valronor.cs.ck", store.getDataString());
        assertTrue(splash.get().isFinishing());
    }

    /** The required update is a gate: close app or download, and nothing else starts. */
    @Test
    public void requiredUpdateStopsStartUp() throws InterruptedException {
        server.setUpdateMode("required");
        ActivityController<SplashActivity> splash = Flow.launchSplash();
        AlertDialog dialog = awaitDialog();

        assertEquals(text(R.string.update_required_title), title(dialog));
        assertEquals(text(R.string.update_required_close_app), button(dialog, DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(text(R.string.update_required_download_update), button(dialog, DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.onBackPressed();
        // Back leaves the required dialog showing.
        assertTrue("the dialog cannot be cancelled", dialog.isShowing());

        // Pausing and resuming must not restart the routing; the real-time sleep and idle let any
        // delayed route post and run first.
        splash.pause().resume();
        // Whatever the resume could start has time to show.
        Thread.sleep(3000);
        TestApp.idle();
        assertNull("start-up goes no further", shadowOf(splash.get()).getNextStartedActivity());
        // Only the version check has reached the server, so no session check or other request was
        // sent.
        assertEquals(1, server.requests().size());

        // Close app finishes the splash and starts nothing.
        button(dialog, DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void alertShowsItsMessageAndOkGoesOn() {
        server.setUpdateMode("alert");
        ActivityController<SplashActivity> splash = Flow.launchSplash();
        AlertDialog dialog = awaitDialog();

        // An alert uses the generic title and an OK button; the message comes from the server's
        // response.
        assertEquals(text(R.string.generic_alert), title(dialog));
        assertTrue(message(dialog).startsWith("Scheduled maintenance"));
        assertEquals(text(R.string.generic_ok), button(dialog, DialogInterface.BUTTON_POSITIVE).getText().toString());
        // While the alert shows, the splash stays open.
        assertFalse(splash.get().isFinishing());

        button(dialog, DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(WhatsNewActivity.class.getName(), Flow.className(Flow.nextStarted(splash.get())));
    }

    private static AlertDialog awaitDialog() {
        // Polls until any dialog exists, then checks that it is showing before the cast.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("an update dialog shows", dialog != null && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static Button button(AlertDialog dialog, int which) {
        return dialog.getButton(which);
    }

    private static String title(AlertDialog dialog) {
        // The title is read through the appcompat alertTitle id, which is why the dialog is taken
        // as the androidx AlertDialog.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(int resId) {
        return TestApp.context().getString(resId);
    }
}
