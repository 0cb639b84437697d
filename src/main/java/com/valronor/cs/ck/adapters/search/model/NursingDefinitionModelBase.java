package com.valronor.cs.ck.adapters.search.model;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.valronor.cs.ck.adapters.search.view.NursingDefinitionCardView;
import com.valronor.cs.ck.data.search.responses.DictionaryResponse;

/**
 * Card model for a dictionary entry; the Epoxy fields are package-private so that
 * NursingDefinitionModel can set them.
 */
public abstract class NursingDefinitionModelBase
    extends EpoxyModel<NursingDefinitionCardView> {
  DictionaryResponse dictionaryResponse;
  View.OnClickListener clickListener;

  @Override
  public void bind(NursingDefinitionCardView view) {
    // dictionaryResponse must be set before binding because it is dereferenced without a null
    // check.
    view.setTitle(dictionaryResponse.getTitle());
    view.setSummary(dictionaryResponse.getDefinition());
    view.setOnClickListener(clickListener);
  }

  /**
   * Detaches the click listener so a recycled view does not keep this model's handler.
   */
  @Override public void unbind(NursingDefinitionCardView view) {
    view.setOnClickListener(null);
  }
}
