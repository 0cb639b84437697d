/*
 * Checks the login help screen that home offers to a guest: changing edition, checking the
 * network, and reaching contact and feedback. setUp signs in the guest, confirms home shows the
 * help button, and opens the help screen shared by all tests. Changing edition asks first;
 * confirming clears the stored edition, ends the session and returns to the splash, while
 * cancelling keeps the edition and the session.
 */
package com.valronor.cs.ck.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.ContactUsActivity;
import com.valronor.cs.ck.activities.FeedbackActivity;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.LoginActivity;
import com.valronor.cs.ck.activities.LoginHelpActivity;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.testing.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Login help, which home offers to a guest. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelpTest {
    private StubServer server;
    private LoginHelpActivity help;

    @Before
    public void setUp() {
        server = TestApp.server();
        SignIn.chooseEdition("CK_US");
        LoginActivity login = SignIn.login();
        SignIn.logIn(login, "guest.visitor", "Visit#2024");
        HomeActivity home = SignIn.next(login, HomeActivity.class);
        View button = home.findViewById(R.id.login_help_button);
        // Fails in setUp if home does not show the button to the guest, before any test runs.
        assertEquals("home offers login help to a guest", View.VISIBLE, button.getVisibility());
        SignIn.click(home, R.id.login_help_button);
        help = SignIn.next(home, LoginHelpActivity.class);
    }

    /** Leaves the app, so that the keep-alive timer of this test's signed-in screen stops. */
    @After
    public void leave() {
        SignIn.background();
    }

    @Test
    public void changeEditionAfterConfirmClearsTheEditionAndLogsOut() {
        SignIn.click(help, R.id.choose_edition_button);
        AlertDialog confirm = (AlertDialog) SignIn.dialog();
        // Confirming clears both stored edition values and ends the session on the server.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();

        AppPreferences prefs = AppPreferences.getInstance(help);
        assertFalse(prefs.hasProductId());
        assertFalse(prefs.hasSelectedProduct());
        assertTrue(server.requests().contains("POST auth/csas/terminate"));
        SignIn.assertStarted(help, SplashActivity.class);
    }

    @Test
    public void cancelKeepsTheEdition() {
        SignIn.click(help, R.id.choose_edition_button);
        ((AlertDialog) SignIn.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();

        assertTrue(AppPreferences.getInstance(help).hasProductId());
        assertFalse(server.requests().contains("POST auth/csas/terminate"));
    }

    @Test
    public void verifyNetworkOpensTheWifiSettings() {
        SignIn.click(help, R.id.verify_network_button);
        // The network check opens the system Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(help).getNextStartedActivity().getAction());
    }

    @Test
    public void contactUsAndFeedbackOpenTheirScreens() {
        SignIn.click(help, R.id.contact_us_button);
        // Contact us opens first, then feedback; the feedback intent is built into a real activity
        // to check it starts.
        SignIn.next(help, ContactUsActivity.class);
        SignIn.click(help, R.id.feedback_button);
        Intent feedback = SignIn.assertStarted(help, FeedbackActivity.class);
        SignIn.start(FeedbackActivity.class, feedback);
    }
}
