/*
 * Dagger members injector that hands SearchResultFragment an AppSettings through its preferences
 * field, fetched from the provider once per injectMembers call.
 */
package com.valronor.cs.ck.fragments;

import com.valronor.cs.ck.session.AppSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchResultFragmentMembersInjector implements MembersInjector<SearchResultFragment> {
  /**
   * The provider is held, not resolved, at construction; get is deferred until injection.
   */
  private final Provider<AppSettings> dataProvider;

  public SearchResultFragmentMembersInjector(Provider<AppSettings> dataProvider) {
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<SearchResultFragment> create(Provider<AppSettings> dataProvider) {
    return new SearchResultFragmentMembersInjector(dataProvider);
  }

  @Override
  public void injectMembers(SearchResultFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment needs preferences to be non-private.
    instance.preferences = dataProvider.get();
  }
}
