/*
 * Produces the OkHttpClient by resolving the Cache provider and passing the cache to
 * NetworkModule.provideOkHttpClient, which sets 60-second connect, read and write timeouts. Each
 * get() builds a new client; a null result throws NullPointerException with a fixed message.
 */
package com.valronor.cs.ck.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule networkModule;

  private final Provider<Cache> cacheProvider;

  public OkHttpClientFactory(NetworkModule networkModule, Provider<Cache> cacheProvider) {
    this.networkModule = networkModule;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(networkModule.provideOkHttpClient(cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule networkModule,
      Provider<Cache> cacheProvider) {
    return new OkHttpClientFactory(networkModule, cacheProvider);
  }
}
