// Stand-in for the unserved Crashlytics SDK (com.crashlytics.android.core.CrashlyticsCore): keeps
// the messages and exceptions it is given in lists that a test can read, instead of sending them.
package com.crashlytics.android.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {

    private final List<String> messages = new ArrayList<>();
    private final List<Throwable> exceptions = new ArrayList<>();

    public synchronized void log(String msg) {
        messages.add(msg);
    }

    public synchronized void logException(Throwable throwable) {
        exceptions.add(throwable);
    }

    public synchronized List<String> getLoggedMessages() {
        return Collections.unmodifiableList(new ArrayList<>(messages));
    }

    public synchronized List<Throwable> getLoggedExceptions() {
        return Collections.unmodifiableList(new ArrayList<>(exceptions));
    }

    public synchronized void clear() {
        messages.clear();
        exceptions.clear();
    }
}
