/*
 * Gson wrapper for the "MonitoringParameter" string array. isEmpty returns true both when the key
 * was absent, leaving null, and when the array is empty.
 */
package com.valronor.cs.ck.data.search.entities;

import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class MonitoringParameters {

    @SerializedName("MonitoringParameter")
    @Expose
    private List<String> monitoringParameter = null;

    public List<String> getMonitoringParameter() {
        return monitoringParameter;
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(monitoringParameter);
    }

}
