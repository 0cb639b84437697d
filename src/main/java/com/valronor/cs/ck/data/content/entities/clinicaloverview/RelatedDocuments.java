package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.google.gson.v.a;
import com.google.gson.v.c_2;

import java.io.Serializable;

/**
 * A linked document, described by its type, title, id and pin as strings.
 */
public class RelatedDocuments implements Serializable
{

    @a
    @c_2("type")
    public String type;
    @a
    @c_2("title")
    public String title;
    @a
    @c_2("id")
    public String id;
    @a
    @c_2("pin")
    public String pin;

}
