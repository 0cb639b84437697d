/*
 * Application subclass that sets up process-wide services in onCreate in a fixed order: crash
 * reporting and its Timber bridge, Hawk storage, the leak watcher, the dependency component, the
 * Retrofit client, the update checker and the session tracker, then WebView and analytics
 * settings. It keeps the application context in a static field so getAppContext can serve code
 * with no Context at hand. Activities reach the component and leak watcher through getApp.
 * initComponent, initTracking and createLeakWatcher are protected so a subclass can replace each
 * piece.
 */
package com.valronor.cs.ck;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.di.AppComponent;
import com.valronor.cs.ck.di.AppComponentImpl;
import com.valronor.cs.ck.di.AppModule;
import com.valronor.cs.ck.di.NetworkModule;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.util.CookieUtils;

import com.orhanobut.hawk.Hawk;
import com.squareup.leakcanary.RefWatcher;
import io.fabric.sdk.android.Fabric;
import io.github.btkelly.gandalf.Gandalf;
import io.github.btkelly.gandalf.models.DialogStringsHolder;

import java.util.Locale;

public class ClinicalKeyApp extends Application
{
    /**
     * Set at the start of onCreate; getAppContext throws until then.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    protected AppComponent appComponent;
    private RefWatcher leakWatcher;

    /**
     * The cast holds only when this class is the app's application, which makes any Context
     * resolve to the one instance.
     */
    public static ClinicalKeyApp getApp(Context context)
    {
        return (ClinicalKeyApp) context.getApplicationContext();
    }

    public static Context getAppContext()
    {
        if (appContext == null) {
            throw new IllegalStateException("Application context is null");
        }

        return appContext;
    }

    public static RefWatcher getLeakWatcher(Context context)
    {
        return getApp(context).leakWatcher;
    }

    private void setupUpdateChecker()
    {
        final DialogStringsHolder updateStrings = new DialogStringsHolder(this);
        updateStrings.setAlertTitle(R.string.generic_alert);
        updateStrings.setUpdateAvailableTitle(R.string.update_available_title);
        updateStrings.setUpdateRequiredTitle(R.string.update_required_title);
        updateStrings.setCloseAppButtonText(R.string.update_required_close_app);
        updateStrings.setDownloadUpdateButtonText(R.string.update_required_download_update);
        updateStrings.setOkButtonText(R.string.generic_ok);
        updateStrings.setSkipUpdateButtonText(R.string.update_required_skip_update);

        // Checks the version service at the CookieUtils base URL plus the service path, and shows
        // its dialogs with the strings set above.
        new Gandalf.Installer()
            .setContext(this)
            .setPackageName("com.valronor.cs.ck")
            .setBootstrapUrl(CookieUtils.getBaseUrl(this) + "service/v1/mobile/version")
            .setDialogStringsHolder(updateStrings)
            .install();
    }

    protected void initComponent()
    {
        // The network base URL comes from the medref.base_url system property, falling back to the
        // literal default when the property is unset.
        appComponent = AppComponentImpl.builder()
            .setAppModule(new AppModule(this))
            .setNetworkModule(new NetworkModule(System.getProperty("medref.base_url", "https://www.medref.example/"), null))
            .build();
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate loads classes that may live in secondary dex
        // files.
        MultiDex.install(this);
    }

    @NonNull
    public AppComponent getAppComponent()
    {
        return appComponent;
    }

    protected void initTracking()
    {
        // Reads appContext, so this only works once onCreate has set that field.
        RetrofitClient.getInstance().init(CookieUtils.getBaseUrl(appContext));
    }

    protected RefWatcher createLeakWatcher()
    {
        // The disabled watcher keeps leak watching off unless a subclass overrides this.
        return RefWatcher.DISABLED;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        appContext = getApplicationContext();
        // Crash reporting starts before the CrashlyticsTree is planted, so that tree logs into an
        // initialized instance.
        Fabric.with(this, new Crashlytics());

        // Forward error logs to Crashlytics
        timber.log.Timber.plant(new CrashlyticsTree());

        Hawk.init(this).build();
        leakWatcher = createLeakWatcher();
        initComponent();
        initTracking();
        setupUpdateChecker();

        registerActivityLifecycleCallbacks(new SessionLifecycleTracker(this));

        // Below Lollipop the cookie sync manager instance must be created before it can be used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
            (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        AdobeTracker.setProductLanguage(Locale.getDefault().getLanguage());
        AppSettings loginManager = new SharedPrefsSettings(this);

        // Non-nursing products are tagged premium and nursing products normal; when neither flag
        // is set, no tier is sent.
        if (loginManager.isNonNursingProduct()) {
            AdobeTracker.setProductPremium();
        }
        else if (loginManager.isNursingProduct()) {
            AdobeTracker.setProductNormal();
        }
    }
}
