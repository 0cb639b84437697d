/*
 * Binds the view with id contactSupport from the source view into the activity's mContactSupport
 * field, after the base class binds its own views, and sets that field back to null on unbind.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class AccountAccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountAccessActivity target;

  @UiThread
  public AccountAccessActivity_ViewBinding(AccountAccessActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mContactSupport = Utils.findRequiredViewAsType(source, R.id.contactSupport, "field 'mContactSupport'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountAccessActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactSupport = null;

    super.unbind();
  }
}
