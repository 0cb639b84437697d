// Stand-in for the unserved Firebase Remote Config library
// (com.google.firebase.remoteconfig.FirebaseRemoteConfig). It keeps the defaults it is given
// (setDefaults(xml resource) parses a <defaultsMap> of <entry><key/><value/></entry> with the
// application context's XmlResourceParser) and hands back their values and keys. The console
// stands in setServerValues (a test's hook, empty unless set): fetch() completes successfully at
// once with those values, activateFetched() makes them the active ones, and otherwise values come
// from the defaults. Like the real library, each application process has its own instance.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig instance;
    private static final Map<String, String> serverValues = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Context context;

    FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        Context application = currentApplication();
        if (instance == null || (application != null && instance.context != application)) {
            instance = new FirebaseRemoteConfig(application);
        }
        return instance;
    }

    /** Test hook standing for the console: the values that the next fetch brings (null clears). */
    public static synchronized void setServerValues(Map<String, String> values) {
        serverValues.clear();
        if (values != null) {
            serverValues.putAll(values);
        }
    }

    /** The running Application, found the way the real library's ContentProvider would get it. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    public synchronized void setDefaults(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public synchronized void setDefaults(int resourceId) {
        if (context == null) {
            context = currentApplication();
        }
        if (context == null) {
            throw new IllegalStateException("No application context to read the defaults from");
        }
        Map<String, String> parsed = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        parsed.put(key, value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read remote config defaults", e);
        } finally {
            parser.close();
        }
        defaults.clear();
        defaults.putAll(parsed);
    }

    /** Completes successfully at once with the values of setServerValues. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        synchronized (FirebaseRemoteConfig.class) {
            synchronized (this) {
                fetched.clear();
                fetched.putAll(serverValues);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() {
        return fetch(0L);
    }

    /** Makes the fetched values the active ones; false when the fetch brought none. */
    public synchronized boolean activateFetched() {
        if (fetched.isEmpty()) {
            return false;
        }
        activated.putAll(fetched);
        fetched.clear();
        return true;
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        if (activated.containsKey(key)) {
            return new FirebaseRemoteConfigValue(activated.get(key), VALUE_SOURCE_REMOTE);
        }
        if (defaults.containsKey(key)) {
            return new FirebaseRemoteConfigValue(defaults.get(key), VALUE_SOURCE_DEFAULT);
        }
        return new FirebaseRemoteConfigValue(null, VALUE_SOURCE_STATIC);
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public long getLong(String key) {
        return getValue(key).asLong();
    }

    public double getDouble(String key) {
        return getValue(key).asDouble();
    }

    /** All keys starting with prefix; a null or empty prefix gives every key. */
    public synchronized Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new TreeSet<>();
        keys.addAll(defaults.keySet());
        keys.addAll(activated.keySet());
        if (prefix == null || prefix.isEmpty()) {
            return keys;
        }
        Set<String> matching = new TreeSet<>();
        for (String key : keys) {
            if (key.startsWith(prefix)) {
                matching.add(key);
            }
        }
        return matching;
    }
}
