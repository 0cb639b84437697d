/*
 * Supplies the FirebaseRemoteConfig from AppModule.provideRemoteConfig, so every get() reapplies
 * settings and defaults and starts another fetch. Wrapping it in DoubleCheck, as AppComponentImpl
 * does, limits this to one run.
 */
package com.valronor.cs.ck.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  private final AppModule appModule;

  public RemoteConfigFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return Preconditions.checkNotNull(appModule.provideRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseRemoteConfig> create(AppModule appModule) {
    return new RemoteConfigFactory(appModule);
  }
}
