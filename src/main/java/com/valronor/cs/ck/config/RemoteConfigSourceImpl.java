/*
 * Implements RemoteConfigSource by passing each call straight to the wrapped FirebaseRemoteConfig,
 * with no caching or defaults of its own.
 */
package com.valronor.cs.ck.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Set;

public class RemoteConfigSourceImpl implements RemoteConfigSource {
    /**
     * Set once in the constructor; all three methods read from it.
     */
    private final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigSourceImpl(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public FirebaseRemoteConfigValue getValue(String key) {
        return remoteConfig.getValue(key);
    }

    @Override
    public boolean isEnabled(String key) {
        return remoteConfig.getBoolean(key);
    }

    @Override
    public Set<String> getKeys() {
        return remoteConfig.getKeysByPrefix(null);
    }
}
