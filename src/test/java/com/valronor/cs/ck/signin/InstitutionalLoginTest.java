/*
 * Tests institutional sign-in, where the login screen starts a web view for a result, the web view
 * hands a provider id back, and the app posts that id to the shibboleth sign-in to pick the next
 * screen. setUp shares the login screen, the captured for-result request and the started web view
 * with every test, so each test continues from the web view already open. The provider id chosen
 * decides the outcome: home, registration, or a blocked dialog. Without an answer, a one-minute
 * timeout ends the web view and the login screen shows a verify message.
 */
package com.valronor.cs.ck.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.AlternativeLoginActivity;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.LoginActivity;
import com.valronor.cs.ck.activities.ShibbolethRegisterActivity;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.util.CookieUtils;

import java.net.URLEncoder;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

/** Institutional login through the web view and the shibboleth sign-in it hands back. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionalLoginTest {
    private StubServer server;
    private LoginActivity login;
    /**
     * Kept so the test can later feed the web view's result back to the login screen with the same
     * intent.
     */
    private ShadowActivity.IntentForResult request;
    private AlternativeLoginActivity web;
    private String base;

    @Before
    public void setUp() {
        server = TestApp.server();
        SignIn.chooseEdition("CK_US");
        base = CookieUtils.getBaseUrl(TestApp.context());
        login = SignIn.login();
        SignIn.click(login, R.id.btnShibboleth);
        request = shadowOf(login).getNextStartedActivityForResult();
        // Started from the captured intent, so the web view sees exactly what login sent.
        web = SignIn.start(AlternativeLoginActivity.class, request.intent);
    }

    @Test
    public void institutionLoginHandsBackTheProviderAndHomeOpens() {
        WebView view = web.findViewById(R.id.webView);
        // Request code 200 is what login uses for this result.
        assertEquals(200, request.requestCode);
        assertEquals(base + "#!/choose-institution", shadowOf(view).getLastLoadedUrl());

        handBack("urn:stub:idp:general-hospital");

        String body = server.lastBody("auth/csas/shibboleth");
        assertTrue(body, body.contains("\"providerId\":\"urn:stub:idp:general-hospital\""));
        // The body carries the provider id, the user's attributes and the edition chosen in setUp.
        assertTrue(body, body.contains("\"attributes\":\"eppn-adams\""));
        assertTrue(body, body.contains("\"product\":\"CK_US\""));
        SignIn.assertStarted(login, HomeActivity.class);
    }

    @Test
    public void anonymousUserWhoMayRegisterGoesToRegistration() {
        // This provider gives an anonymous user who may register, so registration opens instead of
        // home.
        handBack("urn:stub:idp:open-university");

        SignIn.assertStarted(login, ShibbolethRegisterActivity.class);
    }

    @Test
    public void blockedInstitutionShowsTheDialogAndItsOkLogsOut() {
        handBack("urn:stub:idp:closed-institute");

        // The blocked provider's answer shows a dialog, and its OK ends the session and returns to
        // the splash.
        AlertDialog dialog = (AlertDialog) SignIn.dialog();
        assertEquals(login.getString(R.string.institutional_login_blocked), SignIn.dialogMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();

        assertTrue(server.requests().contains("POST auth/csas/terminate"));
        SignIn.assertStarted(login, SplashActivity.class);
    }

    @Test
    public void noAnswerWithinAMinuteShowsTheVerifyDialog() {
        WebView view = web.findViewById(R.id.webView);
        // Loads the return address so the web view waits for an answer that never comes.
        intercept(view, base + "shibboleth");
        TestApp.idle();
        // At 59 seconds the web view is still open; one more second reaches the one-minute limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(web.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(web.isFinishing());
        // The web view ends with result code 2, and once login receives it, the verify message is
        // shown and no shibboleth sign-in is posted.
        assertEquals(2, shadowOf(web).getResultCode());
        shadowOf(login).receiveResult(request.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        TestApp.idle();
        assertEquals(login.getString(R.string.login_verify_message), SignIn.dialogMessage());
        assertFalse(server.requests().contains("POST auth/csas/shibboleth"));
    }

    @Test
    public void openAthensStartsAtItsEntityWithTheAppsReturnAddress() throws Exception {
        SignIn.click(login, R.id.btnOpenAthens);
        ShadowActivity.IntentForResult athens = shadowOf(login).getNextStartedActivityForResult();

        assertEquals(200, athens.requestCode);
        String start = athens.intent.getStringExtra("EXTRA_PATH");
        // The OpenAthens start path holds the entity id, URL-encoded, and ends with the app's
        // shibboleth address encoded as UTF-8.
        assertTrue(start, start.contains("entityID=https%3A%2F%2Fidp.eduserv.org.uk%2Fopenathens"));
        assertTrue(start, start.endsWith("appReturnURL=" + URLEncoder.encode(base + "shibboleth", "UTF-8")));
    }

    /**
     * Returns the provider id through the shared login, request and web view from setUp.
     */
    private void handBack(String providerId) {
        SignIn.handBack(login, request, web, providerId);
    }

    private static void intercept(WebView view, String url) {
        SignIn.intercept(view, url);
    }
}
