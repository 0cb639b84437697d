/*
 * Sends app events to Firebase Analytics and mirrors each one to AdobeTracker. Helpers resolve
 * category and action from string resources and keep start times for timed events. initialize must
 * run first, because logEvent, the screen methods and the resource helpers use the Firebase
 * instance and context it stores.
 */
package com.valronor.cs.ck.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.auth.responses.AuthState;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {
  @SuppressLint("StaticFieldLeak")
  private static Context appContext;

  private static FirebaseAnalytics firebaseAnalytics;
  /**
   * Start times in milliseconds, keyed by tag. Entries are overwritten on restart and never
   * removed, so trackTimedEvent measures from the latest start each time.
   */
  private static Map<String, Long> startTimes = new HashMap<>();

  private static long elapsedSince(long start) {
    return System.currentTimeMillis() - start;
  }

  public static void recordTimedEvent(String category, String action, String label, long time) {
    // Currently a no-op.
  }

  /**
   * Looks the start up by action, so startTimeTracking must have been called with the same string;
   * otherwise nothing happens.
   */
  public static void trackTimedEvent(String category, String action, String label) {
    Long start = startTimes.get(action);
    if (start == null) {
      return;
    }

    recordTimedEvent(category, action, label, elapsedSince(start));
  }

  public static synchronized void initialize(Context context) {
    appContext = context;

    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
  }

  /**
   * value is not used. Firebase gets an event named after the category, with one parameter whose
   * key is the action and whose value is the label; Adobe gets the same three strings.
   */
  public static void logEvent(String category, String action, String label, long value) {
    Bundle params = new Bundle();
    params.putString(action, label);
    firebaseAnalytics.logEvent(category, params);
    AdobeTracker.trackGaEvent(category, action, label);
  }

  /**
   * Takes the text between the last '|' and the last ')' and keeps the part before the first
   * comma, e.g. "x|FULL,EXTRA)" gives "FULL". Empty or null input sends nothing.
   */
  public static void trackAccessType(String entitlement) {
    if (!TextUtils.isEmpty(entitlement)) {
      trackEventByResource(
          R.string.ga_category_authentication,
          R.string.ga_action_access_type,
          entitlement.substring(entitlement.lastIndexOf("|") + 1, entitlement.lastIndexOf(")"))
              .split(",")[0]);
    }
  }

  public static void trackEvent(String category, String action, String label) {
    logEvent(category, action, label, 0);
  }

  public static void trackEventByResource(
      @StringRes int categoryRes, @StringRes int actionRes, String value) {
    trackEvent(
        appContext.getString(categoryRes),
        appContext.getString(actionRes),
        value
    );
  }

  public static void trackOnsiteLogin(AuthState authState) {
    if (authState != null) {
      // The label joins user ID, account name and the isRegIp flag with " - ", e.g. "42 - Name -
      // true".
      trackEventByResource(
          R.string.ga_category_authentication,
          R.string.ga_action_onsite_login,
          String.format("%s - %s - %s", authState.getUserId(), authState.getAccountName(), authState.isRegIp()));
    }
  }

  public static void trackScreenByResource(Activity activity, @StringRes int screenNameRes) {
    firebaseAnalytics.setCurrentScreen(activity, appContext.getString(screenNameRes), null);
  }

  public static void trackScreenName(Activity activity, String screenName) {
    firebaseAnalytics.setCurrentScreen(activity, screenName, null);
  }

  public static void startTimeTracking(String tag) {
    if (startTimes.containsKey(tag)) {
      // Log that the timer for this tag is being restarted.
      timber.log.Timber.d("Track Time Restart - %s", tag);
    }
    startTimes.put(tag, System.currentTimeMillis());
  }
}
