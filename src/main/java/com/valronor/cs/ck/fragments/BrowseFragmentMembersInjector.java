/*
 * Dagger members injector that fills BrowseFragment's languageManager field with an AppSettings
 * taken from the provider each time injectMembers runs.
 */
package com.valronor.cs.ck.fragments;

import com.valronor.cs.ck.session.AppSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BrowseFragmentMembersInjector implements MembersInjector<BrowseFragment> {
  private final Provider<AppSettings> dataProvider;

  public BrowseFragmentMembersInjector(Provider<AppSettings> dataProvider) {
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<BrowseFragment> create(Provider<AppSettings> dataProvider) {
    return new BrowseFragmentMembersInjector(dataProvider);
  }

  @Override
  public void injectMembers(BrowseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is a direct field write, so languageManager must stay non-private. A null target is
    // rejected above with an explicit message before the provider is called.
    instance.languageManager = dataProvider.get();
  }
}
