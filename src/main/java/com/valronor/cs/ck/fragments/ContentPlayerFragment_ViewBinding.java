/*
 * Looks up the player layout, WebView and progress wheel in the inflated view and stores them on
 * the fragment, then clears those fields again on unbind.
 */
package com.valronor.cs.ck.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Class for binding to butterknife
 */
public class ContentPlayerFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ContentPlayerFragment target;

    @UiThread
    public ContentPlayerFragment_ViewBinding(ContentPlayerFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mLayout = Utils.findRequiredViewAsType(source, R.id.playerLayout, "field 'mLayout'", ViewGroup.class);
        target.mContentPlayerWebView = Utils.findRequiredViewAsType(source, R.id.contentPlayer_webView, "field 'mContentPlayerWebView'", WebView.class);
        target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'mProgressWheel'", ProgressWheel.class);
    }

    @Override
    public void unbind() {
        ContentPlayerFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout = null;
        target.mContentPlayerWebView = null;
        target.mProgressWheel = null;

        // The fragment's own fields are cleared before the base class unbinds.
        super.unbind();
    }
}
