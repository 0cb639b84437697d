/*
 * Defines the contract for reading and writing the signed-in user's session and app preferences.
 * It groups identity getters, preference setters, entitlement checks that answer whether a Feature
 * or PDF type is open to the current user, and product-dependent values such as URL prefixes,
 * locales and resource types. SharedPrefsSettings implements it, and CookieUtils builds one
 * whenever it needs the current product code.
 */
package com.valronor.cs.ck.session;

import com.valronor.cs.ck.data.auth.responses.AuthState;
import com.valronor.cs.ck.persona.ContentLocale;
import com.valronor.cs.ck.persona.NursingTool;
import com.valronor.cs.ck.persona.UserRole;

import java.util.List;

public interface AppSettings {

    String getAccessToken();

    void setRememberMe(boolean isChecked);

    boolean isLoggedIn();

    String getTopicUrlPrefix();

    boolean isFeatureEnabled(Feature feature);

    void setLanguage(String language);

    void setAnalyticsOptIn(boolean analyticsOptIn);

    List<NursingTool> getAvailableSections();

    boolean hasBookPdfAccess();

    String getSessionKey();

    boolean isFirstRun();

    void setTheme(String theme);

    boolean hasJournalPdfAccess();

    void clearSession();

    String getContentUrlPrefix();

    boolean isOfflineEnabled();

    String getUsername();

    void setOfflineLocale(String locale);

    boolean isGuest();

    String getRegion();

    boolean isNursingProduct();

    void setNotificationsEnabled(boolean notificationState);

    void saveAuthState(AuthState authState);

    void resetPreferences();

    boolean isGermanContentAvailable();

    void setSessionId(String sessionId);

    int getSavedItemCount();

    String getBrowseUrlPrefix();

    boolean isPortugueseAvailable();

    void clearCookies();

    String getDefaultLocale();

    List<ContentLocale> getAvailableLanguages();

    boolean isNonNursingProduct();

    boolean hasMultipleResourceTypes();

    /**
     * The product code feeds feature checks and URL choice; in SharedPrefsSettings the URL-prefix
     * methods throw for codes outside their fixed list.
     */
    String getProduct();

    String getUserId();

    String getRememberMeToken();

    boolean isTrialUser();

    List<UserRole> getAvailableResourceTypes();

    boolean isClinicalSkillsAccessible();

    boolean isOfferingsUser();

    String getSessionType();
}
