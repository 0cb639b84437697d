package com.valronor.cs.ck.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.auth.LoginApi;
import com.valronor.cs.ck.data.auth.requests.CredentialsBody;
import com.valronor.cs.ck.data.auth.requests.PathChoiceBody;
import com.valronor.cs.ck.data.auth.responses.AuthState;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.util.CookieUtils;
import com.valronor.cs.ck.util.DefaultUrls;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
     * store, and ButterKnife's tap guard.
     */
    private static void forgetProcessState() {
        try {
            Field instance = AppPreferences.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (Looper.getMainLooper() != null) {
            // The guard's class takes the main looper when it is first loaded.
            openTapGuard();
        }
    }

    /**
     * Opens ButterKnife's tap guard, which lets one tap through and stays closed until the main
     * looper runs the task that the tap posted (a looper that the end of a test throws away).
     */
    public static void openTapGuard() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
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

    /** Measures and lays the view out on a 1080 x 1920 screen, so a list creates its rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Runs the main looper until the condition holds (work from other threads posts to it), at most five seconds. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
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

    /** Chooses one of the signed-in user's paths as the path choice screen sends it, and stores the answer. */
    public static AuthState choosePath(String pathId) {
        SharedPrefsSettings settings = new SharedPrefsSettings(context());
        AuthState state = RetrofitClient.getInstance().getRetrofit().create(LoginApi.class)
            .setPathChoice(settings.getDefaultLocale(),
                new PathChoiceBody(settings.getProduct(), pathId, UserPrefs.getRememberMeToken()))
            .toBlocking().first();
        settings.saveAuthState(state);
        return state;
    }

    /** The texts of the visible text views under view, in order (empty ones left out). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * The first view of the type under root, depth first, shown or not; with a text, the first
     * text view of the type whose text is that text.
     */
    public static <V extends View> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
