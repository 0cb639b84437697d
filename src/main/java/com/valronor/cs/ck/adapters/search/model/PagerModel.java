/*
 * Epoxy model for a PagerCardView inflated from model_pager, holding the page number, a
 * has-more-pages flag and three navigation click handlers. Each setter passes through onMutation,
 * so values must be set before addTo. addTo records a hash that handlePreBind and handlePostBind
 * compare against to detect later changes. equals and hashCode treat the page state by value and
 * the handlers by presence only, which controls when Epoxy rebinds the card.
 */
package com.valronor.cs.ck.adapters.search.model;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.adapters.search.view.PagerCardView;

public class PagerModel extends PagerModelBase implements GeneratedModel<PagerCardView> {

  /**
   * Optional lifecycle listeners. Only their presence takes part in equals and hashCode.
   */
  private OnModelBoundListener<PagerModel, PagerCardView> boundListener;
  private OnModelUnboundListener<PagerModel, PagerCardView> unboundListener;
  private OnModelVisibilityChangedListener<PagerModel, PagerCardView> visibilityStateListener;
  private OnModelVisibilityStateChangedListener<PagerModel, PagerCardView> visibilityListener;

  public PagerModel() {
    super();
  }

  @Override
  public void unbind(final PagerCardView object) {
    // The base unbind clears all three navigation handlers before the unbound listener is
    // notified.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  public PagerModel setFirstPageClickListener(View.OnClickListener listener) {
    // onMutation comes first so that a change to a model already added to a controller is rejected
    // instead of silently altering what is shown.
    onMutation();
    this.firstPageClickListener = listener;
    return this;
  }

  @Override
  public void handlePostBind(PagerCardView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a mutation made from inside that callback is detected.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      PagerCardView object, int position) {
    // Fails if any setter ran after addTo stored the model's hash.
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.",
        position);
  }

  public PagerModel setHasMorePages(boolean hasMorePages) {
    onMutation();
    this.hasMorePages = hasMorePages;
    return this;
  }

  public PagerModel setId(long id) {
    // Goes to EpoxyModel's id directly, because the id override below routes back here.
    super.id(id);
    return this;
  }

  public PagerModel setNextPageClickListener(View.OnClickListener listener) {
    onMutation();
    this.nextPageClickListener = listener;
    return this;
  }

  public PagerModel setPageNumber(int pageNumber) {
    onMutation();
    this.pageNumber = pageNumber;
    return this;
  }

  public PagerModel setPrevPageClickListener(View.OnClickListener listener) {
    onMutation();
    this.prevPageClickListener = listener;
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.model_pager;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PagerModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PagerModel that = (PagerModel) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityListener == null) != (that.visibilityListener == null)) {
      return false;
    }
    // The page number and the more-pages flag are compared by value, so a different page makes the
    // models unequal and the card rebinds. The three handlers count only as present or absent.
    if (pageNumber != that.pageNumber) {
      return false;
    }
    if (hasMorePages != that.hasMorePages) {
      return false;
    }
    if ((firstPageClickListener == null) != (that.firstPageClickListener == null)) {
      return false;
    }
    if ((prevPageClickListener == null) != (that.prevPageClickListener == null)) {
      return false;
    }
    if ((nextPageClickListener == null) != (that.nextPageClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Follows super.addTo so the stored hash reflects the state at the moment of adding.
    addWithDebugValidation(controller);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    // pageNumber is added as is and hasMorePages as 1 or 0. Four more steps each multiply by 31,
    // so pages 2 and 3 with otherwise equal state give results that differ by 31 to the fourth
    // power, 923521, modulo int overflow.
    result = 31 * result + pageNumber;
    result = 31 * result + (hasMorePages ? 1 : 0);
    result = 31 * result + (firstPageClickListener != null ? 1 : 0);
    result = 31 * result + (prevPageClickListener != null ? 1 : 0);
    result = 31 * result + (nextPageClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel id(long id) {
    setId(id);
    return this;
  }

  @Override
  public String toString() {
    // Lists the page state and the three handlers, then appends EpoxyModel's description.
    return "PagerModel_{"
        + "pageNumber=" + pageNumber
        + ", hasMorePages=" + hasMorePages
        + ", firstPageClickListener=" + firstPageClickListener
        + ", prevPageClickListener=" + prevPageClickListener
        + ", nextPageClickListener=" + nextPageClickListener
        + "}"
        + super.toString();
  }
}
