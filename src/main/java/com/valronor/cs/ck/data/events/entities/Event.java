/*
 * One analytics event whose public fields the caller fills before adding it to an EventsRequest.
 * Nested Metadata carries device info and feedback, and toString prints it through Metadata's own
 * toString.
 */
package com.valronor.cs.ck.data.events.entities;

public class Event {

    public String action;
    public String category;
    public Metadata metadata;
    public String productID;
    public String sessionID;
    public String time;
    public String userID;
    /**
     * Kept as a string and preset along with label, so both have values even if the caller never
     * sets them.
     */
    public String value = "0";
    public String label = "Mobile";

    @Override
    public String toString() {
        return "Event{" +
                "category='" + category + '\'' +
                ", action='" + action + '\'' +
                ", value='" + value + '\'' +
                ", time='" + time + '\'' +
                ", label='" + label + '\'' +
                ", userID='" + userID + '\'' +
                ", sessionID='" + sessionID + '\'' +
                ", productID='" + productID + '\'' +
                ", metadata=" + metadata +
                '}';
    }
}
