/*
 * Supplies the application-level objects: the Application itself (also as Context and as
 * ClinicalKeyApp), a scheduler provider, and a Firebase Remote Config instance wrapped in a
 * RemoteConfigSource. provideRemoteConfig configures the shared Remote Config instance, installs
 * defaults from an XML resource and starts an asynchronous fetch before returning.
 */
package com.valronor.cs.ck.di;

import android.app.Application;
import android.content.Context;

import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.config.RemoteConfigSource;
import com.valronor.cs.ck.config.RemoteConfigSourceImpl;
import com.valronor.cs.ck.util.RxSchedulerProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class AppModule {

    Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    SchedulerProvider createDataSource() {
        return new RxSchedulerProvider();
    }

    Application getApplication() {
        return application;
    }

    /**
     * The cast is unchecked, so a ClassCastException results if the Application passed to the
     * constructor is not a ClinicalKeyApp.
     */
    ClinicalKeyApp getClinicalKeyApp() {
        return (ClinicalKeyApp) application;
    }

    Context getContext() {
        return application;
    }

    FirebaseRemoteConfig provideRemoteConfig() {
        FirebaseRemoteConfig remoteConfig;
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        configSettings.setDeveloperModeEnabled(false);
        remoteConfig.setConfigSettings(configSettings.build());
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        // fetch with no cache expiry and apply the values once the fetch succeeds
        remoteConfig.fetch(0L).addOnCompleteListener(task -> {
            // The instance is returned before the fetch finishes; until a successful fetch is
            // activated, reads see the XML defaults or earlier activated values, and a failed
            // fetch leaves them unchanged.
            if (task.isSuccessful()) {
                remoteConfig.activateFetched();
            }
        });
        return remoteConfig;
    }

    RemoteConfigSource provideConfigRepository(FirebaseRemoteConfig remoteConfig) {
        return new RemoteConfigSourceImpl(remoteConfig);
    }
}
