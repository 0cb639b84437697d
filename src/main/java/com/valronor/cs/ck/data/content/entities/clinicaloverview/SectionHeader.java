/*
 * Heading of a section or subsection: its text, its attrs and the link entries gathered under it.
 * The constructor creates references empty, and addReferences appends to it without removing
 * duplicates.
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SectionHeader implements Serializable
{
    @SerializedName("text")
    public String text;

    @SerializedName("attrs")
    public Attrs attrs;

    public List<EntryViewModel> references;

    public SectionHeader()
    {
        this.references = new ArrayList<>();
    }

    public void addReferences(List<EntryViewModel> references)
    {
        this.references.addAll(references);
    }

}
