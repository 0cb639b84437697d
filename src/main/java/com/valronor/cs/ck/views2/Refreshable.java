package com.valronor.cs.ck.views2;

/**
 * Implemented by components whose content can be reloaded.
 */
public interface Refreshable {

    /**
     * Returns nothing, so the caller receives no result from the reload itself.
     */
    void refresh();


}
