package com.valronor.cs.ck.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.auth.LoginApi;
import com.valronor.cs.ck.data.auth.requests.CredentialsBody;
import com.valronor.cs.ck.data.auth.responses.AuthState;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.util.CookieUtils;
import com.valronor.cs.ck.util.DefaultUrls;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubs.server.StubServer;

/**
 * What the tests share: one stub server for the test run (the app's base URL points at it),
 * IO work run at once on the calling thread, and a shortcut to a signed-in user.
 */
public final class TestApp {
    private static StubServer server;

    private TestApp() {
    }

    /** Starts the stub server once, points the app at it, resets its state and runs IO work at once. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call: each Robolectric sandbox (another graphics mode or config) loads its
        // own TestApp and server, and the property is shared by the whole JVM.
        System.setProperty("medref.base_url", server.baseUrl());
        server.reset();
        forgetProcessState();
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        return server;
    }

    /**
     * What a new process would not carry over from an earlier test: the app's one preference
     * store, and ButterKnife's tap guard, which a tap leaves closed until the main looper runs
     * (a looper that the end of a test throws away).
     */
    private static void forgetProcessState() {
        try {
            Field instance = AppPreferences.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            if (Looper.getMainLooper() != null) {
                // The guard's class takes the main looper when it is first loaded.
                Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
                enabled.setAccessible(true);
                enabled.setBoolean(null, true);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is queued on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores what the start-up screens store (what's new seen, the edition and its persona) and
     * signs in through the app's login API, saving the answer as the login screen does.
     */
    public static AuthState signIn(String username, String password, String product) {
        Context context = context();
        SharedPrefsSettings settings = new SharedPrefsSettings(context);
        AppPreferences.getInstance(context).setWhatsNewVersion(3);
        settings.setOfflineLocale(product);
        settings.setSessionId(DefaultUrls.getUserType(product));
        RetrofitClient.getInstance().init(CookieUtils.getBaseUrl(context));
        AuthState state = RetrofitClient.getInstance().getRetrofit().create(LoginApi.class)
            .credentialsCheck(DefaultUrls.getUserType(product), new CredentialsBody(product, username, password))
            .toBlocking().first();
        settings.saveAuthState(state);
        return state;
    }

    /** dr.adams, physician, one path. */
    public static AuthState signInPhysician() {
        return signIn("dr.adams", "Cardio#2024", "CK_US");
    }

    /** nurse.baker, nursing, three paths. */
    public static AuthState signInNurse() {
        return signIn("nurse.baker", "Wards#2024", "CK_US_NURSING");
    }
}
