/*
 * Binds and releases the three text views of BrowseResultViewHolder. The constructor looks each
 * one up by ID in the row view and assigns it to the holder's field, and unbind sets the fields
 * back to null. findRequiredViewAsType fails at bind time if an ID is missing or its view is not a
 * TextView.
 */
package com.valronor.cs.ck.adapters.browse;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

/**
 ** View binding for {@link BrowseResultViewHolder}.
 */
public class BrowseResultViewHolder_ViewBinding implements Unbinder {
  private BrowseResultViewHolder target;

  @UiThread
  public BrowseResultViewHolder_ViewBinding(BrowseResultViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    target.mPubdate = Utils.findRequiredViewAsType(source, R.id.pubdate, "field 'mPubdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseResultViewHolder target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubtitle = null;
    target.mPubdate = null;
  }
}
