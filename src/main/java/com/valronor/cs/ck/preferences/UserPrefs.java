/*
 * Static accessors for login and session values kept in Hawk storage, each under a key named after
 * it. Hawk must already be initialized before any of these methods is called.
 */
package com.valronor.cs.ck.preferences;

import com.orhanobut.hawk.Hawk;

@SuppressWarnings("all")
public final class UserPrefs {

    /**
     * Checks only that the key is present, not what its value is.
     */
    public static boolean hasRememberMeToken()   {
        return Hawk.contains(KEY_REMEMBER_ME_TOKEN);
    }

    public static boolean hasSessionId()   {
        return Hawk.contains(KEY_SESSION_ID);
    }

    public static java.lang.String getLoginUsername() {
        // Getters cast the stored object to String, so a value saved under the same key with
        // another type throws ClassCastException; an absent key gives null.
        return (java.lang.String) Hawk.get(KEY_LOGIN_USERNAME);
    }

    public static java.lang.String getRememberMeToken() {
        return (java.lang.String) Hawk.get(KEY_REMEMBER_ME_TOKEN);
    }

    public static java.lang.String getSessionId() {
        return (java.lang.String) Hawk.get(KEY_SESSION_ID);
    }

    public static java.lang.String getUserEmail() {
        return (java.lang.String) Hawk.get(KEY_USER_EMAIL);
    }

    public static java.lang.String getUserId() {
        return (java.lang.String) Hawk.get(KEY_USER_ID);
    }

    public static void setLoginUsername(java.lang.String value) {
        Hawk.put(KEY_LOGIN_USERNAME, value);
    }

    /**
     * Overwrites any earlier token; SessionKeepAlive and RetrofitClient read it for each session
     * check.
     */
    public static void setRememberMeToken(java.lang.String value) {
        Hawk.put(KEY_REMEMBER_ME_TOKEN, value);
    }

    public static void setSessionId(java.lang.String value) {
        Hawk.put(KEY_SESSION_ID, value);
    }

    public static void setUserEmail(java.lang.String value) {
        Hawk.put(KEY_USER_EMAIL, value);
    }

    public static void setUserId(java.lang.String value) {
        Hawk.put(KEY_USER_ID, value);
    }

    /**
     * Removes the key entirely, so hasRememberMeToken() then returns false.
     */
    public static void clearRememberMeToken() {
        Hawk.delete(KEY_REMEMBER_ME_TOKEN);
    }

    public static void clearSessionId() {
        Hawk.delete(KEY_SESSION_ID);
    }

    public static void clearUserEmail() {
        Hawk.delete(KEY_USER_EMAIL);
    }

    public static void clearUserId() {
        Hawk.delete(KEY_USER_ID);
    }

    /**
     * Each key string equals its constant name; changing one strands values stored under the old
     * key.
     */
    public static final java.lang.String KEY_LOGIN_USERNAME = "KEY_LOGIN_USERNAME";
    public static final java.lang.String KEY_REMEMBER_ME_TOKEN = "KEY_REMEMBER_ME_TOKEN";
    public static final java.lang.String KEY_SESSION_ID = "KEY_SESSION_ID";
    public static final java.lang.String KEY_USER_EMAIL = "KEY_USER_EMAIL";
    public static final java.lang.String KEY_USER_ID = "KEY_USER_ID";
}
