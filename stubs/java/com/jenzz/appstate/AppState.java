// Stand-in: replaces RxAppState's AppState enum (the library is not served here).
package com.jenzz.appstate;

/** Whether any activity of the app is started. */
public enum AppState {
    FOREGROUND,
    BACKGROUND
}
