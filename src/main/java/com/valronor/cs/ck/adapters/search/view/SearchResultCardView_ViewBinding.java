/*
 * Connects a SearchResultCardView's ten view fields to the child views of a given source view, and
 * later clears them. The constructor looks up each child by resource id through
 * Utils.findRequiredViewAsType, which checks that the view is present and of the right type, and
 * stores it on the target. unbind then drops the target reference and nulls every field. The two
 * calls form a pair: the constructor runs on the UI thread, and unbind may succeed only once after
 * it.
 */
package com.valronor.cs.ck.adapters.search.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class SearchResultCardView_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private SearchResultCardView target;

  @UiThread
  public SearchResultCardView_ViewBinding(SearchResultCardView target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent from source or the view has another type,
    // so the card's layout must contain all ten ids; the quoted text names the field in that
    // error.
    target.thumbImageView = Utils.findRequiredViewAsType(source, R.id.image_thumbnail, "field 'thumbImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.txtItemTitle, "field 'titleTextView'", TextView.class);
    target.summaryTextView = Utils.findRequiredViewAsType(source, R.id.txtSummary, "field 'summaryTextView'", TextView.class);
    target.authorTextView = Utils.findRequiredViewAsType(source, R.id.txtAuthorInfo, "field 'authorTextView'", TextView.class);
    target.conditionsTextView = Utils.findRequiredViewAsType(source, R.id.txtConditions, "field 'conditionsTextView'", TextView.class);
    target.interventionsTextView = Utils.findRequiredViewAsType(source, R.id.txtInterventions, "field 'interventionsTextView'", TextView.class);
    target.sourceTextView = Utils.findRequiredViewAsType(source, R.id.txtSourceTitle, "field 'sourceTextView'", TextView.class);
    target.contentTypeTextView = Utils.findRequiredViewAsType(source, R.id.txtContentType, "field 'contentTypeTextView'", TextView.class);
    target.dateInfoTextView = Utils.findRequiredViewAsType(source, R.id.txtDateInfo, "field 'dateInfoTextView'", TextView.class);
    target.breadcrumbsTextView = Utils.findRequiredViewAsType(source, R.id.txtBreadcrumbs, "field 'breadcrumbsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultCardView target = this.target;
    // A second call throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbImageView = null;
    target.titleTextView = null;
    target.summaryTextView = null;
    target.authorTextView = null;
    target.conditionsTextView = null;
    target.interventionsTextView = null;
    target.sourceTextView = null;
    target.contentTypeTextView = null;
    target.dateInfoTextView = null;
    target.breadcrumbsTextView = null;
  }
}
