/*
 * Binds the comment EditText and its TextInputLayout in FeedbackActivity after the base binding,
 * and nulls both in unbind. The activity's subscription and its error handling rely on both fields
 * being set before onCreate uses them.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.google.android.material.textfield.TextInputLayout;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCommentEditText = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'mCommentEditText'", EditText.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // If the target has already been cleared, unbind has already run, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentEditText = null;
    target.mCommentLayout = null;

    super.unbind();
  }
}
