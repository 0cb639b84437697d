/*
 * Creates the AppSettings store by resolving a Context from its provider and passing it to
 * StorageModule.createContentStore, which returns a SharedPrefsSettings. Nothing is cached, so
 * every get() returns a fresh settings object; a null result throws NullPointerException with a
 * fixed message.
 */
package com.valronor.cs.ck.di;

import android.content.Context;

import com.valronor.cs.ck.session.AppSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentStoreFactory implements Factory<AppSettings> {
  private final StorageModule storageModule;

  private final Provider<Context> contextProvider;

  public ContentStoreFactory(StorageModule storageModule, Provider<Context> contextProvider) {
    this.storageModule = storageModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppSettings get() {
    return Preconditions.checkNotNull(storageModule.createContentStore(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppSettings> create(StorageModule storageModule,
      Provider<Context> contextProvider) {
    return new ContentStoreFactory(storageModule, contextProvider);
  }
}
