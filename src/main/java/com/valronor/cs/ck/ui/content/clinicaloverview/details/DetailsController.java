/*
 * Turns one Section into Epoxy rows. First comes an image row for the section's images when there
 * are any. Then each subsection adds a header row when its header text is not empty, an image row
 * when it has images, and one row per entry. ClinicalOverviewDetailsActivity.rowsBefore counts
 * rows in this same order to find scroll positions, so the two must change together.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import android.text.TextUtils;

import com.airbnb.epoxy.TypedEpoxyController;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.EntryViewModel;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.Section;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.Subsection;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.custom.CustomImage;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.ui.content.clinicaloverview.ImageModel;

import java.util.List;

class DetailsController extends TypedEpoxyController<Section> {

    private static final String IMAGE_ID = "IMAGE_ID";
    private final DetailsCallbacks mCallbacks;
    private String mEid;

    public DetailsController(DetailsCallbacks callbacks) {
        this.mCallbacks = callbacks;
    }

    public interface DetailsCallbacks {
        void onImageClick(List<CustomImage> imageList, int position);

        void onRelatedDocumentClick(String pin);

        void showReferences(List<String> hrefs);
    }

    @Override
    protected void onExceptionSwallowed(RuntimeException exception) {
        super.onExceptionSwallowed(exception);
    }

    public void setEid(String eid) {
        mEid = eid;
    }

    /**
     * Auto model owned by DetailsController_EpoxyHelper, which replaces it with a fresh model of
     * id -1 before each build; it must not be assigned here.
     */
    ImageModel image;

    @Override
    protected void buildModels(Section data) {
        if (TextUtils.isEmpty(mEid)) throw new IllegalStateException("EID Must be set in setEid()");

        //=== Fancy Image cards Start
        image.setEid(mEid);
        image.setPhotos(data.getSectionImages());
        image.setCallbacks(mCallbacks::onImageClick);
        image.setPaddingVisible(false);

        // The model is set up on every build but only added when the section has images, so no
        // empty image row appears.
        image.addIf(CollectionUtils.isNotEmpty(data.getSectionImages()), this);
        //=== Fancy Image cards End

        for (int i = 0; i < data.subsections.size(); i++) {
            Subsection subData = data.subsections.get(i);
            if (!TextUtils.isEmpty(subData.subsectionHeader.text)) {

                EntryViewModel entryViewModel = new EntryViewModel("span", subData.subsectionHeader.text, 0);
                // The header becomes an EntryViewModel whose subentries are the header's
                // references, so it uses the same row model as entries.
                entryViewModel.subentrys = data.subsections.get(i).subsectionHeader.references;
                DetailsModel headerModel = new DetailsModel();
                // Ids come from hash codes, so the same header or entry keeps its id across
                // rebuilds.
                headerModel.id(subData.hashCode());
                headerModel.setCallbacks(mCallbacks);
                headerModel.setEntryViewModel(entryViewModel);
                add(headerModel);
            }
            if (CollectionUtils.isNotEmpty(subData.subsectionImages)) {
                ImageModel subImage = new ImageModel();
                // The key appends IMAGE_ID to the subsection's hash, so a hash of 42 gives
                // "42IMAGE_ID"; this keeps the row's id apart from the header row of the same
                // subsection.
                subImage.setKey(subData.hashCode() + IMAGE_ID);
                subImage.setEid(mEid);
                subImage.setPaddingVisible(false);
                subImage.setPhotos(subData.subsectionImages);
                subImage.setCallbacks(mCallbacks::onImageClick);
                add(subImage);
            }

            for (int j = 0; j < data.subsections.get(i).entries.size(); j++) {
                DetailsModel entryModel = new DetailsModel();
                entryModel.id(data.subsections.get(i).entries.get(j).hashCode());
                entryModel.setCallbacks(mCallbacks);
                entryModel.setEntryViewModel(data.subsections.get(i).entries.get(j));
                add(entryModel);
            }
        }
    }
}
