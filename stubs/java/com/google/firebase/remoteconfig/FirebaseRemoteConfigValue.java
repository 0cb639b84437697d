// Stand-in for the unserved Firebase Remote Config library
// (com.google.firebase.remoteconfig.FirebaseRemoteConfigValue): one value as text, read back as
// string, boolean, long or double.
package com.google.firebase.remoteconfig;

import java.nio.charset.StandardCharsets;

public class FirebaseRemoteConfigValue {

    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value == null ? FirebaseRemoteConfig.DEFAULT_VALUE_FOR_STRING : value;
    }

    public byte[] asByteArray() {
        return asString().getBytes(StandardCharsets.UTF_8);
    }

    /** "1", "true", "t", "yes", "y", "on" are true; "0", "false", "f", "no", "n", "off" and "" false. */
    public boolean asBoolean() throws IllegalArgumentException {
        if (value == null) {
            return FirebaseRemoteConfig.DEFAULT_VALUE_FOR_BOOLEAN;
        }
        String text = value.trim().toLowerCase(java.util.Locale.US);
        switch (text) {
            case "1": case "true": case "t": case "yes": case "y": case "on":
                return true;
            case "0": case "false": case "f": case "no": case "n": case "off": case "":
                return false;
            default:
                throw new IllegalArgumentException(
                    String.format("[Value: %s] cannot be converted to a boolean.", value));
        }
    }

    public long asLong() throws IllegalArgumentException {
        if (value == null) {
            return FirebaseRemoteConfig.DEFAULT_VALUE_FOR_LONG;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(
                String.format("[Value: %s] cannot be converted to a long.", value), e);
        }
    }

    public double asDouble() throws IllegalArgumentException {
        if (value == null) {
            return FirebaseRemoteConfig.DEFAULT_VALUE_FOR_DOUBLE;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(
                String.format("[Value: %s] cannot be converted to a double.", value), e);
        }
    }

    /** One of FirebaseRemoteConfig.VALUE_SOURCE_STATIC, VALUE_SOURCE_DEFAULT, VALUE_SOURCE_REMOTE. */
    public int getSource() {
        return source;
    }
}
