/*
 * Provides a ToolsActivity with an AppSettings in userSession and a RemoteConfigSource in
 * featureFlags. Construction and create only capture the two providers. Values are fetched later,
 * one get per provider each time injectMembers runs, after the null-activity check.
 */
package com.valronor.cs.ck.activities;

import com.valronor.cs.ck.config.RemoteConfigSource;
import com.valronor.cs.ck.session.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToolsActivity_MembersInjector implements MembersInjector<ToolsActivity> {
  private final Provider<AppSettings> settingsProvider;

  private final Provider<RemoteConfigSource> repositoryProvider;

  public ToolsActivity_MembersInjector(
      Provider<AppSettings> settingsProvider,
      Provider<RemoteConfigSource> repositoryProvider) {
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ToolsActivity> create(
      Provider<AppSettings> settingsProvider, Provider<RemoteConfigSource> repositoryProvider) {
    return new ToolsActivity_MembersInjector(settingsProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(ToolsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // Settings are fetched first, so a throwing settings provider leaves featureFlags unset.
    instance.userSession = settingsProvider.get();
    instance.featureFlags = repositoryProvider.get();
  }
}
