/*
 * Injects a MainActivity, for any MvpPresenter type, with AppSettings into userSession and
 * RemoteConfigSource into featureFlags. injectMembers delegates to two public static helpers. Each
 * helper can also be called on its own, with any provider, to set just one field.
 */
package com.valronor.cs.ck.activities;

import com.valronor.cs.ck.config.RemoteConfigSource;
import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.session.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector<T extends MvpPresenter> implements MembersInjector<MainActivity<T>> {
  private final Provider<AppSettings> settingsProvider;

  private final Provider<RemoteConfigSource> repositoryProvider;

  public MainActivity_MembersInjector(Provider<AppSettings> settingsProvider,
      Provider<RemoteConfigSource> repositoryProvider) {
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(MainActivity<T> instance) {
    // A null activity is not screened here; it raises NullPointerException inside injectSettings
    // when the field is written, before the repository provider is touched.
    injectSettings(instance, settingsProvider);
    injectRepository(instance, repositoryProvider);
  }

  public static <T extends MvpPresenter> void injectRepository(MainActivity<T> instance,
      Provider<RemoteConfigSource> repositoryProvider) {
    instance.featureFlags = repositoryProvider.get();
  }

  public static <T extends MvpPresenter> void injectSettings(MainActivity<T> instance,
      Provider<AppSettings> settingsProvider) {
    instance.userSession = settingsProvider.get();
  }
}
