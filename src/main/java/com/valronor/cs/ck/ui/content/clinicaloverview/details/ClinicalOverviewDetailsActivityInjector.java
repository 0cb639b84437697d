/*
 * Supplies a ClinicalOverviewDetailsActivity's dependencies for Dagger. It holds a Provider of
 * AppSettings, and create wraps that provider into a MembersInjector. injectMembers then passes
 * the instance and the provider to the base-activity injector's static helper, which does the
 * actual injection.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import com.valronor.cs.ck.session.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClinicalOverviewDetailsActivityInjector implements MembersInjector<ClinicalOverviewDetailsActivity> {
  private final Provider<AppSettings> provider;

  public ClinicalOverviewDetailsActivityInjector(Provider<AppSettings> provider) {
    this.provider = provider;
  }

  public static MembersInjector<ClinicalOverviewDetailsActivity> create(
      Provider<AppSettings> provider) {
      return new ClinicalOverviewDetailsActivityInjector(provider);
  }

  @Override
  public void injectMembers(ClinicalOverviewDetailsActivity instance) {
    // A null target fails at once with a NullPointerException, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Delegates to ClinicalOverviewBaseActivityInjector's static helper, passing the provider itself rather
    // than a resolved value.
    com.valronor.cs.ck.ui.content.clinicaloverview.ClinicalOverviewBaseActivityInjector.injectPresenter(instance, provider);
  }
}
