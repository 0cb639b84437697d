package com.valronor.cs.ck.di;

import android.content.Context;

import com.valronor.cs.ck.config.RemoteConfigSource;

//defines the public API for the app component
public interface AppComponent {

    /**
     * UiComponentImpl reaches the repository and the context only through these two methods.
     */
    RemoteConfigSource getRepository();

    Context getContext();
}
