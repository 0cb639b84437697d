/*
 * Binds the three ReferencesView children into its fields by id: the reference text, the
 * view-in-article button and the cross-reference button. unbind nulls those fields again. Each
 * lookup fails if the view is missing or is not a TextView.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class ReferencesView_ViewBinding implements Unbinder {
  private ReferencesView target;

  @UiThread
  public ReferencesView_ViewBinding(ReferencesView target, View source) {
    this.target = target;

    target.mReferencesText = Utils.findRequiredViewAsType(source, R.id.references_text, "field 'mReferencesText'", TextView.class);
    target.mViewInArticleBtn = Utils.findRequiredViewAsType(source, R.id.btn_view_in_article, "field 'mViewInArticleBtn'", TextView.class);
    target.mCrossReferenceBtn = Utils.findRequiredViewAsType(source, R.id.btn_cross_reference, "field 'mCrossReferenceBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferencesView target = this.target;
    // unbind may run only once. The first call nulls target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReferencesText = null;
    target.mViewInArticleBtn = null;
    target.mCrossReferenceBtn = null;
  }
}
