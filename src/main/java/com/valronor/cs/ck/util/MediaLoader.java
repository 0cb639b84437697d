package com.valronor.cs.ck.util;

import com.valronor.cs.ck.data.browse.entities.MultimediaBrowseResult;
import com.valronor.cs.ck.data.personalization.responses.SavedContentItem;

import java.util.Collections;

public class MediaLoader {
    /**
     *
     * Converts a saved content item to a MultimediaBrowseResult
     * so that it can be shown like a browsed media item.
     *
     * @param mediaItem saved content item
     * @param contentType content type which this item belongs to.
     *
     * @return MultimediaBrowseResult item from mediaItem
     * */
    public static MultimediaBrowseResult toMultimediaResult(SavedContentItem mediaItem, String contentType) {
        // Builds a browse result from the saved item, using the contentType supplied by the
        // caller.
        MultimediaBrowseResult result = new MultimediaBrowseResult();
        result.setEid(mediaItem.getEid());
        // The hub EID is the item's own EID.
        result.setHubEid(mediaItem.getEid());
        result.setRefImage(mediaItem.getRefImages());
        result.setContentType(contentType);
        result.setCopyrightYear(mediaItem.getCopyrightYear());
        result.setItemTitle(mediaItem.getItemTitle());
        result.setSourceTitle(mediaItem.getSourceTitle());
        result.setAuthor(mediaItem.getAuthors());
        // ref becomes a one-element list holding the summary, which is also stored in summary
        // below.
        result.setRef(Collections.singletonList(mediaItem.getSummary()));
        result.setSummary(mediaItem.getSummary());
        return result;

    }
}
