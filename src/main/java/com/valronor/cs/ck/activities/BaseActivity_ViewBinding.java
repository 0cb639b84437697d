/*
 * Binds the toolbar, progress wheel and search view of a BaseActivity from a source view, each as
 * optional, so missing views leave the fields null. unbind nulls the same three fields.
 */
package com.valronor.cs.ck.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressWheel.class);
    target.mSearchView = Utils.findOptionalViewAsType(source, R.id.search_view, "field 'mSearchView'", MaterialSearchView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mProgressBar = null;
    target.mSearchView = null;
  }
}
