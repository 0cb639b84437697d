package com.valronor.cs.ck.data.auth.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the paths (organisations) a user may sign in through, as listed in an auth state's
 * path_choices.
 */
public class PathChoice {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
