/*
 * Hands a SettingsActivity its AppSettings, writing it to editionConfig. injectMembers throws
 * NullPointerException for a null activity and otherwise makes exactly one get call on the
 * provider stored at construction.
 */
package com.valronor.cs.ck.activities;

import com.valronor.cs.ck.session.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<AppSettings> settingsProvider;

  public SettingsActivity_MembersInjector(Provider<AppSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<AppSettings> settingsProvider) {
    return new SettingsActivity_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Replaces any prior editionConfig reference on repeated injection.
    instance.editionConfig = settingsProvider.get();
  }
}
