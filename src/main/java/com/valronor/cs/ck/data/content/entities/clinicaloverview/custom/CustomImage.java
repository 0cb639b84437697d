/*
 * Holds one image entry read from JSON by Gson, with caption, id, source and title, plus a section
 * id that the deserializer assigns afterwards; it also builds a thumbnail URL from two ids.
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview.custom;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomImage implements Serializable {
    @SerializedName("caption")
    @Expose
    private String caption;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Has no Gson annotations; CustomImageDeserializer fills it with the JSON key the image was
     * listed under.
     */
    private String sectionId;

    private static final String ACRES_URL = "https://cdn.images.example/ck-thumbnails/ACRES/%s/images/%s-annotated-t.gif";

    public String getCaption() {
        return caption;
    }

    public String getId() {
        return id;
    }

    // Uses the part of the given id after its second '-' as the folder name.
    public String getImageUrl(String id) {
         // Folder comes from the argument and file name from this.id; for "a-b-c" the indexes are
         // 1 then 3, giving folder "c"; with fewer than two dashes indexOf returns -1, so the
         // whole argument is used.
         return String.format(ACRES_URL,  id.substring(id.indexOf('-', id.indexOf('-') + 1) + 1, id.length()), this.id);
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
}
