/*
 * Opens browsed content. Regular items go through ContentFormatter.openContentLink with a URL
 * built from the base URL and the stored content URL prefix. Multimedia results start
 * MultiMediaActivity with the result in the intent extras.
 */
package com.valronor.cs.ck.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valronor.cs.ck.activities.MultiMediaActivity;
import com.valronor.cs.ck.data.AbstractContentItem;
import com.valronor.cs.ck.data.browse.entities.MultimediaBrowseResult;
import com.valronor.cs.ck.session.SharedPrefsSettings;

public class ContentNavigator {
    public static void openContentItem(Context context, AbstractContentItem contentItem) {

        String contentUrl = contentItem.getContentUrl(CookieUtils.getBaseUrl(context), new SharedPrefsSettings(context).getContentUrlPrefix());
        String contentDisplayName = ContentFormatter.getContentTypeDisplayName(context, contentItem.getContentType());

        ContentFormatter.openContentLink(context, contentDisplayName, contentUrl, contentItem.getEid(), false);
    }

    public static void openMultimedia(Context context, MultimediaBrowseResult multimediaBrowseResult) {


        Intent intent = new Intent(context, MultiMediaActivity.class);

        Bundle bundle = new Bundle();
        // The result travels as a Serializable under "MULTIMEDIA_OBJECT", so MultiMediaActivity
        // must read the same key.
        bundle.putSerializable("MULTIMEDIA_OBJECT", multimediaBrowseResult);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }
}
