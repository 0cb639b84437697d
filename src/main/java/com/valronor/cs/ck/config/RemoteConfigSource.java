package com.valronor.cs.ck.config;

import com.google.firebase.remoteconfig.e_2;

import java.util.Set;

/**
 * Read-only lookup of remote configuration values by key.
 */
public interface RemoteConfigSource {
    e_2 getValue(String key);

    boolean hasKey(String key);

    Set<String> getKeys();
}
