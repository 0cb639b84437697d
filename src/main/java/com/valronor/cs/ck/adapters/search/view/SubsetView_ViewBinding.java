/*
 * Fills SubsetView's checkbox, title and count fields from the ids checkbox, text and count in the
 * source view, and nulls them again on unbind. unbind throws IllegalStateException if the target
 * was already cleared.
 */
package com.valronor.cs.ck.adapters.search.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class SubsetView_ViewBinding implements Unbinder {
  private SubsetView target;

  @UiThread
  public SubsetView_ViewBinding(SubsetView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTitle'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubsetView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mTitle = null;
    target.mCount = null;
  }
}
