/*
 * Gives a LoginActivity its AppSettings: injectMembers rejects a null activity, then asks the
 * stored provider for a value and writes it to the settings field.
 */
package com.valronor.cs.ck.activities;

import com.valronor.cs.ck.session.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<AppSettings> settingsProvider;

  public LoginActivity_MembersInjector(Provider<AppSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<AppSettings> settingsProvider) {
    return new LoginActivity_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is overwritten on every call, so injecting twice replaces the first AppSettings
    // reference.
    instance.settings = settingsProvider.get();
  }
}
