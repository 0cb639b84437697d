package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable
{
    @c_2("text")
    public String text;
    @c_2("id")
    public String id;
    /**
     * A primitive, so it is never null and starts at 0.
     */
    @c_2("level")
    public int level;

}
