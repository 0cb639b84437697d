/*
 * Binds the page state to a PagerCardView. The arrow visibility follows from the page number and
 * the more-pages flag, and unbind removes the click handlers.
 */
package com.valronor.cs.ck.adapters.search.model;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.valronor.cs.ck.adapters.search.view.PagerCardView;

public abstract class PagerModelBase extends EpoxyModel<PagerCardView> {
  int pageNumber;
  boolean hasMorePages;
  View.OnClickListener firstPageClickListener;
  View.OnClickListener prevPageClickListener;
  View.OnClickListener nextPageClickListener;

  @Override
  public void bind(PagerCardView view) {
    view.setPageNumber(pageNumber);
    // The first-page arrow shows only from page 3 and the previous arrow from page 2. Page 1 shows
    // neither, page 2 shows only previous, and page 3 shows both; the next arrow depends only on
    // hasMorePages.
    view.setFirstPageImageViewVisible(pageNumber > 2);
    view.setPrevPageImageViewVisible(pageNumber > 1);
    view.setNextPageImageViewVisible(hasMorePages);

    view.setFirstPageImageViewClickListener(firstPageClickListener);
    view.setPrevPageImageViewClickListener(prevPageClickListener);
    view.setNextPageImageViewClickListerner(nextPageClickListener);
  }

  @Override public void unbind(PagerCardView view) {
    // Clears all three handlers so a reused card cannot call back into this model.
    view.setFirstPageImageViewClickListener(null);
    view.setPrevPageImageViewClickListener(null);
    view.setNextPageImageViewClickListerner(null);
  }
}
