/*
 * Groups device info and feedback for one event; toString delegates to each part and prints null
 * for parts that were not set.
 */
package com.valronor.cs.ck.data.events.entities;

public class Metadata {

    public DeviceInfo deviceInfo;
    public Feedback feedback;

    @Override
    public String toString() {
        return "Metadata{" +
                "deviceInfo=" + deviceInfo +
                ", feedback=" + feedback +
                '}';
    }
}
