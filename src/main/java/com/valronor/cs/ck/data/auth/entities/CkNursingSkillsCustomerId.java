/*
 * Holds a single nursing skills customer ID, read by Gson from the JSON key NUR_SKILLS_CUST_ID.
 */
package com.valronor.cs.ck.data.auth.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class representing the nursing skills customer ID
 */
public class CkNursingSkillsCustomerId {

    /**
     * Stays null when the JSON lacks the key.
     */
    @Expose @SerializedName("NUR_SKILLS_CUST_ID") private String mNurskillscustid;

    public String getNurSkillsCustId(){return mNurskillscustid;}
    public void setNurSkillsCustId(String nurskillscustid){mNurskillscustid = nurskillscustid;}

}
