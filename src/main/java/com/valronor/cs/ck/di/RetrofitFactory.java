/*
 * Assembles Retrofit from the Gson and OkHttpClient providers through
 * NetworkModule.provideRetrofit, which also applies the module's base URL and an RxJava call
 * adapter. On each get() both providers are resolved, Gson first. Retrofit.Builder validates the
 * base URL only at that point, so a missing or malformed URL shows up as an exception from get()
 * rather than from construction. Null results throw NullPointerException.
 */
package com.valronor.cs.ck.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule networkModule;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitFactory(
      NetworkModule networkModule,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.networkModule = networkModule;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(networkModule.provideRetrofit(gsonProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule networkModule,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitFactory(networkModule, gsonProvider, okHttpClientProvider);
  }
}
