/*
 * Turns the list passed to setData into rows, building one ReferencesModel per References item.
 * Every row carries the same callbacks, so clicks in any row reach the screen.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import com.airbnb.epoxy.TypedEpoxyController;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.References;

import java.util.List;

class ReferencesController extends TypedEpoxyController<List<References>> {

    /**
     * Passed unchanged to every row model in buildModels.
     */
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

        // referencesList must be non-null; an empty list builds no rows.
        for (int i = 0; i < referencesList.size(); i++) {
            ReferencesModel referencesButtonSection = new ReferencesModel();
            // The row id is the item's position in the list, so ids stay unique within one build,
            // as Epoxy expects.
            referencesButtonSection.setId(i);
            referencesButtonSection.setCallbacks(mCallbacks);
            referencesButtonSection.setReferences(referencesList.get(i));
            // The row is added only after all its setters have run.
            add(referencesButtonSection);
        }
    }
}
