/*
 * Epoxy model for a RefinementsCardView inflated from model_refinements, carrying a title, a
 * Refinements value and the search result callbacks. Setters route through onMutation, and addTo
 * records the model's hash for debug validation. The pre-bind and post-bind hooks compare against
 * that hash to report changes made after adding. equals and hashCode use title and refinements by
 * value and the callbacks by presence.
 */
package com.valronor.cs.ck.adapters.search.model;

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
import com.valronor.cs.ck.adapters.search.SearchResultController;
import com.valronor.cs.ck.adapters.search.view.RefinementsCardView;
import com.valronor.cs.ck.data.search.entities.Refinements;

public class RefinementsModel extends RefinementsModelBase
    implements GeneratedModel<RefinementsCardView> {
  /**
   * Optional lifecycle listeners, compared only for being set or unset.
   */
  private OnModelBoundListener<RefinementsModel, RefinementsCardView> boundListener;
  private OnModelUnboundListener<RefinementsModel, RefinementsCardView> unboundListener;
  private OnModelVisibilityChangedListener<RefinementsModel, RefinementsCardView> visibilityStateListener;
  private OnModelVisibilityStateChangedListener<RefinementsModel, RefinementsCardView> visibilityListener;

  public RefinementsModel() {
    super();
  }

  @Override
  public void unbind(final RefinementsCardView object) {
    // The base unbind has already cleared the view's callbacks and contents when the unbound
    // listener runs.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  public RefinementsModel setCallbacks(SearchResultController.SearchResultCallbacks callbacks) {
    // onMutation precedes the assignment so Epoxy can refuse edits to a model already handed to a
    // controller.
    onMutation();
    this.callbacks = callbacks;
    return this;
  }

  @Override
  public void handlePostBind(RefinementsCardView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // Placed after the bound listener so that a mutation made inside that callback fails this
    // check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      RefinementsCardView object, int position) {
    // Fails when the hash stored at addTo no longer matches, meaning a setter ran before binding.
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.",
        position);
  }

  public RefinementsModel setId(long id) {
    // Uses EpoxyModel's id rather than this class's override, which calls back into setId.
    super.id(id);
    return this;
  }

  public RefinementsModel setRefinements(Refinements refinements) {
    onMutation();
    this.refinements = refinements;
    return this;
  }

  public RefinementsModel setTitle(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.model_refinements;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RefinementsModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RefinementsModel that = (RefinementsModel) o;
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
    // title and refinements are compared with equals, including both being null. The callbacks
    // only need to be both null or both set, so swapping the callbacks object alone does not make
    // the models unequal.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (refinements != null ? !refinements.equals(that.refinements)
        : that.refinements != null) {
      return false;
    }
    if ((callbacks == null) != (that.callbacks == null)) {
      return false;
    }
    return true;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Follows super.addTo so the recorded hash is taken from the model as it was added.
    addWithDebugValidation(controller);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    // A null title or refinements contributes 0 and the callbacks contribute 1 or 0, which keeps
    // the hash consistent with equals.
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (refinements != null ? refinements.hashCode() : 0);
    result = 31 * result + (callbacks != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel id(long id) {
    // Forwards to setId, which calls EpoxyModel's id, so there is no recursion.
    setId(id);
    return this;
  }

  @Override
  public String toString() {
    return "RefinementsModel_{"
        + "title=" + title
        + ", refinements=" + refinements
        + ", callbacks=" + callbacks
        + "}"
        + super.toString();
  }
}
