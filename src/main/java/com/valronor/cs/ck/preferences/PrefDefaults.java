/*
 * Holds the fallback value for each stored user preference when nothing has been saved.
 */
package com.valronor.cs.ck.preferences;

@SuppressWarnings("all")
public class PrefDefaults {

    /**
     * Every String preference defaults to null, so readers must handle a missing value.
     */
    public static final java.lang.String defaultIpAddress = null;
    public static final java.lang.String defaultOrgId = null;
    public static final java.lang.String defaultPersona = null;
    public static final java.lang.String defaultPrefPathDepartment = null;
    public static final java.lang.String defaultPrefPathDescription = null;
    public static final java.lang.String defaultPrefProductId = null;
    public static final java.lang.String defaultPrefSelectedPath = null;
    public static final java.lang.String defaultUserId = null;
    public static final java.lang.String defaultUserIdNum = null;
    /**
     * Boolean flags default to false and are boxed, matching the Boolean parameters the editor
     * takes.
     */
    public static final java.lang.Boolean defaultCkOfferingsUser = false;
    public static final java.lang.Boolean defaultDidSelectGerman = false;
    public static final java.lang.Boolean defaultMultiplePathsAvailable = false;
    public static final java.lang.Boolean defaultRegGuestUser = false;
    public static final java.lang.Boolean defaultShowMedlineContent = false;
    public static final java.lang.Boolean defaultViewBrazilContent = false;
    public static final java.lang.Boolean defaultViewGermanContent = false;
    public static final java.lang.Boolean defaultViewNursingSkills = false;
    /**
     * The only numeric default; the editor stores this preference with putInt.
     */
    public static final java.lang.Integer defaultWhatsNewVersion = 0;
    /**
     * Sets default to null, not to an empty set.
     */
    public static final java.util.Set<java.lang.String> defaultFeatureIds = null;
    public static final java.util.Set<java.lang.String> defaultFences = null;
}
