/*
 * Implements AppSettings by delegating to the AppPreferences object and, for login data, to
 * UserPrefs. saveAuthState copies a server AuthState into many preference slots, and most getters
 * read one slot back, often through an accessor named differently from the getter. Feature, PDF,
 * section and role checks all pass the stored feature ids, fences, offerings flag and product code
 * to Feature.isAvailable, so they reflect whatever was last saved. The URL-prefix methods switch
 * on the stored product code and therefore need it set first.
 */
package com.valronor.cs.ck.session;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.valronor.cs.ck.data.auth.responses.AuthState;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.persona.ContentLocale;
import com.valronor.cs.ck.persona.NursingTool;
import com.valronor.cs.ck.persona.UserRole;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.util.DefaultUrls;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedPrefsSettings implements AppSettings {

    private AppPreferences prefs;

    public SharedPrefsSettings(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context);
        // State lives in the AppPreferences object returned by getInstance; this class holds no
        // other field.
        prefs = AppPreferences.getInstance(context);
    }

    /**
     * Reads the slot that setLanguage writes, so the two operate on one stored value.
     */
    @Override
    public String getAccessToken() {
        return prefs.getSelectedProductNoId();
    }

    /**
     * Writes the same flag that isClinicalSkillsAccessible reads back.
     */
    @Override
    public void setRememberMe(boolean isChecked) {
        prefs.setMultiplePathsAvailable(isChecked);
    }

    /**
     * Backed by the flag that setAnalyticsOptIn writes.
     */
    @Override
    public boolean isLoggedIn() {
        return prefs.isGermanSelected();
    }

    /**
     * Non-nursing products share one hash-route prefix and the two nursing products add
     * "nursing/"; any other code throws IllegalArgumentException, and a null product throws
     * NullPointerException from the string switch.
     */
    @Override
    public String getTopicUrlPrefix() {
        final String product = getProduct();
        switch (product) {
            case "CK_US":
            case "CK_AU":
            case "CK_FR":
            case "CK_ES":
            case "CK_JP":
            case "CK_SOUTH_ASIA":
                return "#!/topic/";

            case "CK_AU_NURSING":
            case "CK_US_NURSING":
                return "nursing/#!/topic/";
        }

        throw new IllegalArgumentException("No content url for product=" + product);
    }

    /**
     * The offerings flag comes from prefs.getCkOfferingsUser, filled from
     * AuthState.isOfferingsUser, not from this class's isOfferingsUser.
     */
    @Override
    public boolean isFeatureEnabled(Feature feature) {
        return Feature.isAvailable(
            feature,
            getFeatureIds(),
            getFences(),
            prefs.getCkOfferingsUser(),
            getProduct()
        );
    }

    @Override
    public void setLanguage(String language) {
        prefs.setSelectedProductNoId(language);
    }

    @Override
    public void setAnalyticsOptIn(boolean analyticsOptIn) {
        prefs.setDidSelectGerman(analyticsOptIn);
    }

    /**
     * Keeps NursingTool declaration order and includes each tool whose linked feature passes
     * Feature.isAvailable.
     */
    @Override
    public List<NursingTool> getAvailableSections() {
        final List<NursingTool> nursingToolList = new ArrayList<>();
        for (NursingTool tool : NursingTool.values()) {
            if (
                Feature.isAvailable(
                    tool.feature,
                    getFeatureIds(),
                    getFences(),
                    prefs.getCkOfferingsUser(),
                    getProduct()
                )
            ) {
                nursingToolList.add(tool);
            }
        }
        return nursingToolList;
    }

    /**
     * True when either the logged-in or the anonymous variant is available; a non-offerings user
     * fenced only on "ALLOW_BOOK_PDF_ACCESS" still gets true through the anonymous variant, whose
     * access key is "REQUIRE_BOOK_PDF_LOGIN".
     */
    @Override
    public boolean hasBookPdfAccess() {
        return Feature.isAvailable(
                Feature.BOOK_PDF_ACCESS,
                getFeatureIds(),
                getFences(),
                prefs.getCkOfferingsUser(),
                getProduct()
            )
            || Feature.isAvailable(
                Feature.BOOK_PDF_ANON_ACCESS,
                getFeatureIds(),
                getFences(),
                prefs.getCkOfferingsUser(),
                getProduct()
            );
    }

    /**
     * Returns the account name that saveAuthState stores and resetPreferences clears.
     */
    @Override
    public String getSessionKey() {
        return prefs.getPathDescription();
    }

    @Override
    public boolean isFirstRun() {
        return prefs.hasSelectedProduct();
    }

    @Override
    public void setTheme(String theme) {
        prefs.setSelectedPath(theme);
    }

    /**
     * Same either-variant rule as hasBookPdfAccess, applied to the journal features.
     */
    @Override
    public boolean hasJournalPdfAccess() {
        return Feature.isAvailable(
                Feature.JOURNAL_PDF_ACCESS,
                getFeatureIds(),
                getFences(),
                prefs.getCkOfferingsUser(),
                getProduct()
            )
            || Feature.isAvailable(
                Feature.JOURNAL_PDF_ANON_ACCESS,
                getFeatureIds(),
                getFences(),
                prefs.getCkOfferingsUser(),
                getProduct()
            );
    }

    @Override
    public void clearSession() {
        prefs.clearSelectedProduct();
    }

    /**
     * Same product mapping as getTopicUrlPrefix, with the content route.
     */
    @Override
    public String getContentUrlPrefix() {
        final String product = getProduct();
        switch (product) {
            case "CK_US":
            case "CK_AU":
            case "CK_FR":
            case "CK_ES":
            case "CK_JP":
            case "CK_SOUTH_ASIA":
                return "#!/content/";

            case "CK_AU_NURSING":
            case "CK_US_NURSING":
                return "nursing/#!/content/";
        }

        throw new IllegalArgumentException("No content url for product=" + product);
    }

    /**
     * Reads the flag that setNotificationsEnabled writes.
     */
    @Override
    public boolean isOfflineEnabled() {
        return prefs.isMedlineContentShown();
    }

    /**
     * Public helpers outside AppSettings; each call reads the currently stored set.
     */
    public Set<String> getFeatureIds() {
        return prefs.getFeatureIds();
    }

    public Set<String> getFences() {
        return prefs.getFences();
    }

    /**
     * Returns the AuthState username stored by saveAuthState.
     */
    @Override
    public String getUsername() {
        return prefs.getUserIdNum();
    }

    /**
     * Writes the product slot that getProduct, isTrialUser and clearCookies also use, so this
     * value drives every product-based method.
     */
    @Override
    public void setOfflineLocale(String locale) {
        prefs.setProductId(locale);
    }

    /**
     * Reflects AuthState.hasNursingClinicalSkillsAccess as stored by saveAuthState.
     */
    @Override
    public boolean isGuest() {
        return prefs.isNursingSkillsViewable();
    }

    /**
     * Returns the department name stored by saveAuthState.
     */
    @Override
    public String getRegion() {
        return prefs.getPathDepartment();
    }

    @Override
    public boolean isNursingProduct() {
        final String product = getProduct();
        return "CK_US_NURSING".equals(product) || "CK_AU_NURSING".equals(product);
    }

    @Override
    public void setNotificationsEnabled(boolean notifications) {
        prefs.setShowMedlineContent(notifications);
    }

    /**
     * A null state is ignored and leaves every stored value as it was.
     */
    @Override
    public void saveAuthState(final AuthState authState) {
        if (authState != null) {
            prefs.setUserIdNum(authState.getUsername());
            prefs.setPathDescription(authState.getAccountName());
            prefs.setPathDepartment(authState.getDepartmentName());
            prefs.setUserId(authState.getUserId());
            prefs.setOrgId(authState.getDepartmentId());
            prefs.setViewNursingSkills(authState.hasNursingClinicalSkillsAccess());
            prefs.setViewGermanContent(authState.isGermanContentAvailable());
            prefs.setViewBrazilContent(authState.isBrazilianContentAvailable());
            prefs.setRegGuestUser(authState.isRegGuest());
            prefs.setIpAddress(authState.getIp());
            prefs.setCkOfferingsUser(authState.isOfferingsUser());
            prefs.setFeatureIds(
                CollectionUtils.isNotEmpty(authState.getFeatureIds()) ? new HashSet<>(authState.getFeatureIds()) : null
            );
            prefs.setFences(new HashSet<>(authState.getFences()));
            // Login identifiers also go to UserPrefs, where CookieUtils.setSessionCookie and
            // clearAllSessionData read and clear them.
            UserPrefs.setUserId(authState.getUserId());
            UserPrefs.setUserEmail(authState.getEmail());
            // A null token or session id leaves the previous UserPrefs value in place rather than
            // clearing it.
            if (authState.getRememberMeToken() != null) {
                UserPrefs.setRememberMeToken(authState.getRememberMeToken());
            }
            if (authState.getSessionId() != null) {
                UserPrefs.setSessionId(authState.getSessionId());
            }
        }
    }

    @Override
    public void resetPreferences() {
        prefs.clearPathDescription();
    }

    @Override
    public boolean isGermanContentAvailable() {
        return prefs.getViewGermanContent();
    }

    /**
     * Writes the persona slot that getDefaultLocale prefers over the product default.
     */
    @Override
    public void setSessionId(String sessionId) {
        prefs.setPersona(sessionId);
    }

    @Override
    public int getSavedItemCount() {
        return prefs.getWhatsNewVersion();
    }

    /**
     * Same product mapping as getTopicUrlPrefix, with the browse route.
     */
    @Override
    public String getBrowseUrlPrefix() {
        final String product = getProduct();
        switch (product) {
            case "CK_US":
            case "CK_AU":
            case "CK_FR":
            case "CK_ES":
            case "CK_JP":
            case "CK_SOUTH_ASIA":
                return "#!/browse/";

            case "CK_AU_NURSING":
            case "CK_US_NURSING":
                return "nursing/#!/browse/";
        }

        throw new IllegalArgumentException("No content url for product=" + product);
    }

    @Override
    public boolean isPortugueseAvailable() {
        return prefs.getViewBrazilContent();
    }

    @Override
    public void clearCookies() {
        prefs.clearProductId();
    }

    /**
     * A stored non-empty value wins; otherwise the default comes from DefaultUrls.getUserType for
     * the current product.
     */
    @Override
    public String getDefaultLocale() {
        final String persona = prefs.getPersona();
        if (TextUtils.isEmpty(persona)) {
            return DefaultUrls.getUserType(getProduct());
        } else {
            return persona;
        }
    }

    /**
     * DEFAULT always comes first, then German and Portuguese in that order when their saved flags
     * are set; with both set the list is [DEFAULT, GERMAN, PORTUGUESE].
     */
    @Override
    public List<ContentLocale> getAvailableLanguages() {
        final List<ContentLocale> languages = new ArrayList<>();
        languages.add(ContentLocale.DEFAULT);
        if (isGermanContentAvailable()) {
            languages.add(ContentLocale.GERMAN);
        }
        if (isPortugueseAvailable()) {
            languages.add(ContentLocale.PORTUGUESE);
        }
        return languages;
    }

    @Override
    public boolean isNonNursingProduct() {
        return !isNursingProduct();
    }

    /**
     * True only when at least two UserRole entries pass Feature.isAvailable.
     */
    @Override
    public boolean hasMultipleResourceTypes() {
        return getAvailableResourceTypes().size() > 1;
    }

    @Override
    public String getProduct() {
        return prefs.getProductId();
    }

    @Override
    public String getUserId() {
        return prefs.getUserId();
    }

    /**
     * Returns the AuthState department id that saveAuthState stores through setOrgId.
     */
    @Override
    public String getRememberMeToken() {
        return prefs.getOrgId();
    }

    @Override
    public boolean isTrialUser() {
        return prefs.hasProductId();
    }

    @Override
    public List<UserRole> getAvailableResourceTypes() {
        final List<UserRole> resourceTypes = new ArrayList<>();
        for (UserRole role : UserRole.values()) {
            if (
                Feature.isAvailable(
                    role.feature,
                    getFeatureIds(),
                    getFences(),
                    prefs.getCkOfferingsUser(),
                    getProduct()
                )
            ) {
                resourceTypes.add(role);
            }
        }
        return resourceTypes;
    }

    @Override
    public boolean isClinicalSkillsAccessible() {
        return prefs.hasMultiplePaths();
    }

    /**
     * Reads the flag saved from AuthState.isRegGuest, which is separate from the offerings flag
     * used in feature checks.
     */
    @Override
    public boolean isOfferingsUser() {
        return prefs.getRegGuestUser();
    }

    /**
     * Returns the IP address stored by saveAuthState.
     */
    @Override
    public String getSessionType() {
        return prefs.getIpAddress();
    }
}
