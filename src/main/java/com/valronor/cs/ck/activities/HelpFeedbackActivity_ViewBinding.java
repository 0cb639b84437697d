/*
 * Wires the three help rows to HelpFeedbackActivity's click methods after the base class binds its
 * views, and removes those listeners on unbind.
 */
package com.valronor.cs.ck.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class HelpFeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HelpFeedbackActivity target;

  /**
   * Views are kept only so unbind can detach their listeners.
   */
  private View contactLayout;
  private View helpLayout;
  private View feedbackLayout;

  @UiThread
  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.help_item_contact_layout, "method 'onContactUsClick'");
    contactLayout = view;
    // The debouncing listener drops repeat clicks that arrive before the current click has been
    // handled, so a double tap launches one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_item_help_layout, "method 'onHelpClick'");
    helpLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_item_feedback_layout, "method 'onFeedbackClick'");
    feedbackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing listeners stops the views from holding the activity through the anonymous
    // listeners.
    contactLayout.setOnClickListener(null);
    contactLayout = null;
    helpLayout.setOnClickListener(null);
    helpLayout = null;
    feedbackLayout.setOnClickListener(null);
    feedbackLayout = null;

    super.unbind();
  }
}
