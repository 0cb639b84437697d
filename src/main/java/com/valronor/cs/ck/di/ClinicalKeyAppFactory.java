/*
 * Returns the Application from AppModule cast to ClinicalKeyApp, so get() throws
 * ClassCastException when the app is of another type and NullPointerException when it is null.
 */
package com.valronor.cs.ck.di;

import com.valronor.cs.ck.ClinicalKeyApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClinicalKeyAppFactory implements Factory<ClinicalKeyApp> {
  private final AppModule appModule;

  public ClinicalKeyAppFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public ClinicalKeyApp get() {
    return Preconditions.checkNotNull(appModule.getClinicalKeyApp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClinicalKeyApp> create(AppModule appModule) {
    return new ClinicalKeyAppFactory(appModule);
  }
}
