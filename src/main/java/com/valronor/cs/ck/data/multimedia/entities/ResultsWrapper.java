/*
 * Holds a start value for Gson; as a boxed Integer it stays null when it is absent.
 */
package com.valronor.cs.ck.data.multimedia.entities;

import com.google.gson.annotations.Expose;

public class ResultsWrapper {

    @Expose
    private Integer start;

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

}
