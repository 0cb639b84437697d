/*
 * Connects a LoginActivity's layout views to its fields and routes clicks and the password field's
 * editor action to its handler methods. The constructor looks up each view by id, failing if a
 * required view is missing or of the wrong type, and stores each field on the target. It also
 * keeps every view that got a listener, so unbind can remove those listeners later. unbind clears
 * the target's fields and listeners and then lets the base binding clear its own.
 */
package com.valronor.cs.ck.activities;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the target until unbind; null marks the binding as already cleared.
   */
  private LoginActivity target;

  /**
   * These views are kept only so unbind can detach the listeners set on them.
   */
  private View editPasswordView;

  private View loginButtonView;

  private View forgotPasswordView;

  private View whatsThisView;

  private View shibbolethButtonView;

  private View openAthensButtonView;

  private View learnMoreView;

  private View contactUsButtonView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.login_scrollView, "field 'mScrollView'", ScrollView.class);
    target.mEditUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'mEditUsername'", EditText.class);
    // The password field serves as both a field and an editor-action source, so it is looked up
    // once and then cast. onDone's return value decides whether the action is consumed.
    view = Utils.findRequiredView(source, R.id.edit_password, "field 'mEditPassword' and method 'onDone'");
    target.mEditPassword = Utils.castView(view, R.id.edit_password, "field 'mEditPassword'", EditText.class);
    editPasswordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onDone(p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.btLogin, "field 'mBtLogin' and method 'onLoginClick'");
    target.mBtLogin = Utils.castView(view, R.id.btLogin, "field 'mBtLogin'", Button.class);
    loginButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier one has been
    // handled and reset, so a double tap does not start login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btForgotPassword, "field 'btForgotPassword' and method 'onForgotPasswordClick'");
    target.btForgotPassword = Utils.castView(view, R.id.btForgotPassword, "field 'btForgotPassword'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    // Bound as plain View because only View methods such as getTop and getBottom are used on them.
    target.mUsernameLayout = Utils.findRequiredView(source, R.id.username_layout, "field 'mUsernameLayout'");
    target.mMainContent = Utils.findRequiredView(source, R.id.main_content, "field 'mMainContent'");
    target.mLogoImageView = Utils.findRequiredViewAsType(source, R.id.title_main, "field 'mLogoImageView'", ImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.full_screen_progress, "field 'mProgress'", FrameLayout.class);
    // Bound for clicks only; no field on the target holds these buttons.
    view = Utils.findRequiredView(source, R.id.btWhatsThis, "method 'onWhatsThisClick'");
    whatsThisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhatsThisClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShibboleth, "method 'onOtherLoginClick'");
    shibbolethButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOpenAthens, "method 'onOpenAthensLoginClick'");
    openAthensButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenAthensLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.learnMore, "method 'onLearnMoreClick'");
    learnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnMoreClick();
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
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mEditUsername = null;
    target.mEditPassword = null;
    target.mBtLogin = null;
    target.btForgotPassword = null;
    target.mUsernameLayout = null;
    target.mMainContent = null;
    target.mLogoImageView = null;
    target.mProgress = null;

    ((TextView) editPasswordView).setOnEditorActionListener(null);
    editPasswordView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    whatsThisView.setOnClickListener(null);
    whatsThisView = null;
    shibbolethButtonView.setOnClickListener(null);
    shibbolethButtonView = null;
    openAthensButtonView.setOnClickListener(null);
    openAthensButtonView = null;
    learnMoreView.setOnClickListener(null);
    learnMoreView = null;
    contactUsButtonView.setOnClickListener(null);
    contactUsButtonView = null;

    super.unbind();
  }
}
