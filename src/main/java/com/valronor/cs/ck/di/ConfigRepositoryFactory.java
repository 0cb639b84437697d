/*
 * Produces the RemoteConfigSource by resolving the FirebaseRemoteConfig provider and passing that
 * instance to AppModule.provideConfigRepository. Each get() builds a new RemoteConfigSourceImpl,
 * and resolving the config provider may trigger its setup and fetch if that provider has not run
 * yet. A null result throws NullPointerException.
 */
package com.valronor.cs.ck.di;

import com.valronor.cs.ck.config.RemoteConfigSource;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigRepositoryFactory implements Factory<RemoteConfigSource> {
  private final AppModule appModule;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  public ConfigRepositoryFactory(AppModule appModule,
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    this.appModule = appModule;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public RemoteConfigSource get() {
    return Preconditions.checkNotNull(appModule.provideConfigRepository(remoteConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteConfigSource> create(AppModule appModule,
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    return new ConfigRepositoryFactory(appModule, remoteConfigProvider);
  }
}
