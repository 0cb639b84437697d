/*
 * Document body as Gson maps it: the ordered sections under "sections" and the image groups under
 * "imagegroups".
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.valronor.cs.ck.data.content.entities.clinicaloverview.custom.CustomImages;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Content implements Serializable
{
    @SerializedName("sections")
    public List<Section> sections;

    @SerializedName("imagegroups")
    public CustomImages images;

}
