/*
 * Binds a BaseViewHolder's five text views and its checkbox from the row view by id; each lookup
 * throws if the view is absent or has the wrong type. unbind nulls the same six fields on the
 * holder and may run only once, after which the reference to the holder is dropped.
 */
package com.valronor.cs.ck.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class BaseViewHolder_ViewBinding implements Unbinder {
  private BaseViewHolder target;

  @UiThread
  public BaseViewHolder_ViewBinding(BaseViewHolder target, View source) {
    this.target = target;

    target.contentType = Utils.findRequiredViewAsType(source, R.id.txtContentType, "field 'contentType'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txtItemTitle, "field 'title'", TextView.class);
    target.sourceTitle = Utils.findRequiredViewAsType(source, R.id.txtSourceTitle, "field 'sourceTitle'", TextView.class);
    target.authorInfo = Utils.findRequiredViewAsType(source, R.id.txtAuthorInfo, "field 'authorInfo'", TextView.class);
    target.dateInfo = Utils.findRequiredViewAsType(source, R.id.txtDateInfo, "field 'dateInfo'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.delete_checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseViewHolder target = this.target;
    // Reading and clearing this.target up front makes a repeated unbind throw
    // IllegalStateException rather than silently succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentType = null;
    target.title = null;
    target.sourceTitle = null;
    target.authorInfo = null;
    target.dateInfo = null;
    target.mCheckBox = null;
  }
}
