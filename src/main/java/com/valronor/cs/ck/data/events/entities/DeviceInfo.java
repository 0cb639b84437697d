/*
 * Plain holder for the device details sent in event metadata. Callers set the public fields
 * directly, and toString prints every field for logging.
 */
package com.valronor.cs.ck.data.events.entities;

public class DeviceInfo {

    public String appVersion;
    public String connectionType;
    public String locale;
    public String ipAddress;
    public String model;
    public String osVersion;
    /**
     * Because it is final and initialized here, every instance reports the same platform and it
     * cannot be reassigned.
     */
    public final String platform = "Android";

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "appVersion='" + appVersion + '\'' +
                ", connectionType='" + connectionType + '\'' +
                ", locale='" + locale + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", model='" + model + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
