/*
 * Maps a video response whose upper-case keys HIGH, LOW, MEDIUM and VIDEO_POSTER each hold a
 * MultimediaObject. SerializedName fixes those keys, so the capitalized Java field names have no
 * effect on parsing. Any key absent from the response leaves its field null, so callers should
 * check each getter's result before reading a URL from it. Getters and setters only read and write
 * the fields.
 */
package com.valronor.cs.ck.data.multimedia.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoObject {

    /**
     * The key comes from SerializedName, so renaming this field keeps the JSON mapping unchanged.
     */
    @SerializedName("HIGH")
    @Expose
    private MultimediaObject High;
    @SerializedName("LOW")
    @Expose
    private MultimediaObject Low;
    @SerializedName("MEDIUM")
    @Expose
    private MultimediaObject Medium;
    /**
     * The poster key has an underscore, unlike the single-word rendition keys.
     */
    @SerializedName("VIDEO_POSTER")
    @Expose
    private MultimediaObject VideoPoster;

    /**
     * 
     * @return
     *     The High
     */
    public MultimediaObject getHigh() {
        return High;
    }

    /**
     * 
     * @param High
     *     The HIGH
     */
    public void setHigh(MultimediaObject High) {
        this.High = High;
    }

    /**
     * 
     * @return
     *     The Low
     */
    public MultimediaObject getLow() {
        return Low;
    }

    /**
     * 
     * @param Low
     *     The LOW
     */
    public void setLow(MultimediaObject Low) {
        this.Low = Low;
    }

    /**
     * 
     * @return
     *     The Medium
     */
    public MultimediaObject getMedium() {
        return Medium;
    }

    /**
     * 
     * @param Medium
     *     The MEDIUM
     */
    public void setMedium(MultimediaObject Medium) {
        this.Medium = Medium;
    }

    /**
     * 
     * @return
     *     The VideoPoster
     */
    public MultimediaObject getVideoPoster() {
        return VideoPoster;
    }

    /**
     * 
     * @param VideoPoster
     *     The VIDEO_POSTER
     */
    public void setVideoPoster(MultimediaObject VideoPoster) {
        this.VideoPoster = VideoPoster;
    }

}
