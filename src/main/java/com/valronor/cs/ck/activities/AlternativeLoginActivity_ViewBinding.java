/*
 * Binds the web view with id webView and the progress wheel with id progress_bar into the
 * activity's mWebView and mProgressWheel fields after the base class bindings, and sets both back
 * to null on unbind. findRequiredViewAsType is used for each view.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class AlternativeLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlternativeLoginActivity target;

  @UiThread
  public AlternativeLoginActivity_ViewBinding(AlternativeLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressWheel'", ProgressWheel.class);
  }

  @Override
  public void unbind() {
    AlternativeLoginActivity target = this.target;
    // Clearing target first makes a second unbind throw here, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressWheel = null;

    super.unbind();
  }
}
