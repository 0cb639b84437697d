package com.valronor.cs.ck.preferences;

import android.content.SharedPreferences;

/**
 * An editor for user preference settings.
 */
@SuppressWarnings("all")
public class UserPrefsEditor extends j.a.a.a.a {
    /**
     * Create a new UserPrefsEditor.
     *
     * @param editor The SharedPreferences editor.
     */
    public UserPrefsEditor(final SharedPreferences.Editor editor) {
        // Changes go into the given editor; this class never calls commit() or apply() itself.
        super(editor);
    }

    /**
     * Every setter follows one rule: null removes the key, and any other value is written. Each
     * returns this for chaining. These keys differ from those in UserPrefs, for example "USER_ID"
     * versus "KEY_USER_ID".
     */
    public UserPrefsEditor setUserId(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            n("USER_ID");
        }
        else {
            j("USER_ID", cachedValue);
        }
        return this;
    }

    /**
     * Booleans are written with b(), Strings with j(), Sets with m() and the Integer with g().
     * Keep each key on the same call, since SharedPreferences throws ClassCastException when a key
     * is read back as another type.
     */
    public UserPrefsEditor setDidSelectGerman(final java.lang.Boolean cachedValue) {
        if (cachedValue == null) {
            n("DID_SELECT_GERMAN");
        }
        else {
            b("DID_SELECT_GERMAN", cachedValue);
        }
        return this;
    }

    /**
     * An empty set is written as an empty set; only null removes the key.
     */
    public UserPrefsEditor setFeatureIds(final java.util.Set<java.lang.String> cachedValue) {
        if (cachedValue == null) {
            n("FEATURE_IDS");
        }
        else {
            m("FEATURE_IDS", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setFences(final java.util.Set<java.lang.String> cachedValue) {
        if (cachedValue == null) {
            n("FENCES");
        }
        else {
            m("FENCES", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setIpAddress(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            n("IP_ADDRESS");
        }
        else {
            j("IP_ADDRESS", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setCkOfferingsUser(final java.lang.Boolean cachedValue) {
        if (cachedValue == null) {
            n("CK_OFFERINGS_USER");
        }
        else {
            b("CK_OFFERINGS_USER", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setRegGuestUser(final java.lang.Boolean cachedValue) {
        if (cachedValue == null) {
            n("REG_GUEST_USER");
        }
        else {
            b("REG_GUEST_USER", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setOrgId(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            n("ORG_ID");
        }
        else {
            j("ORG_ID", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setPrefPathDepartment(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            n("PREF_PATH_DEPARTMENT");
        }
        else {
            j("PREF_PATH_DEPARTMENT", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setPrefPathDescription(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            n("PREF_PATH_DESCRIPTION");
        }
        else {
            j("PREF_PATH_DESCRIPTION", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setPrefSelectedPath(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            n("PREF_SELECTED_PATH");
        }
        else {
            j("PREF_SELECTED_PATH", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setPersona(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            n("PERSONA");
        }
        else {
            j("PERSONA", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setSelectedProductNoId(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            n("SELECTED_PRODUCT_NO_ID");
        }
        else {
            j("SELECTED_PRODUCT_NO_ID", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setPrefProductId(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            n("PREF_PRODUCT_ID");
        }
        else {
            j("PREF_PRODUCT_ID", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setShowMedlineContent(final java.lang.Boolean cachedValue) {
        if (cachedValue == null) {
            n("SHOW_MEDLINE_CONTENT");
        }
        else {
            b("SHOW_MEDLINE_CONTENT", cachedValue);
        }
        return this;
    }

    /**
     * Null removes the key rather than storing 0.
     */
    public UserPrefsEditor setWhatsNewVersion(final java.lang.Integer cachedValue) {
        if (cachedValue == null) {
            n("WHATS_NEW_VERSION");
        }
        else {
            g("WHATS_NEW_VERSION", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setMultiplePathsAvailable(final java.lang.Boolean cachedValue) {
        if (cachedValue == null) {
            n("MULTIPLE_PATHS_AVAILABLE");
        }
        else {
            b("MULTIPLE_PATHS_AVAILABLE", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setViewBrazilContent(final java.lang.Boolean cachedValue) {
        if (cachedValue == null) {
            n("VIEW_BRAZIL_CONTENT");
        }
        else {
            b("VIEW_BRAZIL_CONTENT", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setViewGermanContent(final java.lang.Boolean cachedValue) {
        if (cachedValue == null) {
            n("VIEW_GERMAN_CONTENT");
        }
        else {
            b("VIEW_GERMAN_CONTENT", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setViewNursingSkills(final java.lang.Boolean cachedValue) {
        if (cachedValue == null) {
            n("VIEW_NURSING_SKILLS");
        }
        else {
            b("VIEW_NURSING_SKILLS", cachedValue);
        }
        return this;
    }

    /**
     * Stored under its own key, separate from "USER_ID".
     */
    public UserPrefsEditor setUserIdNum(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            n("USER_ID_NUM");
        }
        else {
            j("USER_ID_NUM", cachedValue);
        }
        return this;
    }

}
