/*
 * Lists switchable app features, each tagged with a server feature key, an optional access key and
 * the product codes it is limited to. isAvailable combines these tags with the user's feature ids,
 * fences, offerings flag and product code to decide availability, and SharedPrefsSettings calls it
 * for feature, PDF, section and role checks. names and keys build parallel arrays in declaration
 * order, so index i in both refers to the same constant.
 */
package com.valronor.cs.ck.session;

import com.valronor.cs.ck.data.utils.CollectionUtils;

import java.util.Arrays;
import java.util.Set;

public enum Feature {

    CME(
        "FEATURE_CME",
        "",
        new String[]{"CK_US"}
    ),

    IV_DOSAGE_CALC(
        "FEATURE_IV_DOSAGE_CALCULATOR",
        "",
        new String[]{"CK_AU_NURSING", "CK_US_NURSING"}
    ),

    PO_DOSAGE_CALC(
        "FEATURE_PO_DOSAGE_CALCULATOR",
        "",
        new String[]{"CK_AU_NURSING", "CK_US_NURSING"}
    ),

    BODY_SURFACE_AREA_CALC(
        "FEATURE_BODY_SURFACE_AREA_CALCULATOR",
        "",
        new String[]{"CK_AU_NURSING", "CK_US_NURSING"}
    ),

    BROWSE(
        "FEATURE_BROWSE",
        "",
        new String[0]
    ),

    BOOK_PDF_ANON_ACCESS(
        "FEATURE_ANONYMOUS_BOOK_PDF",
        "REQUIRE_BOOK_PDF_LOGIN",
        new String[0]
    ),

    BOOK_PDF_ACCESS(
        "FEATURE_BOOK_PDF",
        "ALLOW_BOOK_PDF_ACCESS",
        new String[0]
    ),

    JOURNAL_PDF_ANON_ACCESS(
        "FEATURE_ANONYMOUS_JOURNAL_PDF",
        "REQUIRE_JOURNAL_PDF_LOGIN",
        new String[0]
    ),

    JOURNAL_PDF_ACCESS(
        "FEATURE_JOURNAL_PDF",
        "ALLOW_JOURNAL_PDF_ACCESS",
        new String[0]
    ),

    PHYSICIAN_ROLE(
        "FEATURE_PERSONA_PHYSICIAN",
        "",
        new String[0]
    ),

    NURSING_ROLE(
        "FEATURE_PERSONA_NURSING",
        "",
        new String[]{"CK_AU", "CK_US", "CK_AU_NURSING", "CK_US_NURSING"}
    ),

    PHARMA_ROLE(
        "FEATURE_PERSONA_PHARMACIST",
        "",
        new String[0]
    );

    /**
     * Looked up in the user's feature id set, and only for offerings users.
     */
    public final String featureKey;
    /**
     * Looked up in the fence set for users who are not offerings users; an empty string skips the
     * fence check and falls back to the product list.
     */
    public final String accessKey;
    public final String[] products;

    Feature(
        String featureKey,
        String accessKey,
        String[] products
    ) {
        this.featureKey = featureKey;
        this.accessKey = accessKey;
        this.products = products;
    }

    // An empty product list means the feature applies to every product.
    private static boolean matchesProduct(Feature feature, String product) {
        return feature.products.length <= 0 || Arrays.asList(feature.products).contains(product);
    }

    public static String[] names() {
        final String[] names = new String[values().length];
        final Feature[] features = values();

        for (int i = 0; i < values().length; i++) {
            // Underscores become spaces, so IV_DOSAGE_CALC yields "IV DOSAGE CALC".
            names[i] = features[i].name().replace("_", " ");
        }

        return names;
    }

    public static String[] keys() {
        final String[] keys = new String[values().length];
        final Feature[] features = values();

        for (int i = 0; i < values().length; i++) {
            keys[i] = features[i].featureKey;
        }

        return keys;
    }

    public static boolean isAvailable(
        Feature f,
        Set<String> featureIds,
        Set<String> fences,
        boolean isOfferingsUser,
        String product
    ) {
        // Three outcomes: an offerings user with feature ids needs both a product match and the
        // feature key among the ids, an offerings user without ids gets false, and anyone else is
        // judged by fences or by product.
        if (isOfferingsUser && CollectionUtils.isNotEmpty(featureIds)) {
            return matchesProduct(f, product) && featureIds.contains(f.featureKey);
        } else if (!isOfferingsUser) {
            // The product is ignored here: with fences {"ALLOW_BOOK_PDF_ACCESS"} BOOK_PDF_ACCESS
            // is off, while BOOK_PDF_ANON_ACCESS, keyed "REQUIRE_BOOK_PDF_LOGIN", stays on.
            if (!f.accessKey.equals("") && CollectionUtils.isNotEmpty(fences)) {
                return !fences.contains(f.accessKey);
            } else {
                // Reached when the feature has no access key or no fences are stored;
                // IV_DOSAGE_CALC for product "CK_US" is then off because its list holds only the
                // two nursing products.
                return matchesProduct(f, product);
            }
        }
        return false;
    }
}
