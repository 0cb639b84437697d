/*
 * Epoxy model that shows one SearchContentItem as a SearchResultCardView inflated from
 * model_search_result. setClickListener wraps a model-aware listener in a plain view click
 * listener. Setters go through onMutation, and addTo records a hash that the pre-bind and
 * post-bind hooks check to catch later changes. equals and hashCode compare the item by value and
 * all listeners by presence.
 */
package com.valronor.cs.ck.adapters.search.model;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.adapters.search.view.SearchResultCardView;
import com.valronor.cs.ck.data.search.entities.SearchContentItem;

public class SearchResultModel extends SearchResultModelBase
    implements GeneratedModel<SearchResultCardView> {

  /**
   * Optional lifecycle listeners. equals and hashCode see only whether each is null.
   */
  private OnModelBoundListener<SearchResultModel, SearchResultCardView> boundListener;
  private OnModelUnboundListener<SearchResultModel, SearchResultCardView> unboundListener;
  private OnModelVisibilityChangedListener<SearchResultModel, SearchResultCardView> visibilityStateListener;
  private OnModelVisibilityStateChangedListener<SearchResultModel, SearchResultCardView> visibilityListener;

  public SearchResultModel() {
    super();
  }

  @Override
  public void unbind(final SearchResultCardView object) {
    // The base unbind removes the click listener and resets the view before the unbound listener
    // runs.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  public SearchResultModel setClickListener(
      OnModelClickListener<SearchResultModel, SearchResultCardView> listener) {
    onMutation();
    // Null clears the handler. Otherwise the wrapper, a View.OnClickListener, finds this model and
    // its position from the clicked view and then calls the listener with them.
    if (listener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public void handlePostBind(SearchResultCardView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // Comes after the bound listener so a mutation made inside it is detected.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      SearchResultCardView object, int position) {
    // Throws if the hash stored by addTo has changed, meaning the model was edited after being
    // added.
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.",
        position);
  }

  public SearchResultModel setId(long id) {
    // Uses EpoxyModel's id directly, because the id override below delegates here.
    super.id(id);
    return this;
  }

  public SearchResultModel setItem(SearchContentItem item) {
    onMutation();
    this.item = item;
    return this;
  }

  /**
   * Lets callers read the bound item back, for example from inside a click callback that receives
   * the model.
   */
  public SearchContentItem getItem() {
    return item;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.model_search_result;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SearchResultModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SearchResultModel that = (SearchResultModel) o;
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
    // The item is compared by value. A new click listener instance does not break equality as long
    // as both models have one, so Epoxy does not rebind just for a new listener.
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Must run after super.addTo so the stored hash matches the model as added.
    addWithDebugValidation(controller);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    // The item's own hash goes in, and each listener adds 1 only when present, matching equals.
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel id(long id) {
    setId(id);
    return this;
  }

  @Override
  public String toString() {
    return "SearchResultModel_{"
        + "item=" + item
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }
}
