package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import com.airbnb.epoxy.TypedEpoxyController;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.References;

import java.util.List;

/**
 * Builds one row per References item, in list order.
 */
class ReferencesController extends TypedEpoxyController<List<References>> {

    private final ReferencesController.Callbacks mCallbacks;

    public interface Callbacks {

        void onReferenceClicked(References section);

        void onCrossReferenceClicked(References references);
    }

    public ReferencesController(ReferencesController.Callbacks mCallbacks) {
        this.mCallbacks = mCallbacks;
    }

    @Override
    protected void onExceptionSwallowed(RuntimeException exception) {
        super.onExceptionSwallowed(exception);
    }

    @Override
    protected void buildModels(List<References> referencesList) {

        for (int i = 0; i < referencesList.size(); i++) {
            ReferencesModel referencesButtonSection = new ReferencesModel();
            // The row id is the item's hashCode. Items that hash alike get the same id, and Epoxy
            // expects ids to be unique within one build.
            referencesButtonSection.setId(referencesList.get(i).hashCode());
            referencesButtonSection.setCallbacks(mCallbacks);
            referencesButtonSection.setReferences(referencesList.get(i));
            add(referencesButtonSection);
        }
    }
}
