/*
 * Tests the help and feedback screen reached from the home drawer, and the feedback screen it
 * opens. The helpers chain together: help signs in a physician and follows the drawer entry, click
 * taps a row and returns the intent it started, and feedback opens that intent. send types a
 * comment and taps the send menu item. Each helper idles after acting, so posted work, network
 * replies and dialogs are in place before the caller asserts. The stub server from setUp records
 * each request and each posted event, which lets the tests check the outgoing feedback event or
 * its absence.
 */
package com.valronor.cs.ck.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.ContactUsActivity;
import com.valronor.cs.ck.activities.FeedbackActivity;
import com.valronor.cs.ck.activities.HelpFeedbackActivity;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.persona.HelpLink;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.util.CookieUtils;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Jobs 2 and 3: Help and feedback, and the Feedback screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackTest {

    /**
     * Started fresh by setUp for each test; the send tests read its requests and events lists.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
    }

    private static HelpFeedbackActivity help() {
        return Screens.open(HelpFeedbackActivity.class, Screens.fromDrawer(Screens.home(TestApp.signInPhysician()),
            R.id.navigation_drawer_items_list_linearLayout_help_and_feedback));
    }

    private static Intent click(HelpFeedbackActivity help, int id) {
        // Screens.next takes the next started activity off Robolectric's queue, so several click
        // calls on one screen each return that row's own intent.
        help.findViewById(id).performClick();
        TestApp.idle();
        return Screens.next(help);
    }

    private static FeedbackActivity feedback() {
        return Screens.open(FeedbackActivity.class, click(help(), R.id.help_item_feedback_layout));
    }

    private static void send(FeedbackActivity feedback, String comment) {
        ((EditText) feedback.findViewById(R.id.comment_edittext)).setText(comment);
        // The send action is a menu item, so the shadow's clickMenuItem fires it as a toolbar tap
        // would.
        shadowOf(feedback).clickMenuItem(R.id.sendFeedback);
        // Idling lets the network post finish and its callback show the success or error dialog.
        TestApp.idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void helpRowsOpenContactUsTheHelpPageAndFeedback() {
        HelpFeedbackActivity help = help();
        // Counted before the taps, because signing in and opening home may already have logged
        // events.
        int before = FirebaseAnalytics.getInstance(help).getLoggedEvents().size();

        ContactUsActivity contact = Screens.open(ContactUsActivity.class, click(help, R.id.help_item_contact_layout));
        assertFalse(contact.isFinishing());
        Intent browser = click(help, R.id.help_item_help_layout);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(HelpLink.HELP.url, browser.getDataString());
        Intent feedback = click(help, R.id.help_item_feedback_layout);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("Help and Feedback", feedback.getStringExtra("EXTRA_CATEGORY"));

        // Each of the three row taps adds one analytics event, and the first of them is named by
        // the help category string.
        assertEquals(before + 3, FirebaseAnalytics.getInstance(help).getLoggedEvents().size());
        assertEquals(help.getString(R.string.ga_category_help),
            FirebaseAnalytics.getInstance(help).getLoggedEvents().get(before).name);
    }

    @Test
    public void sendPostsTheFeedbackEventThenThanksAndCloses() {
        FeedbackActivity feedback = feedback();
        send(feedback, "The search is quick.");

        // The request list records the method and the path, so this shows the post went to the
        // events endpoint.
        assertTrue(server.requests().contains("POST ui/service/v1/events"));
        assertEquals(1, server.events().size());
        JsonObject event = server.events().get(0).getAsJsonObject();
        assertEquals("Feedback", event.get("action").getAsString());
        assertEquals("Help and Feedback", event.get("category").getAsString());
        assertEquals("The search is quick.",
            event.getAsJsonObject("metadata").getAsJsonObject("feedback").get("comment").getAsString());
        // The user id is the value the test expects from the stub sign-in, and the session id must
        // equal the current session cookie.
        assertEquals("10001", event.get("userID").getAsString());
        assertEquals(CookieUtils.getSessionCookieValue(feedback), event.get("sessionID").getAsString());
        assertEquals("alex.adams@example.org",
            event.getAsJsonObject("metadata").getAsJsonObject("feedback").get("email").getAsString());
        // The device info is expected to report the loopback address and the Android platform.
        assertEquals("127.0.0.1", event.getAsJsonObject("metadata").getAsJsonObject("deviceInfo").get("ipAddress").getAsString());
        assertEquals("Android", event.getAsJsonObject("metadata").getAsJsonObject("deviceInfo").get("platform").getAsString());

        AlertDialog thanks = dialog();
        assertEquals(feedback.getString(R.string.user_feedback_success), shadowOf(thanks).getMessage().toString());
        // The screen stays open while the thanks dialog shows; only the dialog's negative button
        // closes it.
        assertFalse(feedback.isFinishing());
        thanks.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void blankCommentShowsTheInlineErrorAndTypingClearsIt() {
        FeedbackActivity feedback = feedback();
        // Spaces alone count as a blank comment: the inline error shows and no event reaches the
        // server.
        send(feedback, "   ");

        TextInputLayout layout = feedback.findViewById(R.id.comment_layout);
        assertEquals(feedback.getString(R.string.user_feedback_blank), layout.getError().toString());
        assertTrue(server.events().isEmpty());

        ((EditText) feedback.findViewById(R.id.comment_edittext)).append("a");
        // Any edit to the field clears the error at once, before another send.
        assertNull(layout.getError());
    }

    @Test
    public void failedSendShowsTheErrorDialogAndKeepsTheScreen() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port from the system, and closing the socket at once leaves
        // that port with nothing listening, so the post cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HelpFeedbackActivity help = help();
        // The client is pointed at the closed port only after help has opened, so sign-in and the
        // drawer still use the stub server and only the feedback post goes to the closed port.
        RetrofitClient.getInstance().init("http://127.0.0.1:" + closedPort + "/");
        FeedbackActivity feedback = Screens.open(FeedbackActivity.class, click(help, R.id.help_item_feedback_layout));
        send(feedback, "Lost connection");

        AlertDialog error = dialog();
        assertEquals(feedback.getString(R.string.user_feedback_error), shadowOf(error).getMessage().toString());
        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        // Dismissing the error keeps both the screen and the typed comment, so the user can send
        // again.
        assertFalse(feedback.isFinishing());
        assertEquals("Lost connection", ((EditText) feedback.findViewById(R.id.comment_edittext)).getText().toString());
    }

    @Test
    public void backWithTextAsksBeforeDiscardingAndBackWithoutTextCloses() {
        FeedbackActivity feedback = feedback();
        ((EditText) feedback.findViewById(R.id.comment_edittext)).setText("Half a thought");
        feedback.onBackPressed();
        AlertDialog ask = dialog();
        assertEquals(feedback.getString(R.string.user_feedback_discard_feedback), shadowOf(ask).getMessage().toString());
        // The discard dialog's negative button means keep editing: the dialog closes and the
        // screen stays.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertFalse(ask.isShowing());
        assertFalse(feedback.isFinishing());

        feedback.onBackPressed();
        // The positive button discards the text and finishes the screen.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertTrue(feedback.isFinishing());

        FeedbackActivity empty = feedback();
        ((EditText) empty.findViewById(R.id.comment_edittext)).setText("  ");
        // Text of only spaces counts as empty, so back closes the screen at once without asking.
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }
}
