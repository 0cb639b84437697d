/*
 * Gson model of a content response: the content strings plus timing fields and a cached flag, read
 * and replaced through plain getters and setters.
 */
package com.valronor.cs.ck.data.search.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContentResponse {

  @SerializedName("contentTime")
  @Expose
  private int contentTime;
  @SerializedName("entitlementCheckTime")
  @Expose
  private int entitlementCheckTime;
  @SerializedName("contentCached")
  @Expose
  private boolean contentCached;
  /**
   * Starts empty, so an absent "content" key leaves an empty list, while an explicit JSON null
   * replaces it with null.
   */
  @SerializedName("content")
  @Expose
  private List<String> content = new ArrayList<>();

  public List<String> getContent() {
    return content;
  }

  public int getContentTime() {
    return contentTime;
  }

  public int getEntitlementCheckTime() {
    return entitlementCheckTime;
  }

  public boolean isContentCached() {
    return contentCached;
  }

  public void setContent(List<String> content) {
    this.content = content;
  }

  public void setContentCached(boolean contentCached) {
    this.contentCached = contentCached;
  }

  public void setContentTime(int contentTime) {
    this.contentTime = contentTime;
  }

  public void setEntitlementCheckTime(int entitlementCheckTime) {
    this.entitlementCheckTime = entitlementCheckTime;
  }
}
