/*
 * Defines read access to remote configuration: single values, boolean flags and the full key set.
 */
package com.valronor.cs.ck.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Set;

public interface RemoteConfigSource {
    FirebaseRemoteConfigValue getValue(String key);

    boolean isEnabled(String key);

    Set<String> getKeys();
}
