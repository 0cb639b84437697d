/*
 * Supplies Gson by calling NetworkModule.provideGson, which builds a default-configured instance
 * with GsonBuilder. Each get() makes a new one unless the caller memoizes it, and a null result
 * throws NullPointerException.
 */
package com.valronor.cs.ck.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final NetworkModule networkModule;

  public GsonFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(networkModule.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(NetworkModule networkModule) {
    return new GsonFactory(networkModule);
  }
}
