/*
 * Holds the HTML-style attributes of a content node, which Gson maps from keys such as
 * "data-refid" and "class". Equality and hashing compare the same five fields and treat null
 * safely. href takes part in neither, so two Attrs that differ only in href are equal.
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Attrs implements Serializable
{

    @SerializedName("data-refid")
    public String dataRefId;
    @SerializedName("class")
    public String classX;
    @SerializedName("data-level")
    public String datalevel;
    @SerializedName("id")
    public String id;
    @SerializedName("href")
    public String href;
    @SerializedName("data-anchor-pin")
    public String dataAnchorPin;

    /**
     * Two Attrs are equal when datalevel, id, classX, dataAnchorPin and dataRefId each match,
     * where null matches only null. An object of any other runtime class is never equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean rv = this == o;

        if (!rv) {
            if (o == null || Attrs.class != o.getClass()) {
                return false;
            } 

            Attrs attrs = (Attrs) o;

            rv = datalevel != null ? datalevel.equals(attrs.datalevel) : attrs.datalevel == null;
            rv &= id != null ? id.equals(attrs.id) : attrs.id == null;
            rv &= classX != null ? classX.equals(attrs.classX) : attrs.classX == null;
            rv &= dataAnchorPin != null ? dataAnchorPin.equals(attrs.dataAnchorPin) : attrs.dataAnchorPin == null;
            rv &= dataRefId != null ? dataRefId.equals(attrs.dataRefId) : attrs.dataRefId == null;
        }

        return rv;
    }

    /**
     * Combines the same five fields as equals, in the same order, with each null counting as 0 and
     * a multiplier of 31, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        int rv = datalevel != null ? datalevel.hashCode() : 0;

        rv = 31 * rv + (id != null ? id.hashCode() : 0);
        rv = 31 * rv + (classX != null ? classX.hashCode() : 0);
        rv = 31 * rv + (dataAnchorPin != null ? dataAnchorPin.hashCode() : 0);
        rv = 31 * rv + (dataRefId != null ? dataRefId.hashCode() : 0);

        return rv;
    }
}
