/*
 * Binds a title, a Refinements value and the search result callbacks to a RefinementsCardView.
 * unbind removes the callbacks and then clears the view.
 */
package com.valronor.cs.ck.adapters.search.model;

import com.airbnb.epoxy.EpoxyModel;
import com.valronor.cs.ck.adapters.search.SearchResultController;
import com.valronor.cs.ck.adapters.search.view.RefinementsCardView;
import com.valronor.cs.ck.data.search.entities.Refinements;

public abstract class RefinementsModelBase
    extends EpoxyModel<RefinementsCardView> {
  String title;
  Refinements refinements;
  SearchResultController.SearchResultCallbacks callbacks;

  @Override
  public void bind(RefinementsCardView view) {
    view.setTitle(title);
    view.setRefinements(refinements);
    view.setCallbacks(callbacks);
  }

  @Override public void unbind(RefinementsCardView view) {
    // The callbacks are detached before clear runs, so nothing is passed to this model's callbacks
    // while the view empties.
    view.setCallbacks(null);
    view.clear();
  }
}
