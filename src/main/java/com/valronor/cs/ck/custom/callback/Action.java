package com.valronor.cs.ck.custom.callback;

/**
 * Is an action callback
 */
public interface Action {
    /**
     * Runs the callback; it takes no input and returns no result.
     */
    void execute();
}
