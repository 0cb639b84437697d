/*
 * Returns AppModule's Context, which is the Application given to that module, and throws
 * NullPointerException if it is null; no caching happens here.
 */
package com.valronor.cs.ck.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule appModule;

  public ContextFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(appModule.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule appModule) {
    return new ContextFactory(appModule);
  }
}
