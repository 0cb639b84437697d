/*
 * Checks the session keep-alive that signed-in screens run: no check on the login screen, one at
 * once on the first signed-in screen, and another after the app returns from the background. The
 * stub server's recorded request lines are counted to see the checks. A session ended on the
 * server makes the next check send the user to the splash screen. Each test ends by sending the
 * app to the background so no timer outlives it.
 */
package com.valronor.cs.ck.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.LoginActivity;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.testing.TestApp;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The session keep-alive that the app runs on its signed-in screens. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    /**
     * The request line the keep-alive posts, as the stub records it.
     */
    private static final String CHECK = "POST auth/csas/session";
    private StubServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = TestApp.server();
        SignIn.chooseEdition("CK_US");
        login = SignIn.login();
        // Signs in but stays on the login screen until a test moves to home.
        SignIn.logIn(login, "dr.adams", "Cardio#2024");
    }

    /** Leaves the app, so that the keep-alive timer of this test's signed-in screen stops. */
    @After
    public void leave() {
        SignIn.background();
    }

    @Test
    public void firstSignedInScreenChecksAtOnceAndABackgroundSpellStopsTheTimer() {
        assertEquals("no check on the login screen", 0, SignIn.count(server, CHECK));
        HomeActivity home = SignIn.next(login, HomeActivity.class);

        // The first signed-in screen checks at once, so a single post is expected before any timer
        // interval.
        TestApp.await(() -> SignIn.count(server, CHECK) == 1);
        // The check sends the stored remember-me token.
        assertTrue(server.lastBody("auth/csas/session").contains(UserPrefs.getRememberMeToken()));

        // Going to the background stops the timer; coming back checks again, bringing the count to
        // two.
        SignIn.background();
        SignIn.foreground(home);
        TestApp.await(() -> SignIn.count(server, CHECK) == 2);
    }

    @Test
    public void sessionTheServerNoLongerKnowsSendsTheUserToTheSplash() throws Exception {
        // Ends the session on the server with the app's own session cookie, so the next check
        // finds a session the server no longer knows.
        HttpURLConnection end = (HttpURLConnection) new URL(server.baseUrl() + "auth/csas/terminate").openConnection();
        end.setRequestProperty("Cookie", "JSESSIONID=" + UserPrefs.getSessionId());
        assertEquals(200, end.getResponseCode());

        SignIn.next(login, HomeActivity.class);

        Intent splash = SignIn.awaitStarted(SplashActivity.class);
        // The splash is started from the timer's check, marked by its extra, and in a new task.
        assertTrue(splash.getBooleanExtra("fromTimerTask", false));
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
