/*
 * Looks up the holder's no-results TextView in the item view and nulls it again on unbind.
 */
package com.valronor.cs.ck.adapters.search.model;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valronor.cs.ck.R;

public class NoResultsModel$NoResultsHolder_ViewBinding implements Unbinder {
  private NoResultsModel.NoResultsHolder target;

  @UiThread
  public NoResultsModel$NoResultsHolder_ViewBinding(NoResultsModel.NoResultsHolder target,
      View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a TextView.
    target.noResultsTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_results_text_view, "field 'noResultsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoResultsModel.NoResultsHolder target = this.target;
    // Unbinding twice throws, because target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noResultsTextView = null;
  }
}
