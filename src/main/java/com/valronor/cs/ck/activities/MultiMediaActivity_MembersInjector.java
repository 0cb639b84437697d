/*
 * Injects an AppSettings into a MultiMediaActivity's appConfig field, throwing
 * NullPointerException with an explanatory message on a null activity. The provider passed to the
 * constructor or to create is kept and queried once per injectMembers call.
 */
package com.valronor.cs.ck.activities;

import com.valronor.cs.ck.session.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiMediaActivity_MembersInjector
    implements MembersInjector<MultiMediaActivity> {
  private final Provider<AppSettings> settingsProvider;

  public MultiMediaActivity_MembersInjector(Provider<AppSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<MultiMediaActivity> create(Provider<AppSettings> settingsProvider) {
    return new MultiMediaActivity_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(MultiMediaActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any earlier appConfig value.
    instance.appConfig = settingsProvider.get();
  }
}
