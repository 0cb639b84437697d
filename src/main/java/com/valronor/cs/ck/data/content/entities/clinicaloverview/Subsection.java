/*
 * A parsed subsection, as SectionDeserializer builds it: its header, a flat list of entries and
 * its attrs. Section.setImages attaches its images later.
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.valronor.cs.ck.data.content.entities.clinicaloverview.custom.CustomImage;

import java.io.Serializable;
import java.util.List;

public class Subsection implements Serializable {
    public final SectionHeader subsectionHeader;
    public final List<EntryViewModel> entries;
    public final Attrs attrs;
    public List<CustomImage> subsectionImages;

    public Subsection(SectionHeader subsectionHeader, List<EntryViewModel> entries, Attrs attrs) {
        super();
        this.subsectionHeader = subsectionHeader;
        this.entries = entries;
        this.attrs = attrs;
    }

    /**
     * Compares only the header and attrs; entries and images are ignored. SectionHeader does not
     * override equals, so headers match only when they are the same object.
     */
    @Override
    public boolean equals(Object o) {
        boolean rv = this == o;

        if (!rv) {
            if (o == null || Subsection.class != o.getClass()) {
                return false;
            } 

            Subsection subsection = (Subsection) o;

            rv = subsectionHeader.equals(subsection.subsectionHeader);
            rv &= !(attrs != null ? !attrs.equals(subsection.attrs) : subsection.attrs != null);
        }

        return rv;
    }

    /**
     * Hashes the same two fields as equals, header first, with attrs counting as 0 when null.
     */
    @Override
    public int hashCode() {
        int result = subsectionHeader.hashCode();

        result = 31 * result + (attrs != null ? attrs.hashCode() : 0);

        return result;
    }
}
