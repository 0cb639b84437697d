/*
 * Binds AboutWebviewActivity's WebView and progress wheel after the base bindings, and clears them
 * on unbind.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class AboutWebviewActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private AboutWebviewActivity target;

    @UiThread
    public AboutWebviewActivity_ViewBinding(AboutWebviewActivity target, View source)
    {
        super(target, source);
        this.target = target;

        // Lookups throw when the id is absent or the view has another type, naming the field in
        // the message.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressWheel'", ProgressWheel.class);
    }

    @Override
    public void unbind()
    {
        AboutWebviewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a repeated unbind throw instead of running
        // twice; super.unbind then releases the base bindings.
        this.target = null;

        target.mWebView = null;
        target.mProgressWheel = null;

        super.unbind();
    }
}
