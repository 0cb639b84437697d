/*
 * Binds a LoginHelpActivity's description text view and routes four button clicks to its handlers.
 * It keeps each clicked view so unbind can detach that view's listener. unbind clears the field
 * and listeners, then runs the base unbind; calling it a second time throws.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class LoginHelpActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private LoginHelpActivity target;

  private View verifyNetworkButtonView;

  private View chooseEditionButtonView;

  private View contactUsButtonView;

  private View feedbackButtonView;

  @UiThread
  public LoginHelpActivity_ViewBinding(final LoginHelpActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The only field set on the target; the four buttons are held here and not on the activity.
    target.mChooseEditionDescription = Utils.findRequiredViewAsType(source, R.id.login_help_choose_edition_description, "field 'mChooseEditionDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.verify_network_button, "method 'onVerifyNetworkButtonClick'");
    verifyNetworkButtonView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyNetworkButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_edition_button, "method 'onChooseEditionButtonClick'");
    chooseEditionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseEditionButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us_button, "method 'onContactUsClick'");
    contactUsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_button, "method 'onFeedbackClick'");
    feedbackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's field is cleared before the listeners, and the base unbind runs last.
    target.mChooseEditionDescription = null;

    verifyNetworkButtonView.setOnClickListener(null);
    verifyNetworkButtonView = null;
    chooseEditionButtonView.setOnClickListener(null);
    chooseEditionButtonView = null;
    contactUsButtonView.setOnClickListener(null);
    contactUsButtonView = null;
    feedbackButtonView.setOnClickListener(null);
    feedbackButtonView = null;

    super.unbind();
  }
}
