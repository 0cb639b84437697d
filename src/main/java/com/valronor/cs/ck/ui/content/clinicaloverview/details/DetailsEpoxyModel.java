/*
 * Holds one detail entry and its click callbacks and copies both into a DetailsView on bind.
 * Unbind resets the view's callbacks to null, so the view keeps no reference to this model's
 * handler.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import com.airbnb.epoxy.EpoxyModel;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.EntryViewModel;

public abstract class DetailsEpoxyModel extends EpoxyModel<DetailsView> {

    EntryViewModel entryViewModel;

    DetailsController.DetailsCallbacks callbacks;

    @Override
    public void bind(DetailsView view) {
        view.setCallbacks(callbacks);
        view.setModel(entryViewModel);
    }

    @Override
    public void unbind(DetailsView view) {
        view.setCallbacks(null);
    }
}
