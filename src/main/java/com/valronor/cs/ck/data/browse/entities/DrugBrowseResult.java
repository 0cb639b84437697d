package com.valronor.cs.ck.data.browse.entities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Drug monograph row; title comes from itemTitle, and the trade names are shown as the subtitle.
 */
public class DrugBrowseResult extends BrowseResult {

    @Nullable
    @Expose
    private String itemTitle;

    @NonNull
    @Expose
    private List<String> tradeName = new ArrayList<>();

    @NonNull
    @Override
    public String getTitle() {
        return itemTitle;
    }

    @Nullable
    public String getItemTitle() {
        return itemTitle;
    }

    @NonNull
    public List<String> getTradeName() {
        return tradeName;
    }

    public void setItemTitle(@Nullable String itemTitle) {
        this.itemTitle = itemTitle;
    }

}
