/*
 * Epoxy model for a best-bet result card that adds chainable setters, bind and unbind listener
 * hooks, state validation and value equality on top of BestbetsModelBase, which does the actual
 * view binding. Each setter calls onMutation before writing its field, so Epoxy can reject changes
 * to a model already added to a controller. addTo registers the model and records its state, and
 * handlePreBind and handlePostBind compare the current state against that record around each bind.
 * That check and Epoxy's diffing both depend on equals and hashCode, where the listeners count
 * only by presence and bestbet by value.
 */
package com.valronor.cs.ck.adapters.search.model;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.adapters.search.view.BestbetsView;
import com.valronor.cs.ck.data.search.entities.Bestbet;

public class BestbetsModel extends BestbetsModelBase implements GeneratedModel<BestbetsView> {
  private OnModelBoundListener<BestbetsModel, BestbetsView> onBindListener;
  private OnModelUnboundListener<BestbetsModel, BestbetsView> onUnbindListener;
  private OnModelVisibilityChangedListener<BestbetsModel, BestbetsView> onVisibilityChangedListener;
  private OnModelVisibilityStateChangedListener<BestbetsModel, BestbetsView> onVisibilityStateChangedListener;

  @Override
  public void unbind(BestbetsView object) {
    super.unbind(object);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this, object);
    }
  }

  public BestbetsModel setBestbet(Bestbet bestbet) {
    onMutation();
    this.bestbet = bestbet;
    return this;
  }

  public BestbetsModel setClickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public void handlePostBind(BestbetsView object, int position) {
    if (onBindListener != null) {
      onBindListener.onModelBound(this, object, position);
    }
    // Runs after the bind listener so that a listener that mutates the model is also caught. The
    // check compares against the state recorded in addTo.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyController, BestbetsView view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Calls super.id rather than id, because id is overridden below to delegate here and would
   * otherwise recurse without end.
   */
  public BestbetsModel setId(long id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof BestbetsModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    BestbetsModel that = (BestbetsModel) o;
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
    if (bestbet != null ? !bestbet.equals(that.bestbet) : that.bestbet != null) {
      return false;
    }
    // Only presence matters here, so swapping one click listener for another keeps the models
    // equal and Epoxy's diff does not rebind for that change alone.
    if ((clickListener == null) != (that.clickListener == null)) {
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
    // Mirrors equals field by field. For example, with super.hashCode() equal to 1, all four
    // listeners null, bestbet null and clickListener set, the result is 31^6 + 1 = 887503682.
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (bestbet != null ? bestbet.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(long id) {
    setId(id);
    return this;
  }

  @Override
  public String toString() {
    return "BestbetsModel_{"
        + "bestbet=" + bestbet
        + ", clickListener=" + clickListener
        + "}" + super.toString();
  }

  @Override
  @LayoutRes protected int getDefaultLayout() {
    // The layout Epoxy inflates for this model when no other layout is set on it.
    return R.layout.model_bestbets;
  }
}
