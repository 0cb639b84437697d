/*
 * Abstract base for browse results that adds one optional, Gson-exposed type string to the
 * inherited content item fields.
 */
package com.valronor.cs.ck.data.browse.entities;

import androidx.annotation.Nullable;

import com.valronor.cs.ck.data.AbstractContentItem;
import com.google.gson.annotations.Expose;

public abstract class BrowseResult extends AbstractContentItem {

    @Nullable
    @Expose
    private String type;

    @Nullable
    public String getType() {
        return type;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }

}
