/*
 * Ties a session keep-alive timer and the connectivity receiver to the app's lifecycle. An
 * RxAppStateMonitor subscription records whether the app is in the foreground. When the app goes
 * to the background, it stops and drops the timer and unregisters the receiver; when it returns to
 * the foreground, it registers the receiver again. onActivityStarted creates a timer for a
 * qualifying screen only while none exists. It passes this object as the Refreshable for the timer
 * to call on timeout. refresh then reads the recorded state to decide whether to relaunch the
 * splash screen.
 */
package com.valronor.cs.ck;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valronor.cs.ck.activities.AccountAccessActivity;
import com.valronor.cs.ck.activities.AlternativeLoginActivity;
import com.valronor.cs.ck.activities.ContactUsActivity;
import com.valronor.cs.ck.activities.EditionChoiceActivity;
import com.valronor.cs.ck.activities.ForgotPasswordActivity;
import com.valronor.cs.ck.activities.LoginActivity;
import com.valronor.cs.ck.activities.PathChoiceActivity;
import com.valronor.cs.ck.activities.RoleChoiceActivity;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.activities.WhatsNewActivity;
import com.valronor.cs.ck.bus.SessionKeepAlive;
import com.valronor.cs.ck.receivers.ConnectivityReceiver;
import com.valronor.cs.ck.views2.Refreshable;

import com.jenzz.appstate.AppState;
import com.jenzz.appstate.adapter.rxjava.RxAppStateMonitor;

class SessionLifecycleTracker implements Application.ActivityLifecycleCallbacks, Refreshable
{
    /**
     * Assumed FOREGROUND until the monitor's first report; only the subscription below writes it.
     */
    private AppState processState;
    private Context context;
    /**
     * Null when no timer runs; set in onActivityStarted and cleared on background, so at most one
     * exists.
     */
    private SessionKeepAlive sessionTimer;
    private ConnectivityReceiver activityMonitor;

    SessionLifecycleTracker(Application application)
    {
        this.processState = AppState.FOREGROUND;
        this.context = application.getApplicationContext();
        this.activityMonitor = new ConnectivityReceiver();
        activityMonitor.register(context);

        RxAppStateMonitor.monitor(application).subscribe(interactionType -> {
            processState = interactionType;

            switch (interactionType) {
                case FOREGROUND:
                    activityMonitor.register(context);
                    break;

                case BACKGROUND:

                    if (sessionTimer != null) {
                        sessionTimer.stop();
                        // Clearing the field lets the next qualifying activity start create a
                        // fresh timer after the app returns to the foreground.
                        sessionTimer = null;
                    }

                    if (activityMonitor != null) {
                        activityMonitor.unregister(context);
                    }

                    break;
            }
        });
    }

    /**
     * Called when a session times out regardless of which Activity the user is in.  If the app was not
     * in the foreground, don't force the user back to the splash screen.  Let them navigate back manually.
     */
    @Override
    public void refresh()
    {
        if (processState.equals(AppState.FOREGROUND)) {
            final Intent splash = new Intent(context, SplashActivity.class);
            // The intent is started from the application context, not an Activity, so Android
            // requires FLAG_ACTIVITY_NEW_TASK here.
            splash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Marks this launch as coming from the session timer, for SplashActivity to read.
            splash.putExtra("fromTimerTask", true);
            context.startActivity(splash);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        // Only one timer exists at a time, and it never starts on the splash, choice, login (with
        // the help pages it opens before sign-in) or what's-new screens.
        if (sessionTimer == null
            && !(activity instanceof SplashActivity)
            && !(activity instanceof ForgotPasswordActivity)
            && !(activity instanceof AccountAccessActivity)
            && !(activity instanceof ContactUsActivity)
            && !(activity instanceof EditionChoiceActivity)
            && !(activity instanceof RoleChoiceActivity)
            && !(activity instanceof PathChoiceActivity)
            && !(activity instanceof AlternativeLoginActivity)
            && !(activity instanceof LoginActivity)
            && !(activity instanceof WhatsNewActivity)) {
            // Excluded screens neither create nor stop a timer, so one already running keeps
            // running while they are shown.
            sessionTimer = new SessionKeepAlive(this, context);
            sessionTimer.start();
        }
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
    }
}
