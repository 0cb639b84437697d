package com.valronor.cs.ck.data.personalization.responses;

import com.google.gson.v.a;
import com.google.gson.v.c_2;

import java.util.List;

/**
 * One page of saved contents; contents starts null and totalCount is a boxed Integer, so both need
 * null checks before use.
 */
public class Results {

    @a
    @c_2("contents")
    private List<SavedContentItem> contents = null;
    @a
    @c_2("totalCount")
    private Integer totalCount;

    public List<SavedContentItem> getContents() {
        return contents;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setContents(List<SavedContentItem> contents) {
        this.contents = contents;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

}
