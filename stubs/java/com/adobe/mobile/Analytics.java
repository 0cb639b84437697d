// Stand-in for the unserved Adobe Mobile SDK (com.adobe.mobile.Analytics): records every tracked
// action and state, with a copy of its context data, in a list a test can read.
package com.adobe.mobile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Analytics {

    /** One trackAction or trackState call. */
    public static final class Call {
        public final boolean isState;
        public final String name;
        public final Map<String, Object> contextData;

        Call(boolean isState, String name, Map<String, Object> contextData) {
            this.isState = isState;
            this.name = name;
            this.contextData = contextData == null
                ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(contextData));
        }
    }

    private static final List<Call> calls = new ArrayList<>();

    private Analytics() {
    }

    public static synchronized void trackAction(String action, Map<String, Object> contextData) {
        calls.add(new Call(false, action, contextData));
    }

    public static synchronized void trackState(String state, Map<String, Object> contextData) {
        calls.add(new Call(true, state, contextData));
    }

    public static synchronized List<Call> getCalls() {
        return Collections.unmodifiableList(new ArrayList<>(calls));
    }

    public static synchronized void clearCalls() {
        calls.clear();
    }
}
