/*
 * Builds the HTTP response cache by asking the Application provider for the app and passing it to
 * NetworkModule.provideCache. Each get() both resolves the Application and makes a new Cache, and
 * a null result throws NullPointerException. Whether the cache is shared depends on the caller
 * wrapping this factory.
 */
package com.valronor.cs.ck.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class CacheFactory implements Factory<Cache> {
  private final NetworkModule networkModule;

  private final Provider<Application> applicationProvider;

  public CacheFactory(NetworkModule networkModule, Provider<Application> applicationProvider) {
    this.networkModule = networkModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return Preconditions.checkNotNull(networkModule.provideCache(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(NetworkModule networkModule,
      Provider<Application> applicationProvider) {
    return new CacheFactory(networkModule, applicationProvider);
  }
}
