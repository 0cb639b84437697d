/*
 * Builds the application-wide object graph from an AppModule and a NetworkModule and exposes two
 * entries from it: the application Context and a RemoteConfigSource. The builder checks that both
 * modules are present, and then initialize wires the factories together in dependency order,
 * wrapping most of them in DoubleCheck so each yields one shared instance. Nothing is created when
 * the component is built; each object is made on the first get() of its provider, so the first
 * getRepository call is what constructs the Firebase Remote Config instance and starts its fetch.
 */
package com.valronor.cs.ck.di;

import android.app.Application;
import android.content.Context;

import com.valronor.cs.ck.config.RemoteConfigSource;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class AppComponentImpl implements AppComponent {
  private Provider<Context> contextProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  private Provider<Cache> cacheProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<FirebaseRemoteConfig> remoteConfigProvider;

  private Provider<RemoteConfigSource> repositoryProvider;

  private AppComponentImpl(AppComponentBuilder builder) {
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  private void initialize(final AppComponentBuilder builder) {

    // This provider is not wrapped in DoubleCheck, so each getContext call asks AppModule again;
    // AppModule returns the same Application every time.
    this.contextProvider = ContextFactory.create(builder.appModule);

    // the app, Retrofit and scheduler providers are built but not kept
    DoubleCheck.provider(ClinicalKeyAppFactory.create(builder.appModule));

    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.networkModule));

    this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(builder.appModule));

    // Each create call captures the provider field as it stands at that moment, so
    // applicationProvider must be assigned first; reordering would hand CacheFactory a null
    // provider that fails on the first get().
    this.cacheProvider = DoubleCheck.provider(CacheFactory.create(builder.networkModule, applicationProvider));

    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(builder.networkModule, cacheProvider));

    DoubleCheck.provider(RetrofitFactory.create(builder.networkModule, gsonProvider, okHttpClientProvider));

    DataSourceFactory.create(builder.appModule);

    this.remoteConfigProvider = DoubleCheck.provider(RemoteConfigFactory.create(builder.appModule));

    this.repositoryProvider = DoubleCheck.provider(ConfigRepositoryFactory.create(builder.appModule, remoteConfigProvider));
  }

  @Override
  public RemoteConfigSource getRepository() {
    return repositoryProvider.get();
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  public static final class AppComponentBuilder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private AppComponentBuilder() {}

    /**
     * Fails fast with IllegalStateException naming the missing module class; the setters already
     * reject null, so only a module that was never set reaches these checks.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    public AppComponentBuilder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponentBuilder setNetworkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
