/*
 * Sets AboutActivity's one injected field from a Provider of AppSettings; the constructor and
 * create only store the provider, and nothing is fetched until injectMembers runs.
 */
package com.valronor.cs.ck.activities;

import com.valronor.cs.ck.session.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector
    implements MembersInjector<AboutActivity> {
  private final Provider<AppSettings> settingsProvider;

  public AboutActivity_MembersInjector(Provider<AppSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<AboutActivity> create(Provider<AppSettings> settingsProvider) {
    return new AboutActivity_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection makes a fresh get call, so whether activities share one AppSettings depends
    // on the provider's binding.
    instance.brandHelper = settingsProvider.get();
  }
}
