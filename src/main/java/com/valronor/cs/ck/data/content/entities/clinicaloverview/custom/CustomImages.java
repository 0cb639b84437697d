package com.valronor.cs.ck.data.content.entities.clinicaloverview.custom;

import java.io.Serializable;
import java.util.List;

/**
 * The images of a clinical overview in one list, as read by CustomImageDeserializer. Serializable,
 * because the image viewer receives it as an intent extra.
 */
public class CustomImages implements Serializable {
    private List<CustomImage> images;

    public List<CustomImage> getImages() {
        return images;
    }

    public void setImages(List<CustomImage> images) {
        this.images = images;
    }
}
