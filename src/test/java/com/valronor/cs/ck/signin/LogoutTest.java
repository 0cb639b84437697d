/*
 * Signs a physician in, opens home and taps logout in the navigation drawer. It then checks both
 * sides: the stub got auth/csas/terminate with the product, and a direct HTTP check finds the old
 * session unknown. Locally, the session, remember-me token, user id and session cookie are
 * cleared, and the splash starts in a cleared task. The @After step sends all screens started
 * through SignIn to the background, so home's timer stops after the test.
 */
package com.valronor.cs.ck.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.LoginActivity;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.util.CookieUtils;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Logout from the navigation drawer. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
    }

    /** Leaves the app, so that the keep-alive timer of this test's signed-in screen stops. */
    @After
    public void leave() {
        SignIn.background();
    }

    @Test
    public void logoutEndsTheSessionClearsItAndReturnsToTheSplash() throws Exception {
        SignIn.chooseEdition("CK_US");
        LoginActivity login = SignIn.login();
        SignIn.logIn(login, "dr.adams", "Cardio#2024");
        HomeActivity home = SignIn.next(login, HomeActivity.class);
        // The session id is read before logout, because logout clears it and sessionCheck still
        // needs it.
        String session = UserPrefs.getSessionId();
        assertNotNull(session);
        // trim() drops whitespace around the cookie string, so only the name and value are
        // compared.
        assertEquals("JSESSIONID=" + session, CookieUtils.getSessionCookie(home).trim());

        // SignIn.click also idles the looper, so the terminate call and the clean-up have run by
        // the next line.
        SignIn.click(home, R.id.navigation_drawer_items_list_linearLayout_logout);

        assertTrue(server.requests().contains("POST auth/csas/terminate"));
        assertTrue(server.lastBody("auth/csas/terminate").contains("\"product\":\"CK_US\""));
        // 902 is the code this test expects the stub to send for a session it no longer holds.
        assertEquals("the server no longer knows the session", 902, sessionCheck(session));
        assertNull(UserPrefs.getSessionId());
        assertNull(UserPrefs.getRememberMeToken());
        assertNull(UserPrefs.getUserId());
        assertNull(CookieUtils.getSessionCookie(home));
        Intent splash = SignIn.assertStarted(home, SplashActivity.class);
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
    }

    /**
     * Asks auth/csas/session with a plain HttpURLConnection rather than the app's Retrofit client,
     * so only the given JSESSIONID cookie is sent. The app's own handling of a 902 answer plays no
     * part. getResponseCode sends the request and returns its status.
     */
    private int sessionCheck(String session) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "auth/csas/session").openConnection();
        c.setRequestProperty("Cookie", "JSESSIONID=" + session);
        return c.getResponseCode();
    }
}
