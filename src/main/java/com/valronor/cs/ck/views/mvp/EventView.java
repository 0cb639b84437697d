package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;
import com.valronor.cs.ck.data.events.entities.Event;

/**
 * Interface to represent an event section of the UI
 */
public interface EventView extends RxSubscription {

    /**
     * Takes the complete Event entity; nothing is reported back to the caller.
     */
    void showEvent(Event event);
}
