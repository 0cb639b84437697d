/*
 * Dagger members injector that sets RoleChoiceFragment's sessionManager field to an AppSettings
 * fetched from the provider on each injectMembers call.
 */
package com.valronor.cs.ck.fragments;

import com.valronor.cs.ck.session.AppSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RoleChoiceFragmentMembersInjector implements MembersInjector<RoleChoiceFragment> {
  private final Provider<AppSettings> dataProvider;

  public RoleChoiceFragmentMembersInjector(Provider<AppSettings> dataProvider) {
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<RoleChoiceFragment> create(Provider<AppSettings> dataProvider) {
    // Static factory equivalent to the constructor. It only captures the provider and does not
    // call get.
    return new RoleChoiceFragmentMembersInjector(dataProvider);
  }

  @Override
  public void injectMembers(RoleChoiceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is a field write from the same package, so sessionManager needs non-private access.
    instance.sessionManager = dataProvider.get();
  }
}
