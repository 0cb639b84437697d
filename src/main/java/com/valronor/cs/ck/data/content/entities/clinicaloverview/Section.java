/*
 * A top-level section with its title header, its attrs and the subsections under "children".
 * Images are attached after parsing: setImages shares out one image list between the section and
 * its subsections, and getAllImages gathers them back, section images first.
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.valronor.cs.ck.data.content.entities.clinicaloverview.custom.CustomImage;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Section implements Serializable
{
    @SerializedName("title")
    public SectionHeader title;
    @SerializedName("attrs")
    public Attrs         attrs;
    @SerializedName("children")
    public List<Subsection> subsections;

    /**
     * Set only by setImages; null until that runs.
     */
    private List<CustomImage> sectionImages;

    /**
     * Adds the section's own images, then each subsection's images in list order, skipping null or
     * empty lists.
     */
    public List<CustomImage> getAllImages()
    {
        List<CustomImage> allImages = new ArrayList<>();
        
        if (CollectionUtils.isNotEmpty(sectionImages)) {
            allImages.addAll(sectionImages);
        }

        for (Subsection subsection : subsections) {
            if (CollectionUtils.isNotEmpty(subsection.subsectionImages)) {
                allImages.addAll(subsection.subsectionImages);
            }
        }
        return allImages;
    }

    public List<CustomImage> getSectionImages()
    {
        return sectionImages;
    }

    /**
     * An image whose section id equals this section's id goes to the section, and one whose id
     * equals a subsection's id goes to that subsection. Each match is removed from customImages,
     * so the caller's list ends up holding only unmatched images. A section image is taken during
     * the first pass that reaches it, so later passes never see it. With no subsections the loop
     * never runs and sectionImages stays empty.
     */
    public void setImages(List<CustomImage> customImages)
    {
        sectionImages = new ArrayList<>();
        for (Subsection subsection : subsections) {

            Iterator<CustomImage> sectionImageIterator = customImages.iterator();
            List<CustomImage>     subsectionImages     = new ArrayList<>();
            while (sectionImageIterator.hasNext()) {
                CustomImage image = sectionImageIterator.next();
                if (image.getSectionId().equals(attrs.id)) {
                    sectionImages.add(image);
                    sectionImageIterator.remove();
                } else if (image.getSectionId().equals(subsection.attrs.id)) {
                    subsectionImages.add(image);
                    sectionImageIterator.remove();
                }
            }
            subsection.subsectionImages = subsectionImages;
        }

    }
}
