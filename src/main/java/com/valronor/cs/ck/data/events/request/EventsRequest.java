/*
 * Request body for posting events; the constructor creates an empty list so callers can append
 * right away.
 */
package com.valronor.cs.ck.data.events.request;

import com.valronor.cs.ck.data.events.entities.Event;

import java.util.ArrayList;

public class EventsRequest {

    public ArrayList<Event> events;

    public EventsRequest() {
        events = new ArrayList<>();
    }
}
