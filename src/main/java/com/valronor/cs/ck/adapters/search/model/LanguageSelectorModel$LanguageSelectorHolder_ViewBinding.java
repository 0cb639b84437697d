/*
 * Assigns the language selector holder's container and segmented control from the item view, and
 * clears them again on unbind.
 */
package com.valronor.cs.ck.adapters.search.model;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valronor.cs.ck.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class LanguageSelectorModel$LanguageSelectorHolder_ViewBinding implements Unbinder {
  private LanguageSelectorModel.LanguageSelectorHolder target;

  @UiThread
  public LanguageSelectorModel$LanguageSelectorHolder_ViewBinding(
      LanguageSelectorModel.LanguageSelectorHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout and these fields must stay in step.
    target.mContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.languageSortContainer, "field 'mContainer'", LinearLayout.class);
    target.mSegmentedGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.language_segmented_control, "field 'mSegmentedGroup'", SegmentedGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSelectorModel.LanguageSelectorHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mSegmentedGroup = null;
  }
}
