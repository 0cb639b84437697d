/*
 * Fills the injected fields of a DebugInformationActivity from two providers. The MainActivity
 * fields are set first through MainActivity_MembersInjector, then the activity's own remoteConfig;
 * create only wraps the constructor.
 */
package com.valronor.cs.ck.ui.debug;

import com.valronor.cs.ck.activities.MainActivity_MembersInjector;
import com.valronor.cs.ck.config.RemoteConfigSource;
import com.valronor.cs.ck.session.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugInformationActivity_MembersInjector implements MembersInjector<DebugInformationActivity> {
  private final Provider<AppSettings> preferencesProvider;

  private final Provider<RemoteConfigSource> remoteConfigProvider;

  public DebugInformationActivity_MembersInjector(Provider<AppSettings> preferencesProvider, Provider<RemoteConfigSource> remoteConfigProvider) {
    this.preferencesProvider = preferencesProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<DebugInformationActivity> create(Provider<AppSettings> preferencesProvider, Provider<RemoteConfigSource> remoteConfigProvider) {
    return new DebugInformationActivity_MembersInjector(preferencesProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(DebugInformationActivity instance) {
    // A null instance is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    MainActivity_MembersInjector.injectSettings(instance, preferencesProvider);
    MainActivity_MembersInjector.injectRepository(instance, remoteConfigProvider);
    // remoteConfig takes its own get() from the same provider that also feeds injectRepository;
    // whether the two share one instance depends on that provider's scope.
    instance.remoteConfig = remoteConfigProvider.get();
  }
}
