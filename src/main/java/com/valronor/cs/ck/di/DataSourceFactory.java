/*
 * Supplies a SchedulerProvider: each get() asks AppModule.createDataSource, which makes a new
 * RxSchedulerProvider, and a null result throws NullPointerException.
 */
package com.valronor.cs.ck.di;

import com.valronor.cs.ck.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceFactory implements Factory<SchedulerProvider> {
  private final AppModule appModule;

  public DataSourceFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public SchedulerProvider get() {
    return Preconditions.checkNotNull(appModule.createDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SchedulerProvider> create(AppModule appModule) {
    return new DataSourceFactory(appModule);
  }
}
