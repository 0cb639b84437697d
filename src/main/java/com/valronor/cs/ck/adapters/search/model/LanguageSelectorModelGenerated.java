/*
 * Concrete Epoxy model for the language selector that creates the ButterKnife-backed holder,
 * supplies chainable setters for callbacks, languages and data, and adds listener hooks and state
 * checks around LanguageSelectorModel's bind. Each setter calls onMutation first, addTo records
 * the state, and handlePreBind and handlePostBind compare the current state against that record.
 * equals and hashCode take languages and data by value, but callbacks and the four listeners only
 * by whether they are set, so swapping callbacks alone does not cause a rebind.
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
import com.valronor.cs.ck.adapters.search.SearchResultController;
import com.valronor.cs.ck.data.search.entities.CombinedSearchResult;
import com.valronor.cs.ck.persona.ContentLocale;

import java.util.List;

public class LanguageSelectorModelGenerated extends LanguageSelectorModel implements GeneratedModel<LanguageSelectorModel.LanguageSelectorHolder> {
  private OnModelBoundListener<LanguageSelectorModelGenerated, LanguageSelectorModel.LanguageSelectorHolder> onBindListener;
  private OnModelUnboundListener<LanguageSelectorModelGenerated, LanguageSelectorModel.LanguageSelectorHolder> onUnbindListener;
  private OnModelVisibilityChangedListener<LanguageSelectorModelGenerated, LanguageSelectorModel.LanguageSelectorHolder> onVisibilityChangedListener;
  private OnModelVisibilityStateChangedListener<LanguageSelectorModelGenerated, LanguageSelectorModel.LanguageSelectorHolder> onVisibilityStateChangedListener;

  @Override
  public void unbind(LanguageSelectorModel.LanguageSelectorHolder object) {
    super.unbind(object);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this, object);
    }
  }

  public LanguageSelectorModelGenerated setCallbacks(SearchResultController.SearchResultCallbacks callbacks) {
    onMutation();
    this.callbacks = callbacks;
    return this;
  }

  @Override
  protected LanguageSelectorModel.LanguageSelectorHolder createNewHolder(android.view.ViewParent parent) {
    // Returns a fresh, empty holder whose views are filled in later, when Epoxy passes it the
    // inflated item view.
    return new LanguageSelectorModel.LanguageSelectorHolder();
  }

  /**
   * data takes part in equals and hashCode by value, so in-place changes to it after addTo can
   * alter the state that the pre-bind check compares against.
   */
  public LanguageSelectorModelGenerated setData(CombinedSearchResult data) {
    onMutation();
    this.data = data;
    return this;
  }

  @Override
  public void handlePostBind(LanguageSelectorModel.LanguageSelectorHolder object, int position) {
    if (onBindListener != null) {
      onBindListener.onModelBound(this, object, position);
    }
    // Runs after the bind listener so that changes made during bind or by that listener are
    // caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyController, LanguageSelectorModel.LanguageSelectorHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Calls super.id because id is overridden below to call this method, and using id here would
   * recurse.
   */
  public LanguageSelectorModelGenerated setId(long id) {
    super.id(id);
    return this;
  }

  public LanguageSelectorModelGenerated setLanguages(List<ContentLocale> languages) {
    onMutation();
    this.languages = languages;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LanguageSelectorModelGenerated)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LanguageSelectorModelGenerated that = (LanguageSelectorModelGenerated) o;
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
    // callbacks counts only by presence here, unlike in DisambiguationModel, where it is compared
    // with equals.
    if ((callbacks == null) != (that.callbacks == null)) {
      return false;
    }
    if (languages != null ? !languages.equals(that.languages) : that.languages != null) {
      return false;
    }
    if (data != null ? !data.equals(that.data) : that.data != null) {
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
    // Uses the same fields as equals. For example, with super.hashCode() equal to 0, no listeners,
    // callbacks set, and languages and data null, the steps give 0, 0, 0, 0, then 1, then 31, then
    // 961.
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (callbacks != null ? 1 : 0);
    result = 31 * result + (languages != null ? languages.hashCode() : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    return result;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(long id) {
    setId(id);
    return this;
  }

  @Override
  public String toString() {
    // The label keeps the base name LanguageSelectorModel_ rather than this class's name, so log
    // output shows that prefix.
    return "LanguageSelectorModel_{"
        + "callbacks=" + callbacks
        + ", languages=" + languages
        + ", data=" + data
        + "}" + super.toString();
  }

  @Override
  @LayoutRes protected int getDefaultLayout() {
    // The layout inflated for the selector unless another layout is set on the model.
    return R.layout.multi_language_header_layout;
  }
}
