/*
 * Stages user preference changes on a wrapped SharedPreferences editor through typed setters that
 * can be chained. Each setter removes its key when given null and otherwise writes the value under
 * a fixed upper-case key, returning this editor so several changes can be grouped in one chain.
 */
package com.valronor.cs.ck.preferences;

import android.content.SharedPreferences;

/**
 * An editor for user preference settings.
 */
@SuppressWarnings("all")
public class UserPrefsEditor extends prefs.wrapper.EditorWrapper {
    /**
     * Create a new UserPrefsEditor.
     *
     * @param editor The SharedPreferences editor.
     */
    public UserPrefsEditor(final SharedPreferences.Editor editor) {
        // Every put and remove call below goes through the wrapper built on this editor.
        super(editor);
    }

    public UserPrefsEditor setUserId(final java.lang.String cachedValue) {
        // Null removes the stored value instead of saving it, so the key is absent afterwards.
        if (cachedValue == null) {
            remove("USER_ID");
        }
        else {
            // Writes under USER_ID in SharedPreferences, which is separate from the KEY_USER_ID
            // value that UserPrefs keeps in Hawk.
            putString("USER_ID", cachedValue);
        }
        // Returning this allows calls such as setUserId(a).setOrgId(b).
        return this;
    }

    /**
     * Booleans are written with putBoolean(), Strings with putString(), Sets with putStringSet()
     * and the Integer with putInt(). Keep each key on the same call, since SharedPreferences
     * throws ClassCastException when a key is read back as another type.
     */
    public UserPrefsEditor setDidSelectGerman(final java.lang.Boolean cachedValue) {
        if (cachedValue == null) {
            remove("DID_SELECT_GERMAN");
        }
        else {
            // Unboxes cachedValue, which is why the null check must come first: a null Boolean
            // would throw NullPointerException here.
            putBoolean("DID_SELECT_GERMAN", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setFeatureIds(final java.util.Set<java.lang.String> cachedValue) {
        if (cachedValue == null) {
            remove("FEATURE_IDS");
        }
        else {
            // Stores the set as given under FEATURE_IDS; an empty set is kept as empty rather than
            // removed.
            putStringSet("FEATURE_IDS", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setFences(final java.util.Set<java.lang.String> cachedValue) {
        if (cachedValue == null) {
            remove("FENCES");
        }
        else {
            // Only null removes FENCES; an empty set is still stored.
            putStringSet("FENCES", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setIpAddress(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            remove("IP_ADDRESS");
        }
        else {
            putString("IP_ADDRESS", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setCkOfferingsUser(final java.lang.Boolean cachedValue) {
        if (cachedValue == null) {
            remove("CK_OFFERINGS_USER");
        }
        else {
            putBoolean("CK_OFFERINGS_USER", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setRegGuestUser(final java.lang.Boolean cachedValue) {
        if (cachedValue == null) {
            remove("REG_GUEST_USER");
        }
        else {
            putBoolean("REG_GUEST_USER", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setOrgId(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            remove("ORG_ID");
        }
        else {
            // An empty string is not null, so it is stored as an empty value and does not remove
            // ORG_ID.
            putString("ORG_ID", cachedValue);
        }
        return this;
    }

    /**
     * Department, description and selected path are separate keys; setting one leaves the others
     * unchanged.
     */
    public UserPrefsEditor setPrefPathDepartment(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            remove("PREF_PATH_DEPARTMENT");
        }
        else {
            putString("PREF_PATH_DEPARTMENT", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setPrefPathDescription(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            remove("PREF_PATH_DESCRIPTION");
        }
        else {
            putString("PREF_PATH_DESCRIPTION", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setPrefSelectedPath(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            remove("PREF_SELECTED_PATH");
        }
        else {
            putString("PREF_SELECTED_PATH", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setPersona(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            remove("PERSONA");
        }
        else {
            putString("PERSONA", cachedValue);
        }
        return this;
    }

    /**
     * SELECTED_PRODUCT_NO_ID has no matching entry in PrefDefaults, unlike PREF_PRODUCT_ID below.
     */
    public UserPrefsEditor setSelectedProductNoId(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            remove("SELECTED_PRODUCT_NO_ID");
        }
        else {
            putString("SELECTED_PRODUCT_NO_ID", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setPrefProductId(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            remove("PREF_PRODUCT_ID");
        }
        else {
            putString("PREF_PRODUCT_ID", cachedValue);
        }
        return this;
    }

    /**
     * Each Boolean setter stores false as well as true; only null removes the key.
     */
    public UserPrefsEditor setShowMedlineContent(final java.lang.Boolean cachedValue) {
        if (cachedValue == null) {
            remove("SHOW_MEDLINE_CONTENT");
        }
        else {
            putBoolean("SHOW_MEDLINE_CONTENT", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setWhatsNewVersion(final java.lang.Integer cachedValue) {
        if (cachedValue == null) {
            remove("WHATS_NEW_VERSION");
        }
        else {
            // putInt unboxes the Integer, so null must take the remove path; for example, 3 is
            // stored as the int 3.
            putInt("WHATS_NEW_VERSION", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setMultiplePathsAvailable(final java.lang.Boolean cachedValue) {
        if (cachedValue == null) {
            remove("MULTIPLE_PATHS_AVAILABLE");
        }
        else {
            putBoolean("MULTIPLE_PATHS_AVAILABLE", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setViewBrazilContent(final java.lang.Boolean cachedValue) {
        if (cachedValue == null) {
            remove("VIEW_BRAZIL_CONTENT");
        }
        else {
            putBoolean("VIEW_BRAZIL_CONTENT", cachedValue);
        }
        return this;
    }

    /**
     * Kept separate from DID_SELECT_GERMAN; the two flags are written independently.
     */
    public UserPrefsEditor setViewGermanContent(final java.lang.Boolean cachedValue) {
        if (cachedValue == null) {
            remove("VIEW_GERMAN_CONTENT");
        }
        else {
            putBoolean("VIEW_GERMAN_CONTENT", cachedValue);
        }
        return this;
    }

    public UserPrefsEditor setViewNursingSkills(final java.lang.Boolean cachedValue) {
        if (cachedValue == null) {
            remove("VIEW_NURSING_SKILLS");
        }
        else {
            putBoolean("VIEW_NURSING_SKILLS", cachedValue);
        }
        return this;
    }

    /**
     * USER_ID_NUM is written as a String, so it must be read back with getString, not getInt.
     */
    public UserPrefsEditor setUserIdNum(final java.lang.String cachedValue) {
        if (cachedValue == null) {
            remove("USER_ID_NUM");
        }
        else {
            putString("USER_ID_NUM", cachedValue);
        }
        return this;
    }

}
