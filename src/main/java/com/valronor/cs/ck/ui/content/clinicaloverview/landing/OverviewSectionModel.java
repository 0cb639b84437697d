/*
 * Epoxy model class for an overview tab row, built on OverviewSectionBaseModel. Its setters call
 * onMutation before storing tab data, position or callbacks, so Epoxy can reject changes made
 * after the model is added to a controller. handlePreBind and handlePostBind check the same rule
 * around binding. unbind runs the base cleanup and then any unbind listener. equals and hashCode
 * decide whether Epoxy treats two builds as the same row: they compare tab data and position by
 * value, but listeners and callbacks only by whether they are set.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.TabData;

public class OverviewSectionModel extends OverviewSectionBaseModel
    implements GeneratedModel<OverviewSectionList> {
  /**
   * These four listener fields count only as set or unset in equals and hashCode.
   */
  private OnModelBoundListener<OverviewSectionModel, OverviewSectionList> onBindListener_epoxyGeneratedModel;

  private OnModelUnboundListener<OverviewSectionModel, OverviewSectionList> onUnbindListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<OverviewSectionModel, OverviewSectionList> onVisibilityChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<OverviewSectionModel, OverviewSectionList> onVisibilityStateChangedListener_epoxyGeneratedModel;

  @Override
  public void handlePostBind(OverviewSectionList dataBindingHolder, int position) {
    OnModelBoundListener<OverviewSectionModel, OverviewSectionList> listener = this.onBindListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, dataBindingHolder, position);
    }
    // This runs after the optional bound listener, so a listener that mutates the model trips the
    // check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(OverviewSectionList dataBindingHolder) {
    // The base cleanup runs first, dropping callbacks and sub-section rows before any unbind
    // listener sees the view.
    super.unbind(dataBindingHolder);
    OnModelUnboundListener<OverviewSectionModel, OverviewSectionList> listener = this.onUnbindListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelUnbound(this, dataBindingHolder);
    }
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, OverviewSectionList dataBindingHolder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // The layout used when no other layout is given; it hosts the OverviewSectionList.
    return R.layout.model_overview;
  }

  /**
   * withId must call super.id, not id: id calls withId, so the two would recurse forever.
   */
  public OverviewSectionModel withId(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel id(long id) {
    withId(id);
    return this;
  }

  /**
   * The controller uses this with the tab id, so each tab keeps a stable identity across rebuilds.
   */
  public OverviewSectionModel withStringId(@Nullable CharSequence stringId) {
    super.id(stringId);
    return this;
  }

  public OverviewSectionModel setTabData(TabData tabData) {
    // onMutation is called before the field changes, so an illegal change is rejected before it
    // takes effect.
    onMutation();
    this.tabData = tabData;
    return this;
  }

  public OverviewSectionModel setPosition(int position) {
    onMutation();
    this.position = position;
    return this;
  }

  public OverviewSectionModel setCallbacks(
      OverviewSectionsController.SectionCallbacks callbacks) {
    onMutation();
    this.callbacks = callbacks;
    return this;
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController holder) {
    super.addTo(holder);
    addWithDebugValidation(holder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OverviewSectionModel)) return false;
    if (!super.equals(o)) return false;
    OverviewSectionModel that = (OverviewSectionModel) o;
    // Listeners are compared by presence only; two models holding different listener instances
    // still match here.
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (tabData != null ? !tabData.equals(that.tabData) : that.tabData != null) {
      return false;
    }
    if (position != that.position) {
      return false;
    }
    // Callbacks are compared only by whether they are set, so a new callback instance on a rebuild
    // does not make the row count as changed and does not force a rebind.
    if ((callbacks == null) != (that.callbacks == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (tabData != null ? tabData.hashCode() : 0);
    // position feeds the hash directly; for example, the same tab moved from index 1 to 2 gives a
    // different hash and counts as a changed row.
    result = 31 * result + position;
    result = 31 * result + (callbacks != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OverviewSectionModel_{"
        + "item=" + tabData
        + ", position=" + position
        + ", callbacks=" + callbacks
        + "}"
        + super.toString();
  }
}
