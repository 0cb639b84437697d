/*
 * Looks up the settings_webview view, checks that it is a NoKeyboardSuggestionsWebView, and
 * assigns it to mWebView; unbind clears that field and hands off to the base binding.
 */
package com.valronor.cs.ck.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.views.NoKeyboardSuggestionsWebView;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SettingsActivity target;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the view is missing or has another type, so the layout must contain it.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.settings_webview, "field 'mWebView'", NoKeyboardSuggestionsWebView.class);
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second unbind fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;

        super.unbind();
    }

}
