/*
 * Concrete Epoxy model for the no-results row that creates the ButterKnife-backed holder, adds a
 * chainable query setter, and wraps NoResultsModel's bind with listener hooks and state checks.
 * setQuery calls onMutation before writing, addTo records the state, and handlePreBind and
 * handlePostBind compare against that record through hashCode. The query is the only field
 * compared by value, while the four listeners count only by whether they are set.
 */
package com.valronor.cs.ck.adapters.search.model;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.valronor.cs.ck.R;

public class NoResultsModelGenerated extends NoResultsModel implements GeneratedModel<NoResultsModel.NoResultsHolder> {
  private OnModelBoundListener<NoResultsModelGenerated, NoResultsModel.NoResultsHolder> onBindListener;
  private OnModelUnboundListener<NoResultsModelGenerated, NoResultsModel.NoResultsHolder> onUnbindListener;
  private OnModelVisibilityChangedListener<NoResultsModelGenerated, NoResultsModel.NoResultsHolder> onVisibilityChangedListener;
  private OnModelVisibilityStateChangedListener<NoResultsModelGenerated, NoResultsModel.NoResultsHolder> onVisibilityStateChangedListener;

  @Override
  protected NoResultsModel.NoResultsHolder createNewHolder(android.view.ViewParent parent) {
    // The holder starts empty, and its TextView is assigned when Epoxy hands it the inflated view.
    return new NoResultsModel.NoResultsHolder();
  }

  @Override
  public void handlePostBind(NoResultsModel.NoResultsHolder object, int position) {
    if (onBindListener != null) {
      onBindListener.onModelBound(this, object, position);
    }
    // Placed after the bind listener so that a mutation made from that listener is still detected.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyController, NoResultsModel.NoResultsHolder holder, int position) {
    // Detects changes made between addTo and binding, reporting the adapter position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Uses super.id because the id override below calls this method, so calling id here would
   * recurse.
   */
  public NoResultsModelGenerated setId(long id) {
    super.id(id);
    return this;
  }

  /**
   * onMutation runs before the write, so a model already added to a controller is rejected before
   * its query changes.
   */
  public NoResultsModelGenerated setQuery(String query) {
    onMutation();
    this.query = query;
    return this;
  }

  @Override
  public void unbind(NoResultsModel.NoResultsHolder object) {
    super.unbind(object);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NoResultsModelGenerated)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NoResultsModelGenerated that = (NoResultsModelGenerated) o;
    if ((onBindListener == null) != (that.onBindListener == null)) {
      return false;
    }
    if ((onUnbindListener == null) != (that.onUnbindListener == null)) {
      return false;
    }
    if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
      return false;
    }
    if (query != null ? !query.equals(that.query) : that.query != null) {
      return false;
    }
    return true;
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController allModels) {
    super.addTo(allModels);
    addWithDebugValidation(allModels);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields as equals. With super.hashCode() equal to 1, all listeners null and
    // query null, the five steps give 31^5 = 28629151.
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (query != null ? query.hashCode() : 0);
    return result;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(long id) {
    setId(id);
    return this;
  }

  @Override
  public String toString() {
    return "NoResultsModel_{"
        + "query=" + query
        + "}" + super.toString();
  }

  @Override
  @LayoutRes protected int getDefaultLayout() {
    // The layout inflated for this row unless another layout is set on the model.
    return R.layout.no_results_cell;
  }
}
