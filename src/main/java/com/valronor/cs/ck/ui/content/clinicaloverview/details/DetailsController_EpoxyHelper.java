/*
 * Guards the controller's image auto model for Epoxy. Before each build, resetAutoModels checks
 * that the field still holds the model it saved and that its id is still -1. It then puts in a new
 * ImageModel with id -1 and saves that for the next check.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import com.airbnb.epoxy.EpoxyModel;
import com.valronor.cs.ck.ui.content.clinicaloverview.ImageModel;

public class DetailsController_EpoxyHelper extends com.airbnb.epoxy.ControllerHelper<DetailsController> {
    private final DetailsController controller;

    public DetailsController_EpoxyHelper(DetailsController controller) {
        this.controller = controller;
    }

    private EpoxyModel image;

    private void saveModelsForNextValidation() {
        image = controller.image;
    }

    private void validateModelsHaveNotChanged() {
        // The -1 is the id set in resetAutoModels, passed so validateSameModel can compare it.
        validateSameModel(image, controller.image, "image", -1);
        validateModelHashCodesHaveNotChanged(controller);
    }

    private void validateSameModel(EpoxyModel saved, EpoxyModel current, String name, int position) {
        if (saved != current) {
            throw new IllegalStateException("Fields annotated with AutoModel cannot be directly assigned."
                    + " The controller manages these fields for you. (" + controller.getClass().getSimpleName()
                    + "#" + name + ")");
        } else if (current != null && current.id() != position) {
            throw new IllegalStateException("Fields annotated with AutoModel cannot have their id changed manually."
                    + " The controller manages the ids of these models for you. (" + controller.getClass().getSimpleName()
                    + "#" + name + ")");
        }
    }

    @Override
    public void resetAutoModels() {
        // On the first reset both the saved and the current model are null, so the check passes.
        validateModelsHaveNotChanged();
        controller.image = new ImageModel();
        controller.image.setId(-1L);
        saveModelsForNextValidation();
    }

}
