/*
 * Binds DetailsView's details_text child into its mDetailsText field and nulls it on unbind.
 * findRequiredViewAsType fails if that view is absent or not a TextView.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class DetailsView_ViewBinding implements Unbinder {
  private DetailsView target;

  @UiThread
  public DetailsView_ViewBinding(DetailsView target, View source) {
    this.target = target;

    target.mDetailsText = Utils.findRequiredViewAsType(source, R.id.details_text, "field 'mDetailsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsView target = this.target;
    // The nulled target marks the bindings as cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailsText = null;
  }
}
