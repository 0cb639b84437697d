/*
 * Binds a PathChoiceAdapter row: the radio button, the label TextView and the clickable
 * FrameLayout are found by id and stored in the holder, and a missing or mistyped view throws at
 * bind time. unbind nulls all three fields and refuses a second call with IllegalStateException.
 */
package com.valronor.cs.ck.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class PathChoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PathChoiceAdapter.ViewHolder target;

  @UiThread
  public PathChoiceAdapter$ViewHolder_ViewBinding(PathChoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.radio, "field 'mRadioButton'", RadioButton.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    target.mFramelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFramelayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PathChoiceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference first is what marks the binding as cleared.
    this.target = null;

    target.mRadioButton = null;
    target.mTextView = null;
    target.mFramelayout = null;
  }
}
