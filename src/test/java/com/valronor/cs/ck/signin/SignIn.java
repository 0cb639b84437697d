package com.valronor.cs.ck.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.sun.net.httpserver.HttpServer;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.AlternativeLoginActivity;
import com.valronor.cs.ck.activities.LoginActivity;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.util.CookieUtils;
import com.valronor.cs.ck.util.DefaultUrls;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** What the sign-in tests share: the start-up screens' choices, the login screen as the splash opens it, and lookups. */
final class SignIn {
    private SignIn() {
    }

    /** Stores what the what's-new and edition choice screens store (RoleChoiceFragment.selectRole). */
    static void chooseEdition(String product) {
        SharedPrefsSettings settings = new SharedPrefsSettings(TestApp.context());
        AppPreferences.getInstance(TestApp.context()).setWhatsNewVersion(3);
        settings.setOfflineLocale(product);
        settings.setSessionId(DefaultUrls.getUserType(product));
        RetrofitClient.getInstance().init(CookieUtils.getBaseUrl(TestApp.context()));
    }

    /** The login screen from the intent the splash sends after the edition choice. */
    static LoginActivity login() {
        return start(LoginActivity.class, LoginActivity.createIntent(TestApp.context(), true, false));
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    static <A extends Activity> A start(Class<A> type, Intent intent) {
        // Screens of earlier tests belong to an application that is gone.
        CONTROLLERS.keySet().removeIf(a -> a.getApplication() != RuntimeEnvironment.getApplication());
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        TestApp.idle();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** The user leaves the app: every started screen is paused and stopped (which stops the keep-alive timer). */
    static void background() {
        for (ActivityController<?> controller : CONTROLLERS.values()) {
            Lifecycle.State state = ((LifecycleOwner) controller.get()).getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                controller.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                controller.stop();
            }
        }
        TestApp.idle();
    }

    /** The user returns to the given screen. */
    static void foreground(Activity activity) {
        CONTROLLERS.get(activity).restart().resume();
        TestApp.idle();
    }

    /** The next activity started (from any context) that is of the given type, skipping others. */
    static Intent awaitStarted(Class<?> type) {
        Intent[] found = new Intent[1];
        TestApp.await(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static long count(StubServer server, String request) {
        return server.requests().stream().filter(request::equals).count();
    }

    /** Builds the activity that the given one started last, from the intent it sent. */
    static <A extends Activity> A next(Activity from, Class<A> type) {
        return start(type, assertStarted(from, type));
    }

    static Intent assertStarted(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A tap: ButterKnife's click listener takes one click until the main looper runs again. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestApp.idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void logIn(LoginActivity login, String username, String password) {
        type(login, R.id.edit_username, username);
        type(login, R.id.edit_password, password);
        click(login, R.id.btLogin);
    }

    /** Institutional login from the login screen: the web view, the institution's pages, and the hand-back. */
    static void institutionLogin(LoginActivity login, String providerId) {
        click(login, R.id.btnShibboleth);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        handBack(login, request, start(AlternativeLoginActivity.class, request.intent), providerId);
    }

    /** The institution's pages set the cookies and reach the app's shibboleth address; the result goes back to login. */
    static void handBack(LoginActivity login, ShadowActivity.IntentForResult request, AlternativeLoginActivity web, String providerId) {
        String base = CookieUtils.getBaseUrl(web);
        CookieManager.getInstance().setCookie(base, "provider_id=" + providerId);
        CookieManager.getInstance().setCookie(base, "attributes=eppn-adams");
        intercept(web.findViewById(R.id.webView), base + "auth/csas/shibboleth");
        TestApp.idle();

        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        shadowOf(login).receiveResult(request.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        TestApp.idle();
    }

    /** What the web view does for each request of a page: ask its client. */
    static void intercept(WebView view, String url) {
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog shows", dialog);
        return dialog;
    }

    static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The texts that show in the activity's window. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A loopback server that gives every request the same answer. */
    static final class FixedAnswer implements AutoCloseable {
        private final HttpServer http;

        FixedAnswer(int code, String body) throws IOException {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", x -> {
                byte[] b = body.getBytes(StandardCharsets.UTF_8);
                x.getRequestBody().readAllBytes();
                x.getResponseHeaders().set("Content-Type", "application/json");
                x.sendResponseHeaders(code, b.length);
                x.getResponseBody().write(b);
                x.close();
            });
            http.start();
        }

        String url() {
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        }

        @Override
        public void close() {
            http.stop(0);
        }
    }
}
