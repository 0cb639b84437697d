/*
 * Wraps the list of saved-content ids sent as a delete request body.
 */
package com.valronor.cs.ck.data.personalization.request;

import java.util.List;

public class DeleteSavedContentsRequest {
    private List<String> ids;

    public DeleteSavedContentsRequest(List<String> ids) {

        this.ids = ids;
    }
}
