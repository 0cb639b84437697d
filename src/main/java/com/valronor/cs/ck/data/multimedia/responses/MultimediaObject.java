/*
 * Result of the multimedia calls, holding three strings: an authenticated store URL, eid and
 * hubEid. No field carries SerializedName, so each JSON key must match its field name exactly. Any
 * key missing from the response leaves its field null. VideoObject uses this type for each
 * rendition and for the poster.
 */
package com.valronor.cs.ck.data.multimedia.responses;

import com.google.gson.annotations.Expose;

public class MultimediaObject {

    /**
     * Renaming this field also changes the JSON key Gson expects.
     */
    @Expose
    private String authenticatedStoreUrl;
    @Expose
    private String eid;
    @Expose
    private String hubEid;

    /**
     * 
     * @return
     *     The authenticatedStoreUrl
     */
    public String getAuthenticatedStoreUrl() {
        return authenticatedStoreUrl;
    }

    /**
     * 
     * @param authenticatedStoreUrl
     *     The authenticatedStoreUrl
     */
    public void setAuthenticatedStoreUrl(String authenticatedStoreUrl) {
        this.authenticatedStoreUrl = authenticatedStoreUrl;
    }

    /**
     * 
     * @return
     *     The eid
     */
    public String getEid() {
        return eid;
    }

    /**
     * 
     * @param eid
     *     The eid
     */
    public void setEid(String eid) {
        this.eid = eid;
    }

    /**
     * 
     * @return
     *     The hubEid
     */
    public String getHubEid() {
        return hubEid;
    }

    /**
     * 
     * @param hubEid
     *     The hubEid
     */
    public void setHubEid(String hubEid) {
        this.hubEid = hubEid;
    }

}
