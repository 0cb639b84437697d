package com.valronor.cs.ck.events;

/**
 * Dummy event class to notify when active session data has been updated.
 */
public class ActiveSessionUpdateEvent {
}
