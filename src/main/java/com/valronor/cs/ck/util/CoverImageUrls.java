package com.valronor.cs.ck.util;

import com.valronor.cs.ck.data.utils.CollectionUtils;

import java.util.List;

/**
 * Builds media and thumbnail URLs from lists of reference image names.
 */
public final class CoverImageUrls {

    private static String findThumbnailUrl(List<String> refImages) {
        if (CollectionUtils.isNotEmpty(refImages)) {
            for (String refImage : refImages) {
                // The first name ending in "-t.gif" wins, and later matches are ignored.
                if (refImage.endsWith("-t.gif")) {
                    return "https://cdn.clinicalkey.com/ck-thumbnails/" + refImage;
                }
            }
        }
        return "drawable://2131165411";
    }

    public static String getJpgUrl(List<String> refImages) {
        return findMediaUrl(refImages, ".jpg");
    }

    public static String getThumbnailUrl(List<String> topNRefImages, String contentType) {
        // contentType must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (contentType) {
            case "IMAGE" :
                return findThumbnailUrl(topNRefImages);

            case "VIDEO" :
                return getVideoThumbnailUrl(topNRefImages);

            default:
                return "drawable://2131165411";
        }
    }

    private static String findMediaUrl(List<String> refImages, String mediaType) {
        if (CollectionUtils.isEmpty(refImages)) {
            return null;
        }

        for (String refImage : refImages) {
            // Names ending in "-t" plus the type are thumbnails and are skipped; for example, with
            // ".jpg", ["a-t.jpg", "b.jpg"] returns "b.jpg".
            if (refImage.endsWith(mediaType) && !refImage.endsWith("-t" + mediaType)) {
                return refImage;
            }
        }

        // With no direct match the first name is rewritten: for ".jpg", "a-t.gif" becomes "a-t",
        // then "a", then "a.jpg". A name without a dot is returned unchanged.
        String refImage = refImages.get(0);
        if (!refImage.contains(".")) {
            return refImage;
        }
        String imgUrlName = refImage.substring(0, refImage.lastIndexOf('.'));
        // strip the thumbnail marker "-t" from the name
        if (imgUrlName.endsWith("-t")) {
            imgUrlName = imgUrlName.substring(0, imgUrlName.length() - 2);
        }
        return imgUrlName + mediaType;
    }

    private static String getVideoThumbnailUrl(List<String> refImages) {
        if (CollectionUtils.isNotEmpty(refImages)) {
            // The last name in the list is used: "x:clip.mp4" loses everything up to the first
            // colon and its extension, giving the host plus "clip-t-big.jpg".
            String thumbnailName = refImages.get(refImages.size() - 1);
            if (thumbnailName.contains(":")) {
                thumbnailName = thumbnailName.substring(thumbnailName.indexOf(":") + 1, thumbnailName.length());
            }
            if (thumbnailName.contains(".")) {
                thumbnailName = thumbnailName.substring(0, thumbnailName.lastIndexOf('.'));
            }

            return "https://cdn.clinicalkey.com/ck-thumbnails/" + thumbnailName + "-t-big.jpg";
        }
        return "drawable://2131165411";
    }

    public static String getMp4Url(List<String> refImages) {
        return findMediaUrl(refImages, ".mp4");
    }

    public static boolean hasNonHtmlContent(List<String> items) {
        if (CollectionUtils.isEmpty(items)) {
            return false;
        }
        for (String item : items) {
            if (!item.endsWith(".html")) {
                return true;
            }
        }
        return false;
    }
}
