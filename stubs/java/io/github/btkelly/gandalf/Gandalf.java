// Stand-in: replaces the update-check library's checker singleton and its installer (the library
// is not served here). Written from the app's calls: Installer.install() once in the Application,
// then Gandalf.get().shallIPass(listener) on the splash screen.
package io.github.btkelly.gandalf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import app.update.ui.UpdateListener;
import io.github.btkelly.gandalf.models.Bootstrap;
import io.github.btkelly.gandalf.models.DialogStringsHolder;
import io.github.btkelly.gandalf.models.OptionalUpdate;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Fetches the version document and tells the listener which outcome applies. */
public class Gandalf {
    private static final String PREFS = "gandalf";
    private static final String KEY_SKIPPED = "skipped_optional_version";

    private static Gandalf instance;

    private final Context context;
    private final String packageName;
    private final String bootstrapUrl;
    private final DialogStringsHolder dialogStrings;
    private final OkHttpClient client = new OkHttpClient();

    private Gandalf(Context context, String packageName, String bootstrapUrl,
                    DialogStringsHolder dialogStrings) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.packageName = packageName;
        this.bootstrapUrl = bootstrapUrl;
        this.dialogStrings = dialogStrings != null ? dialogStrings : new DialogStringsHolder(this.context);
    }

    /** The instance set up by {@link Installer#install()}. */
    public static Gandalf get() {
        if (instance == null) {
            throw new IllegalStateException("Gandalf.Installer.install() has not run");
        }
        return instance;
    }

    public String getPackageName() {
        return packageName;
    }

    public DialogStringsHolder getDialogStringsHolder() {
        return dialogStrings;
    }

    /**
     * Fetches the bootstrap URL off the main thread and calls back on the main thread with
     * exactly one outcome. A failed or unreadable fetch lets the app go on (no update).
     */
    public void shallIPass(final UpdateListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(bootstrapUrl).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(listener::onNoUpdateAvailable);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bootstrap bootstrap = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        bootstrap = new Gson().fromJson(body.string(), Bootstrap.class);
                    }
                } catch (Exception e) {
                    bootstrap = null;
                }
                final Bootstrap result = bootstrap;
                main.post(() -> dispatch(result, listener));
            }
        });
    }

    private void dispatch(Bootstrap bootstrap, UpdateListener listener) {
        if (bootstrap == null) {
            listener.onNoUpdateAvailable();
        } else if (bootstrap.getRequiredUpdate() != null && isNewer(bootstrap.getRequiredUpdate().getVersion())) {
            listener.onRequiredUpdate(bootstrap.getRequiredUpdate());
        } else if (bootstrap.getOptionalUpdate() != null && isNewer(bootstrap.getOptionalUpdate().getVersion())
                && !isSkipped(bootstrap.getOptionalUpdate())) {
            listener.onOptionalUpdate(bootstrap.getOptionalUpdate());
        } else if (bootstrap.getAlert() != null && bootstrap.getAlert().getMessage() != null) {
            listener.onAlert(bootstrap.getAlert());
        } else {
            listener.onNoUpdateAvailable();
        }
    }

    /** Remembers a skipped optional update so that the same version is not offered again. */
    public void save(OptionalUpdate update) {
        prefs().edit().putString(KEY_SKIPPED, update.getVersion()).apply();
    }

    private boolean isSkipped(OptionalUpdate update) {
        String skipped = prefs().getString(KEY_SKIPPED, null);
        return skipped != null && skipped.equals(update.getVersion());
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A whole-number version is compared with the app's versionCode, a dotted one with its
     * versionName part by part.
     */
    boolean isNewer(String version) {
        if (version == null || version.trim().isEmpty()) {
            return false;
        }
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        String v = version.trim();
        if (v.matches("\\d+")) {
            return Long.parseLong(v) > info.versionCode;
        }
        return compareDotted(v, info.versionName == null ? "0" : info.versionName) > 0;
    }

    static int compareDotted(String a, String b) {
        String[] pa = a.split("[.\\-]");
        String[] pb = b.split("[.\\-]");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? number(pa[i]) : 0;
            long y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** Sets up the singleton that {@link #get()} returns. */
    public static class Installer {
        private Context context;
        private String packageName;
        private String bootstrapUrl;
        private DialogStringsHolder dialogStringsHolder;

        public Installer setContext(Context context) {
            this.context = context;
            return this;
        }

        public Installer setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Installer setBootstrapUrl(String bootstrapUrl) {
            this.bootstrapUrl = bootstrapUrl;
            return this;
        }

        public Installer setDialogStringsHolder(DialogStringsHolder dialogStringsHolder) {
            this.dialogStringsHolder = dialogStringsHolder;
            return this;
        }

        public void install() {
            if (context == null || bootstrapUrl == null) {
                throw new IllegalStateException("context and bootstrap URL are required");
            }
            instance = new Gandalf(context, packageName != null ? packageName : context.getPackageName(),
                    bootstrapUrl, dialogStringsHolder);
        }
    }
}
