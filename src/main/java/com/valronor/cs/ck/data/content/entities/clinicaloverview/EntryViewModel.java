/*
 * One node of a parsed content tree: a typed, labelled entry at a nesting level, with child
 * entries and optional attrs. A child whose attrs carry a non-empty href counts as an internal
 * link, and any other child counts as a reference. The query methods sort children by that one
 * test.
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntryViewModel implements Serializable
{
    public final String type;
    public String      label;
    public final int   level;
    public List<EntryViewModel> subentrys;
    public Attrs attrs;

    public EntryViewModel(String type, String label, int level)
    {
        this.subentrys = new ArrayList<>();
        this.type = type;
        this.label = label;
        this.level = level;
    }

    public void addSubEntry(EntryViewModel entry)
    {
        subentrys.add(entry);
    }

    /**
     * True when at least one child is not an internal link. An empty child list gives false.
     */
    public boolean hasReferences()
    {
        boolean rv = false;

        for (EntryViewModel entry : subentrys) {
            if (!entry.isInternalLink()) {
                rv = true;
                break;
            }
        }

        return rv;
    }

    public boolean hasInternalLink()
    {
        boolean rv = false;

        for (EntryViewModel entry : subentrys) {
            if (entry.isInternalLink()) {
                rv = true;
                break;
            }
        }

        return rv;
    }

    /**
     * Every internal-link child overwrites rv, so the result is the href of the last one, or an
     * empty string when there is none.
     */
    public String getInternalLink()
    {
        String rv = "";

        for (EntryViewModel entry : subentrys) {
            if (entry.isInternalLink()) {
                rv = entry.attrs.href;
            }
        }

        return rv;
    }

    /**
     * An entry counts as an internal link only when it has attrs and their href is neither null
     * nor empty.
     */
    public boolean isInternalLink()
    {
        return this.attrs != null && !TextUtils.isEmpty(this.attrs.href);
    }

    @Override
    public String toString()
    {
        return "EntryViewModel{" + "type='" + type + '\'' + ", label='" + label + '\'' + ", level=" + level + "', "
               + "subentrys=" + subentrys + '}';
    }
}
