/*
 * Creates the AppSettings store as a new SharedPrefsSettings bound to the given Context on each
 * call.
 */
package com.valronor.cs.ck.di;

import android.content.Context;

import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.session.SharedPrefsSettings;

public final class StorageModule {

    public AppSettings createContentStore(Context context) {
        return new SharedPrefsSettings(context);
    }
}
