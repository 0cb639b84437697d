/*
 * Hands out the Application held by AppModule and throws NullPointerException with a fixed message
 * if the module was constructed with null; create is a static shortcut for the constructor.
 */
package com.valronor.cs.ck.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
  private final AppModule appModule;

  public ApplicationFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(appModule.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AppModule appModule) {
    return new ApplicationFactory(appModule);
  }
}
