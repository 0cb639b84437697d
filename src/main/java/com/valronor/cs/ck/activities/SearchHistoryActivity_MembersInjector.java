/*
 * Injects a SearchHistoryActivity with AppSettings, kept in userSession, and RemoteConfigSource,
 * kept in featureFlags. The static create method only wraps the constructor. Because the providers
 * live in final fields, one injector instance can be reused across activities, calling get on each
 * provider again every time injectMembers runs.
 */
package com.valronor.cs.ck.activities;

import com.valronor.cs.ck.config.RemoteConfigSource;
import com.valronor.cs.ck.session.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchHistoryActivity_MembersInjector
    implements MembersInjector<SearchHistoryActivity> {
  private final Provider<AppSettings> settingsProvider;

  private final Provider<RemoteConfigSource> repositoryProvider;

  public SearchHistoryActivity_MembersInjector(
      Provider<AppSettings> settingsProvider,
      Provider<RemoteConfigSource> repositoryProvider) {
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SearchHistoryActivity> create(
      Provider<AppSettings> settingsProvider,
      Provider<RemoteConfigSource> repositoryProvider) {
    return new SearchHistoryActivity_MembersInjector(settingsProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(SearchHistoryActivity instance) {
    // Null is rejected before either provider is touched, so a bad call fetches nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.userSession = settingsProvider.get();
    instance.featureFlags = repositoryProvider.get();
  }
}
