/*
 * Holds one reference and the row callbacks and copies both into a ReferencesView on bind, where
 * setReferences wires the two buttons to those callbacks.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import com.airbnb.epoxy.EpoxyModel;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.References;

public abstract class ReferencesEpoxyModel extends EpoxyModel<ReferencesView> {

    References references;

    ReferencesController.Callbacks callbacks;

    @Override
    public void bind(ReferencesView view) {
        view.setCallbacks(callbacks);
        view.setReferences(references);
    }
}
