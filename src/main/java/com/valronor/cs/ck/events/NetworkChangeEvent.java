package com.valronor.cs.ck.events;

/**
 * Dummy Event class to notify network changes.
 */
public class NetworkChangeEvent {
}
