package com.valronor.cs.ck.config;

import com.google.firebase.remoteconfig.c_2;
import com.google.firebase.remoteconfig.e_2;

import java.util.Set;

/**
 * Adds no caching or state of its own: every call goes straight to the wrapped remoteConfig, so
 * results reflect it at call time.
 */
public class RemoteConfigSourceImpl implements RemoteConfigSource {
    private final c_2 remoteConfig;

    public RemoteConfigSourceImpl(c_2 remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public e_2 getValue(String key) {
        return remoteConfig.g(key);
    }

    @Override
    public boolean hasKey(String key) {
        return remoteConfig.c(key);
    }

    @Override
    public Set<String> getKeys() {
        return remoteConfig.f(null);
    }
}
