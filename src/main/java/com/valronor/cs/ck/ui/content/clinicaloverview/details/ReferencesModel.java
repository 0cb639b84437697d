/*
 * Concrete Epoxy model for one reference row. Setters fill in the reference and callbacks before
 * the controller adds the model. addTo enables the debug checks that the pre-bind and post-bind
 * hooks run to detect later changes. Equality and hashing use the reference's own equals, but
 * count listeners and callbacks only by whether they are set. getDefaultLayout names the row
 * layout.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.References;

public class ReferencesModel extends ReferencesEpoxyModel implements GeneratedModel<ReferencesView>  {
  /**
   * When set, this listener is called from handlePostBind with the model, the view and the
   * position.
   */
  private OnModelBoundListener<ReferencesModel, ReferencesView> onBindListener;

  /**
   * When set, this listener is called from unbind after the base unbind.
   */
  private OnModelUnboundListener<ReferencesModel, ReferencesView> onUnbindListener;

  private OnModelVisibilityStateChangedListener<ReferencesModel, ReferencesView> onVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<ReferencesModel, ReferencesView> onVisibilityChangedListener;

  public ReferencesModel setCallbacks(ReferencesController.Callbacks callbacks) {
    // onMutation throws once the model has been added to a controller, so all setters must
    // run before add.
    this.onMutation();
    this.callbacks = callbacks;
    return this;
  }

  @Override
  public void handlePostBind(ReferencesView object, int position) {
    if (onBindListener != null) {
      onBindListener.onModelBound(this, object, position);
    }
    // The check follows the listener, so a change the listener makes during bind is still
    // detected.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyViewHolder, ReferencesView object, int position) {
    // Runs before bind, covering the gap between add and bind; handlePostBind covers bind itself.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Returns ReferencesModel, so buildModels can chain it with the other setters.
   */
  public ReferencesModel setId(long id) {
    super.id(id);
    return this;
  }

  /**
   * Like setCallbacks, this must run before the model is added.
   */
  public ReferencesModel setReferences(References references) {
    this.onMutation();
    this.references = references;
    return this;
  }

  @Override
  public void unbind(ReferencesView object) {
    // The base unbind runs before the listener is notified.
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
    if (!(o instanceof ReferencesModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ReferencesModel that = (ReferencesModel) o;
    // Only nullness is compared for listeners, so different listener instances do not make the
    // models unequal.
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
    // The reference is compared by value through References.equals, so a different reference makes
    // the models unequal.
    if (references != null ? !references.equals(that.references) : that.references != null) {
      return false;
    }
    if ((callbacks == null) != (that.callbacks == null)) {
      return false;
    }
    return true;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The base addTo adds the model; addWithDebugValidation then arranges the checks used by
    // onMutation and the validation hooks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public int hashCode() {
    // Follows the same fields as equals: listeners and callbacks contribute 1 or 0, and the
    // reference contributes its own hash.
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (references != null ? references.hashCode() : 0);
    result = 31 * result + (callbacks != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel id(long id) {
    setId(id);
    return this;
  }

  @Override
  public String toString() {
    return "ReferencesModel_{" +
        "references=" + references +
        ", callbacks=" + callbacks +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Row layout used when no other layout is set on the model.
    return R.layout.model_references;
  }
}
