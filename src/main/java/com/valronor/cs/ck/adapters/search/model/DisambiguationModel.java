/*
 * Epoxy model for a card that shows either a did-you-mean suggestion or a list of disambiguations
 * for the current query, layering chainable setters, listener hooks and state checks over
 * DisambiguationModelBase. Setters call onMutation before writing, and addTo records the state
 * once the model joins a controller. handlePreBind and handlePostBind then compare the current
 * state against that record around each bind. equals and hashCode cover query, didYouMean,
 * disambiguations and callbacks by value, but the four bind and visibility listeners only by
 * whether they are set.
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
import com.valronor.cs.ck.adapters.search.view.DisabiguationCardView;
import com.valronor.cs.ck.data.search.entities.DidYouMean;
import com.valronor.cs.ck.data.search.entities.Disambiguations;

public class DisambiguationModel extends DisambiguationModelBase implements GeneratedModel<DisabiguationCardView> {
  private OnModelBoundListener<DisambiguationModel, DisabiguationCardView> onBindListener;
  private OnModelUnboundListener<DisambiguationModel, DisabiguationCardView> onUnbindListener;
  private OnModelVisibilityChangedListener<DisambiguationModel, DisabiguationCardView> onVisibilityChangedListener;
  private OnModelVisibilityStateChangedListener<DisambiguationModel, DisabiguationCardView> onVisibilityStateChangedListener;

  @Override
  public void unbind(DisabiguationCardView object) {
    super.unbind(object);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this, object);
    }
  }

  /**
   * callbacks takes part in equals and hashCode by value, so handing in a different callbacks
   * object makes Epoxy treat the model as changed and rebind it.
   */
  public DisambiguationModel setCallbacks(SearchResultController.SearchResultCallbacks callbacks) {
    onMutation();
    this.callbacks = callbacks;
    return this;
  }

  public DisambiguationModel setDidYouMean(DidYouMean didYouMean) {
    onMutation();
    this.didYouMean = didYouMean;
    return this;
  }

  public DisambiguationModel setDisambiguations(Disambiguations disambiguations) {
    onMutation();
    this.disambiguations = disambiguations;
    return this;
  }

  @Override
  public void handlePostBind(DisabiguationCardView object, int position) {
    if (onBindListener != null) {
      onBindListener.onModelBound(this, object, position);
    }
    // Checked after the bind listener so that any mutation made within bind or by the listener is
    // reported with the position.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyController, DisabiguationCardView view, int position) {
    // Catches changes made after addTo recorded the state but before the view is bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Goes through super.id because the id override below calls this method, and calling id here
   * would loop.
   */
  public DisambiguationModel setId(long id) {
    super.id(id);
    return this;
  }

  public DisambiguationModel setQuery(String query) {
    onMutation();
    this.query = query;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DisambiguationModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DisambiguationModel that = (DisambiguationModel) o;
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
    if (didYouMean != null ? !didYouMean.equals(that.didYouMean) : that.didYouMean != null) {
      return false;
    }
    if (disambiguations != null ? !disambiguations.equals(that.disambiguations) : that.disambiguations != null) {
      return false;
    }
    // Unlike the listeners above, callbacks is compared with equals, so two different callback
    // objects make the models unequal unless their type defines equality otherwise.
    if (callbacks != null ? !callbacks.equals(that.callbacks) : that.callbacks != null) {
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
    // Hashes the same fields that equals compares, which keeps equal models at equal hashes. For
    // example, with super.hashCode() equal to 1 and every other field null, the result is 31^8 =
    // 852891037441, which overflows int and wraps to -1807454463.
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (query != null ? query.hashCode() : 0);
    result = 31 * result + (didYouMean != null ? didYouMean.hashCode() : 0);
    result = 31 * result + (disambiguations != null ? disambiguations.hashCode() : 0);
    result = 31 * result + (callbacks != null ? callbacks.hashCode() : 0);
    return result;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(long id) {
    setId(id);
    return this;
  }

  @Override
  public String toString() {
    return "DisambiguationModel_{"
        + "query=" + query
        + ", didYouMean=" + didYouMean
        + ", disambiguations=" + disambiguations
        + ", callbacks=" + callbacks
        + "}" + super.toString();
  }

  @Override
  @LayoutRes protected int getDefaultLayout() {
    // The layout Epoxy inflates for this card unless another layout is set on the model.
    return R.layout.model_disabiguation;
  }
}
