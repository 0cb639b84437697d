/*
 * Forwards Timber logs of ERROR priority or higher to Crashlytics, recording the message and, when
 * present, the throwable as a non-fatal exception.
 */
package com.valronor.cs.ck;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree
{
    @Override
    protected void log(int priority, String tag, String message, Throwable t)
    {
        if (priority < Log.ERROR) {
            return;
        }

        Crashlytics.getInstance().core.log(message);

        if (t != null) {
            Crashlytics.getInstance().core.logException(t);
        }
    }
}
