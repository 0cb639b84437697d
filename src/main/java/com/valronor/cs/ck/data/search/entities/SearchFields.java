package com.valronor.cs.ck.data.search.entities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Common search fields for use by CK.
 */
public enum SearchFields {
    /**
     * name() returns the text exactly as declared, so these constants are kept lowercase.
     */
    cid,
    itemtitle,
    eid,
    contenttype,
    hubeid,
    refimage,
    pdfeid,
    sourcetitle,
    pagerange,
    coverdatestart,
    authorlist,
    volumeissue,
    authorg,
    condition,
    intervention,
    copyrightyear,
    issn,
    pubdate,
    datecreatedtxt,
    daterevisedtxt,
    statustype,
    exactsourcetitle,
    label,
    sectionid,
    sourcecopyright,
    sourceeditor,
    sourcetype,
    toc,
    volume,
    issue,
    pagefirst,
    pagelast,
    pageinfo,
    chaptertitle,
    chapternumber,
    ngcsynthesisurl,
    altlangeid,
    provider,
    summary,
    ref,
    reftitle,
    altlang,
    lang,
    srcid,
    tradenames,
    subtype, // used to determine if section
    sections,
    sectiontitle,
    chptitle, // used for chapter title instead of "chaptertitle"
    doctype,
    embargo,
    sectionids;

    /**
     * This method is to get the fields by product.
     *
     * @param product such as CK_US or CK_US_NURSING
     * @return SearchFields List
     */
    public static List<SearchFields> getSearchFieldsByProduct(String product) {
        //only US products support "sectionids" and "sectionid"
        List<SearchFields> searchFields = Arrays.asList(values());
        // A copy is needed because Arrays.asList is fixed-size and remove on it throws
        // UnsupportedOperationException.
        ArrayList<SearchFields> searchFieldList = new ArrayList<>(Arrays.asList(values()));
        // A null product throws NullPointerException at the switch. Unknown products fall through
        // to default.
        switch (product) {
            case "CK_US":
            case "CK_US_NURSING":
                break;
            default:
                // Only the two US products keep sectionids and sectionid. Every other product
                // loses both.
                searchFieldList.remove(sectionids);
                searchFieldList.remove(sectionid);
                break;
        }

        return searchFieldList;
    }
}
