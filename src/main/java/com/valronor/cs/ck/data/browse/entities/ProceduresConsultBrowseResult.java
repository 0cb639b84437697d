/*
 * Holds one procedures consult result parsed by Gson. getTitle answers BrowseResult callers with
 * itemTitle. The author list starts empty, so reading its first entry still needs a size check.
 */
package com.valronor.cs.ck.data.browse.entities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Procedures consult row; title comes from itemTitle, and the first author is the subtitle.
 */
public class ProceduresConsultBrowseResult extends BrowseResult {

    @Nullable
    @Expose
    private String itemTitle;

    @NonNull
    @Expose
    private List<String> auth = new ArrayList<>();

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
    public List<String> getAuth() {
        return auth;
    }

    public void setItemTitle(@Nullable String itemTitle) {
        this.itemTitle = itemTitle;
    }

}
