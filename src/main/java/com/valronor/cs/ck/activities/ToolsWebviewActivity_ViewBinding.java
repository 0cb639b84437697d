/*
 * Binds the WebView and progress wheel of ToolsWebviewActivity from the root view after the base
 * binding runs, and fails if either view is missing. unbind clears both fields, throws when called
 * a second time, and then lets the base binding release its own views.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ToolsWebviewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ToolsWebviewActivity target;

    @UiThread public ToolsWebviewActivity_ViewBinding(ToolsWebviewActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressWheel'", ProgressWheel.class);
    }

    @Override public void unbind() {
        ToolsWebviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mProgressWheel = null;

        super.unbind();
    }
}
