/*
 * Epoxy model that shows one DictionaryResponse as a NursingDefinitionCardView inflated from the
 * model_nursing_definition layout. Its setters change state only through onMutation. addTo
 * registers the model and records its hash for debug validation, and the pre-bind and post-bind
 * hooks check that hash again so that a change made after adding is reported. equals and hashCode
 * decide when Epoxy's diffing rebinds the row.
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
import com.valronor.cs.ck.adapters.search.view.NursingDefinitionCardView;
import com.valronor.cs.ck.data.search.responses.DictionaryResponse;

public class NursingDefinitionModel extends NursingDefinitionModelBase
    implements GeneratedModel<NursingDefinitionCardView> {
  /**
   * Optional Epoxy lifecycle listeners. equals and hashCode look only at whether each one is set,
   * never at which instance it is.
   */
  private OnModelBoundListener<NursingDefinitionModel, NursingDefinitionCardView> boundListener;
  private OnModelUnboundListener<NursingDefinitionModel, NursingDefinitionCardView> unboundListener;
  private OnModelVisibilityChangedListener<NursingDefinitionModel, NursingDefinitionCardView> visibilityStateListener;
  private OnModelVisibilityStateChangedListener<NursingDefinitionModel, NursingDefinitionCardView> visibilityListener;

  public NursingDefinitionModel() {
    super();
  }

  @Override
  public void unbind(final NursingDefinitionCardView object) {
    // The base unbind runs first and detaches the card's click listener, so the unbound listener
    // receives a view that no longer carries this model's handler.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  public NursingDefinitionModel setClickListener(View.OnClickListener listener) {
    // onMutation runs before the write so Epoxy can reject a change to a model that has already
    // been added to a controller.
    onMutation();
    this.clickListener = listener;
    return this;
  }

  public NursingDefinitionModel setDictionaryResponse(DictionaryResponse dictionaryResponse) {
    onMutation();
    this.dictionaryResponse = dictionaryResponse;
    return this;
  }

  @Override
  public void handlePostBind(NursingDefinitionCardView object, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // The check follows the bound listener, so a change made inside onModelBound is caught here
    // and reported with this message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      NursingDefinitionCardView object, int position) {
    // Compares the current hashCode with the one that addWithDebugValidation stored; any setter
    // called in between makes them differ and fails with this message.
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.",
        position);
  }

  public NursingDefinitionModel setId(long id) {
    // Calls EpoxyModel's id directly, because the id override below delegates here and calling it
    // would recurse forever.
    super.id(id);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.model_nursing_definition;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NursingDefinitionModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NursingDefinitionModel that = (NursingDefinitionModel) o;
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
    // The response is the only field compared by value. Two models with equal responses but
    // different click listener instances count as equal, so a new listener alone does not trigger
    // a rebind.
    if (dictionaryResponse != null ? !dictionaryResponse.equals(that.dictionaryResponse)
        : that.dictionaryResponse != null) {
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
    // Must follow super.addTo so the hash captured for the later bind checks matches the model as
    // it was when added.
    addWithDebugValidation(controller);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener that is set adds 1, which matches the null-only test in equals. For example,
    // with only the bound listener set this step yields 31 * super.hashCode() + 1.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (dictionaryResponse != null ? dictionaryResponse.hashCode() : 0);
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
    // The output is the class tag, then the two bound fields, then EpoxyModel's own description.
    return "NursingDefinitionModel_{"
        + "dictionaryResponse=" + dictionaryResponse
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }
}
