/*
 * Epoxy model that pushes its images, image base URL, click listener and padding flag into an
 * ImageScrollView on bind. On unbind it detaches the listener and removes the image views.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview;

import com.airbnb.epoxy.EpoxyModel;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.custom.CustomImage;

import java.util.List;

public abstract class BaseImageModel extends EpoxyModel<ImageScrollView> {

    List<CustomImage> images;
    BaseImageModel.ImageClickListener callbacks;
    String imageBaseUrl;
    boolean paddingVisible = true;

    @Override
    public void bind(final ImageScrollView imageScrollView) {
        imageScrollView.setImages(images, imageBaseUrl);
        imageScrollView.setCallbacks(callbacks);
        imageScrollView.setPaddingVisible(paddingVisible);
    }

    /**
     * Removing the views here matters because ImageScrollView.setImages appends to its container
     * rather than replacing what is there.
     */
    public void unbind(ImageScrollView imageScrollView) {
        imageScrollView.setCallbacks(null);
        imageScrollView.removeAllViews();
    }

    public interface ImageClickListener {
        void onImageClicked(List<CustomImage> images, int position);
    }
}
