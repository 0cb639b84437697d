/*
 * Dagger members injector for ContentPlayerFragment. The constructor and create only store the
 * provider, and the fragment is changed only inside injectMembers.
 */
package com.valronor.cs.ck.fragments;

import com.valronor.cs.ck.session.AppSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects AppSettings into the entitlements field, calling dataProvider.get() once per injection;
 * the provider's scope decides any sharing.
 */
public final class ContentPlayerFragmentMembersInjector implements MembersInjector<ContentPlayerFragment> {
  private final Provider<AppSettings> dataProvider;

  public ContentPlayerFragmentMembersInjector(Provider<AppSettings> dataProvider) {
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<ContentPlayerFragment> create(Provider<AppSettings> dataProvider) {
    return new ContentPlayerFragmentMembersInjector(dataProvider);
  }

  @Override
  public void injectMembers(ContentPlayerFragment instance) {
    // A null fragment is rejected before the provider is touched, so no AppSettings is fetched for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is a plain field assignment from the same package, so entitlements must remain
    // non-private for it to compile.
    instance.entitlements = dataProvider.get();
  }
}
