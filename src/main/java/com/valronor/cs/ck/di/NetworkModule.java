/*
 * Builds the networking stack from a base URL: a default Gson, a 10 MiB disk cache in the app's
 * cache directory, an OkHttpClient using that cache, and a Retrofit instance joining them. Each
 * method constructs a new object per call; sharing is left to the providers that call them.
 */
package com.valronor.cs.ck.di;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

  String baseUrl;

  // the interceptors are not used
  public NetworkModule(String baseUrl, ArrayList<Interceptor> interceptors) {
    this.baseUrl = baseUrl;
  }

  Gson provideGson() {
    return new GsonBuilder().create();
  }

  Cache provideCache(Application application) {
    // 10 * 1024 * 1024 = 10,485,760 bytes, the maximum size OkHttp lets the cache reach before
    // evicting entries.
    return (new Cache(application.getCacheDir(), 10 * 1024 * 1024));
  }

  OkHttpClient provideOkHttpClient(Cache cache) {
    return new OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .cache(cache)
        .build();
  }

  Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
    return new Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .build();
  }
}
