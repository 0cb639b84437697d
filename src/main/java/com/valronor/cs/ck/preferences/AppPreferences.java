/*
 * Gives the app typed read and write access to values kept in the default SharedPreferences,
 * through one shared instance built on the first getInstance call. Each getter checks contains
 * first and returns the matching PrefDefaults value when the key is absent, so an unset value and
 * a stored value are told apart. The product getters are the exception and fall back to fixed
 * literals. Each setter opens a UserPrefsEditor from edit(), calls one typed method on it, applies
 * it and returns this so calls can chain. The has/is methods are thin aliases over the getters or
 * over contains.
 */
package com.valronor.cs.ck.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

public class AppPreferences extends prefs.wrapper.PreferencesWrapper {

    /**
     * Lazily created shared instance; nothing in this class ever resets it to null.
     */
    private static AppPreferences instance;

    public AppPreferences(SharedPreferences sharedPrefs) {
        super(sharedPrefs);
    }

    @NonNull
    public static AppPreferences getInstance(Context ctx) {
        // Only the Context from the first call is used to reach the store; later calls return the
        // same object whatever Context they pass.
        if (instance == null) {
            SharedPreferences defaultPrefs = getDefaultPreferences(ctx);
            instance = new AppPreferences(defaultPrefs);
        }
        return instance;
    }

    /**
     * Protected static hook that returns the app's default SharedPreferences, so every getInstance
     * caller reads and writes the same store.
     */
    protected static SharedPreferences getDefaultPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * Wraps the parent's editor in UserPrefsEditor so setters can use its typed methods. The lint
     * suppression covers returning the editor without applying it, which leaves apply to the
     * caller, as every setter here does.
     */
    @SuppressLint("CommitPrefEdits")
    @NonNull
    @Override
    public UserPrefsEditor edit() {
        return new UserPrefsEditor(super.edit());
    }

    /**
     * True only while the key is stored. After clearSelectedProduct it turns false, and
     * getSelectedProductNoId then returns GLOBAL.
     */
    public boolean hasSelectedProduct() {
        return contains("SELECTED_PRODUCT_NO_ID");
    }

    /**
     * Removes the key through a fresh editor and applies it at once. Returns this so calls can
     * chain.
     */
    public AppPreferences clearSelectedProduct() {
        prefs.wrapper.EditorWrapper editor = this.edit();
        editor.remove("SELECTED_PRODUCT_NO_ID");
        editor.apply();
        return this;
    }

    public boolean hasProductId() {
        return contains("PREF_PRODUCT_ID");
    }

    /**
     * Once the key is removed, getProductId falls back to CK_US.
     */
    public AppPreferences clearProductId() {
        prefs.wrapper.EditorWrapper editor = this.edit();
        editor.remove("PREF_PRODUCT_ID");
        editor.apply();
        return this;
    }

    /**
     * After removal, getPathDescription yields PrefDefaults.defaultPrefPathDescription.
     */
    public AppPreferences clearPathDescription() {
        prefs.wrapper.EditorWrapper editor = this.edit();
        editor.remove("PREF_PATH_DESCRIPTION");
        editor.apply();
        return this;
    }

    /**
     * Forwards to getMultiplePathsAvailable, so it shares that getter's default when the key is
     * missing.
     */
    public Boolean hasMultiplePaths() {
        return this.getMultiplePathsAvailable();
    }

    public Boolean isNursingSkillsViewable() {
        return this.getViewNursingSkills();
    }

    @Nullable
    public String getUserIdNum() {
        // An absent key returns the PrefDefaults value. The null passed to getString below is only
        // that read's own fallback, not what callers get for a missing key.
        if (!this.contains("USER_ID_NUM")) {
            return PrefDefaults.defaultUserIdNum;
        }
        return  this.getString("USER_ID_NUM", null);
    }
    @Nullable
    public String getUserId() {
        if (!this.contains("USER_ID")) {
            return PrefDefaults.defaultUserId;
        }
        return  this.getString("USER_ID", null);
    }

    public Boolean isGermanSelected() {
        return this.getDidSelectGerman();
    }

    public Boolean isGuestUser() {
        return this.getRegGuestUser();
    }

    public Boolean isMedlineContentShown() {
        return this.getShowMedlineContent();
    }

    /**
     * The Boolean getters share one pattern: the contains check routes a missing key to
     * PrefDefaults, and the false given to getBoolean is just the read's fallback. So if a
     * PrefDefaults value is true, callers see true until something is written.
     */
    public Boolean getViewNursingSkills() {
        if (!this.contains("VIEW_NURSING_SKILLS")) {
            return PrefDefaults.defaultViewNursingSkills;
        }
        return  this.getBoolean("VIEW_NURSING_SKILLS", false);
    }
    public Boolean getDidSelectGerman() {
        if (!this.contains("DID_SELECT_GERMAN")) {
            return PrefDefaults.defaultDidSelectGerman;
        }
        return  this.getBoolean("DID_SELECT_GERMAN", false);
    }
    public Boolean getCkOfferingsUser() {
        if (!this.contains("CK_OFFERINGS_USER")) {
            return PrefDefaults.defaultCkOfferingsUser;
        }
        return  this.getBoolean("CK_OFFERINGS_USER", false);
    }
    public Boolean getRegGuestUser() {
        if (!this.contains("REG_GUEST_USER")) {
            return PrefDefaults.defaultRegGuestUser;
        }
        return  this.getBoolean("REG_GUEST_USER", false);
    }
    public Boolean getShowMedlineContent() {
        if (!this.contains("SHOW_MEDLINE_CONTENT")) {
            return PrefDefaults.defaultShowMedlineContent;
        }
        return  this.getBoolean("SHOW_MEDLINE_CONTENT", false);
    }


    /**
     * Each setter opens and applies its own editor, so
     * setMultiplePathsAvailable(a).setViewNursingSkills(b) makes two separate writes. Calling
     * edit() directly lets several changes go through one editor.
     */
    public AppPreferences setMultiplePathsAvailable(Boolean value) {
        UserPrefsEditor editor = this.edit();
        editor.setMultiplePathsAvailable(value);
        editor.apply();
        return this;
    }

    public AppPreferences setViewBrazilContent(Boolean value) {
        UserPrefsEditor editor = this.edit();
        editor.setViewBrazilContent(value);
        editor.apply();
        return this;
    }

    public AppPreferences setViewGermanContent(Boolean value) {
        UserPrefsEditor editor = this.edit();
        editor.setViewGermanContent(value);
        editor.apply();
        return this;
    }

    public AppPreferences setViewNursingSkills(Boolean value) {
        UserPrefsEditor editor = this.edit();
        editor.setViewNursingSkills(value);
        editor.apply();
        return this;
    }

    public AppPreferences setUserIdNum(String value) {
        UserPrefsEditor editor = this.edit();
        editor.setUserIdNum(value);
        editor.apply();
        return this;
    }

    public AppPreferences setUserId(String value) {
        UserPrefsEditor editor = this.edit();
        editor.setUserId(value);
        editor.apply();
        return this;
    }

    public AppPreferences setDidSelectGerman(Boolean value) {
        UserPrefsEditor editor = this.edit();
        editor.setDidSelectGerman(value);
        editor.apply();
        return this;
    }

    public AppPreferences setFeatureIds(Set<String> value) {
        UserPrefsEditor editor = this.edit();
        editor.setFeatureIds(value);
        editor.apply();
        return this;
    }

    public AppPreferences setFences(Set<String> value) {
        UserPrefsEditor editor = this.edit();
        editor.setFences(value);
        editor.apply();
        return this;
    }

    public AppPreferences setIpAddress(String value) {
        UserPrefsEditor editor = this.edit();
        editor.setIpAddress(value);
        editor.apply();
        return this;
    }

    /**
     * Returns PrefDefaults.defaultFeatureIds when FEATURE_IDS is absent, otherwise the stored
     * string set.
     */
    @Nullable
    public Set<String> getFeatureIds() {
        if (!this.contains("FEATURE_IDS")) {
            return PrefDefaults.defaultFeatureIds;
        }
        return  this.getStringSet("FEATURE_IDS", null);
    }

    @Nullable
    public Set<String> getFences() {
        if (!this.contains("FENCES")) {
            return PrefDefaults.defaultFences;
        }
        return  this.getStringSet("FENCES", null);
    }

    @Nullable
    public String getIpAddress() {
        if (!this.contains("IP_ADDRESS")) {
            return PrefDefaults.defaultIpAddress;
        }
        return  this.getString("IP_ADDRESS", null);
    }

    public AppPreferences setCkOfferingsUser(Boolean value) {
        UserPrefsEditor editor = this.edit();
        editor.setCkOfferingsUser(value);
        editor.apply();
        return this;
    }

    public AppPreferences setRegGuestUser(Boolean value) {
        UserPrefsEditor editor = this.edit();
        editor.setRegGuestUser(value);
        editor.apply();
        return this;
    }

    public AppPreferences setOrgId(String value) {
        UserPrefsEditor editor = this.edit();
        editor.setOrgId(value);
        editor.apply();
        return this;
    }

    /**
     * The editor method called here is setPrefPathDepartment, while getPathDepartment reads the
     * key PREF_PATH_DEPARTMENT.
     */
    public AppPreferences setPathDepartment(String value) {
        UserPrefsEditor editor = this.edit();
        editor.setPrefPathDepartment(value);
        editor.apply();
        return this;
    }

    public AppPreferences setPathDescription(String value) {
        UserPrefsEditor editor = this.edit();
        editor.setPrefPathDescription(value);
        editor.apply();
        return this;
    }

    public AppPreferences setSelectedPath(String value) {
        UserPrefsEditor editor = this.edit();
        editor.setPrefSelectedPath(value);
        editor.apply();
        return this;
    }

    public AppPreferences setPersona(String value) {
        UserPrefsEditor editor = this.edit();
        editor.setPersona(value);
        editor.apply();
        return this;
    }

    public AppPreferences setSelectedProductNoId(String value) {
        UserPrefsEditor editor = this.edit();
        editor.setSelectedProductNoId(value);
        editor.apply();
        return this;
    }

    public AppPreferences setProductId(String value) {
        UserPrefsEditor editor = this.edit();
        editor.setPrefProductId(value);
        editor.apply();
        return this;
    }

    @Nullable
    public String getOrgId() {
        if (!this.contains("ORG_ID")) {
            return PrefDefaults.defaultOrgId;
        }
        return  this.getString("ORG_ID", null);
    }
    @Nullable
    public String getPathDepartment() {
        if (!this.contains("PREF_PATH_DEPARTMENT")) {
            return PrefDefaults.defaultPrefPathDepartment;
        }
        return  this.getString("PREF_PATH_DEPARTMENT", null);
    }
    @Nullable
    public String getPathDescription() {
        if (!this.contains("PREF_PATH_DESCRIPTION")) {
            return PrefDefaults.defaultPrefPathDescription;
        }
        return  this.getString("PREF_PATH_DESCRIPTION", null);
    }
    @Nullable
    public String getSelectedPath() {
        if (!this.contains("PREF_SELECTED_PATH")) {
            return PrefDefaults.defaultPrefSelectedPath;
        }
        return  this.getString("PREF_SELECTED_PATH", null);
    }
    @Nullable
    public String getPersona() {
        if (!this.contains("PERSONA")) {
            return PrefDefaults.defaultPersona;
        }
        return  this.getString("PERSONA", null);
    }

    /**
     * Unlike most getters, the fallback here is a literal rather than a PrefDefaults field: an
     * absent key, as right after clearSelectedProduct, yields GLOBAL.
     */
    public String getSelectedProductNoId() {
        if (!this.contains("SELECTED_PRODUCT_NO_ID")) {
            return "GLOBAL";
        }
        return  this.getString("SELECTED_PRODUCT_NO_ID", null);
    }
    /**
     * Defaults to CK_US when no id is stored. Passing that to
     * BrowsableContentType.getBrowsableContentTypesByProductId returns its eight-entry CK_US list
     * rather than the empty array.
     */
    public String getProductId() {
        if (!this.contains("PREF_PRODUCT_ID")) {
            return "CK_US";
        }
        return  this.getString("PREF_PRODUCT_ID", null);
    }

    public AppPreferences setShowMedlineContent(Boolean value) {
        UserPrefsEditor editor = this.edit();
        editor.setShowMedlineContent(value);
        editor.apply();
        return this;
    }

    public AppPreferences setWhatsNewVersion(Integer value) {
        UserPrefsEditor editor = this.edit();
        editor.setWhatsNewVersion(value);
        editor.apply();
        return this;
    }

    /**
     * An absent key yields defaultWhatsNewVersion. The 0 below is only getInt's fallback.
     */
    public Integer getWhatsNewVersion() {
        if (!this.contains("WHATS_NEW_VERSION")) {
            return PrefDefaults.defaultWhatsNewVersion;
        }
        return  this.getInt("WHATS_NEW_VERSION", 0);
    }




    public Boolean getMultiplePathsAvailable() {
        if (!this.contains("MULTIPLE_PATHS_AVAILABLE")) {
            return PrefDefaults.defaultMultiplePathsAvailable;
        }
        return  this.getBoolean("MULTIPLE_PATHS_AVAILABLE", false);
    }

    public Boolean getViewBrazilContent() {
        if (!this.contains("VIEW_BRAZIL_CONTENT")) {
            return PrefDefaults.defaultViewBrazilContent;
        }
        return  this.getBoolean("VIEW_BRAZIL_CONTENT", false);
    }

    public Boolean getViewGermanContent() {
        if (!this.contains("VIEW_GERMAN_CONTENT")) {
            return PrefDefaults.defaultViewGermanContent;
        }
        return  this.getBoolean("VIEW_GERMAN_CONTENT", false);
    }

}
