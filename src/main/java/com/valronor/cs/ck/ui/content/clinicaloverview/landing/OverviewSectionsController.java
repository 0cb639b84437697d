/*
 * Turns a ClinicalOverviewModel into RecyclerView rows with Epoxy. Each tab in meta.tabData gets
 * an OverviewSectionModel, followed by an ImageModel if the section at the same index has images.
 * Setting data on the controller triggers buildModels, and taps from both kinds of row go to the
 * SectionCallbacks given in the constructor.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

import com.airbnb.epoxy.TypedEpoxyController;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.ClinicalOverviewModel;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.Data;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.custom.CustomImage;
import com.valronor.cs.ck.ui.content.clinicaloverview.ImageModel;

import java.util.List;

public class OverviewSectionsController extends TypedEpoxyController<ClinicalOverviewModel> {

    /**
     * This suffix keeps an image row's key apart from its tab's string id.
     */
    private static final String IMAGE_ID = "IMAGE_ID";

    public interface SectionCallbacks {
        void onSubSectionClick(final int tabPosition, final int sectionPosition, final Data tabData);
        void onImagesClick(final List<CustomImage> images, final int position);
    }

    private final SectionCallbacks mCallbacks;

    public OverviewSectionsController(SectionCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    protected void onExceptionSwallowed(final RuntimeException exception) {
        super.onExceptionSwallowed(exception);
    }

    @Override
    protected void buildModels(ClinicalOverviewModel overviewModel) {
        // The loop follows tabData, not sections, so tabData decides how many section rows appear.
        for (int i = 0; i < overviewModel.meta.tabData.size(); i++) {
            OverviewSectionModel sectionModel = new OverviewSectionModel();
            sectionModel.withStringId(overviewModel.meta.tabData.get(i).id);
            sectionModel.setTabData(overviewModel.meta.tabData.get(i));
            sectionModel.setPosition(i);
            sectionModel.setCallbacks(mCallbacks);
            add(sectionModel);

            // A tab with no matching section index gets no image row; for example, 5 tabs and 3
            // sections give image rows at most for tabs 0 to 2.
            if (i < overviewModel.content.sections.size()) {
                final List<CustomImage> images = overviewModel.content.sections.get(i).getAllImages();
                // An empty image list adds nothing, so no empty image strip is shown.
                if (images.size() > 0) {
                    ImageModel imageModel = new ImageModel();
                    // The key is the tab id plus the suffix; for example, tab id "diagnosis" gives
                    // the key "diagnosisIMAGE_ID".
                    imageModel.setKey(overviewModel.meta.tabData.get(i).id + IMAGE_ID);
                    imageModel.setEid(overviewModel.meta.eid);
                    imageModel.setPhotos(images);
                    imageModel.setCallbacks(mCallbacks::onImagesClick);
                    add(imageModel);
                }
            }
        }
    }
}
