/*
 * Topic page entry mapped by Gson, holding the topic string and a list of Generalist items; the
 * list stays null when the JSON has no generalist key.
 */
package com.valronor.cs.ck.data.search.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Topicpages {

    @SerializedName("topic")
    @Expose
    private String topic;
    @SerializedName("generalist")
    @Expose
    private List<Generalist> generalist = null;

    public List<Generalist> getGeneralist() {
        return generalist;
    }

    public String getTopic() {
        return topic;
    }

}
