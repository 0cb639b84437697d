/*
 * Builds Adobe Mobile analytics calls from one shared, static map of context data that describes
 * the user, product and time of day. Setup methods (setUserData, setProductLanguage,
 * setLoggedInUser or setAnonymousUser, setProductNormal or setProductPremium) write into that map.
 * Each track method refreshes the half-hour time slot, copies the map, adds its own keys and
 * usually a page name built from the stored prefix, then sends it with Analytics.trackState or
 * trackAction. Many sends are skipped unless hasRequiredFields finds an event name, user ID,
 * account ID and product language, so the setup calls must run before tracking produces data.
 */
package com.valronor.cs.ck.analytics;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Visitor;
import com.valronor.cs.ck.data.auth.responses.AuthState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AdobeTracker {

  /**
   * Shared by every call. Entries are only added or overwritten, never removed. Track methods send
   * a copy, so their per-event keys stay out of it.
   */
  private static HashMap<String, Object> contextData = new HashMap<>();

  public static void setUserData(AuthState authState) {

    String marketingID = Visitor.getMarketingCloudId();

    contextData.put("marketingID", marketingID);
    contextData.put("elsBusinessUnit", "els:cs");

    contextData.put("ipAddress", authState.getIp());
    // The "ae:" prefix makes these entries non-empty whenever setUserData has run.
    // hasRequiredFields therefore only sees them missing before that call, or empty after
    // trackLogout blanks them.
    contextData.put("userID", "ae:" + authState.getUserId());
    contextData.put("accountID", "ae:" + authState.getAccountId());
    contextData.put("accountName", "ae:" + authState.getAccountName());

    // Refreshed here so the time slot is present even before the first track call.
    updateTimePart();
  }

  ///////////////////////////////////////////////////////////////////////////
  // Context Data
  ///////////////////////////////////////////////////////////////////////////

  private static HashMap<String, Object> copyContextData() {
    // Shallow copy: keys added to the result do not reach contextData, but the value objects are
    // shared.
    return new HashMap<String, Object>(contextData);
  }

  /**
   * Rounds the current time down to the half hour and adds the weekday. For example, 2:47 PM on a
   * Tuesday gives "2:30 PM Tuesday". The formatters use the device's default time zone and US
   * English names.
   */
  private static String currentTimeSlot() {
    // The formatters
    Date d = new Date();
    SimpleDateFormat hourFormat = new SimpleDateFormat("h", Locale.US);
    SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.US);
    SimpleDateFormat ampmFormat = new SimpleDateFormat("a", Locale.US);
    SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.US);

    // Minutes come from the "mm" pattern, so they are always 0 to 59 and one of the two branches
    // below always matches.
    Integer minutes = Integer.parseInt(minuteFormat.format(d));
    String minutesSlot = "00";

    if (minutes >= 0 && minutes < 30)
      minutesSlot = "00";
    else if (minutes >= 30 && minutes <= 59)
      minutesSlot = "30";

    return hourFormat.format(d) + ":" + minutesSlot + " " + ampmFormat.format(d) + " " + dayFormat.format(d);
  }

  private static String toHyphenated(String input) {
    return input.replace(" ", "-");
  }

  /**
   * The event name must be non-empty, and the copied map must hold non-empty userID, accountID and
   * elsProductLanguage values. A missing key fails its null check before toString is called.
   */
  private static boolean hasRequiredFields(String eventName, HashMap<String, Object> hm) {
    return (eventName != null &&
        !TextUtils.isEmpty(eventName) &&
        hm.get("userID") != null &&
        !TextUtils.isEmpty(hm.get("userID").toString()) &&
        hm.get("accountID") != null &&
        !TextUtils.isEmpty(hm.get("accountID").toString()) &&
        hm.get("elsProductLanguage") != null &&
        !TextUtils.isEmpty(hm.get("elsProductLanguage").toString())
    );
  }

  /**
   * Must be set before gated events are sent, since hasRequiredFields rejects a missing or empty
   * elsProductLanguage.
   */
  public static void setProductLanguage(String productLanguage) {
    contextData.put("elsProductLanguage", productLanguage);
  }


  /**
   * Keeps the text after the last '|' and drops the final character, e.g. "role|FULL)" gives
   * accessType "ae:FULL". With no '|' the substring starts at index 0. A null argument leaves
   * loginStatus and accessType unchanged.
   */
  public static void setLoggedInUser(String auth_entitlement) {
    if (auth_entitlement != null) {
      contextData.put("loginStatus", "logged in");
      contextData.put("accessType", "ae:" + auth_entitlement.substring(auth_entitlement.lastIndexOf('|') + 1, auth_entitlement.length() - 1));
    }
  }

  /**
   * Writes the same accessType value that trackLogout uses when it blanks the user.
   */
  public static void setAnonymousUser() {
    contextData.put("loginStatus", "anonymous");
    contextData.put("accessType", "ck-anon-guest");
  }

  /**
   * Normal and premium differ only in elsProductVariant. Both set the "ck:m:en:" prefix that the
   * track methods put in front of event names.
   */
  public static void setProductNormal() {
    contextData.put("elsProduct", "ck");
    contextData.put("elsProductVariant", "n");
    contextData.put("elsPagenamePrefix", "ck:m:en:");
  }

  public static void setProductPremium() {
    contextData.put("elsProduct", "ck");
    contextData.put("elsProductVariant", "p");
    contextData.put("elsPagenamePrefix", "ck:m:en:");
  }

  public static void updateTimePart() {
    contextData.put("timePart", currentTimeSlot());
  }

  ///////////////////////////////////////////////////////////////////////////
  // Events
  ///////////////////////////////////////////////////////////////////////////
  public static void trackGaEvent(String category, String action, String label) {

    // Spaces become hyphens after formatting. For example, category "Search Page" and action "Open
    // Result" give "event:Search-Page:Open-Result".
    String eventName = toHyphenated(String.format("event:%s:%s", category, action));
    // Refreshing before the copy puts the current slot into this event; every track method keeps
    // this order.
    updateTimePart();
    HashMap<String, Object> hm = copyContextData();

    // Add GA specific values with adobe event
    hm.put("ga_category", category);
    hm.put("ga_action", action);
    hm.put("ga_label", label);

    // With the normal prefix, the example above becomes page name
    // "ck:m:en:event:search-page:open-result". Lowercasing uses the default locale.
    String evarPagename = (contextData.get("elsPagenamePrefix") + eventName).toLowerCase();
    hm.put("pageName", evarPagename);

    // Sent as a state rather than an action, and only when the required fields are present.
    if (hasRequiredFields(eventName, hm)) {
      Analytics.trackState(evarPagename, hm);
    }
  }


  @SuppressLint("DefaultLocale")
  public static void trackSearch(String eventName, String searchType, String searchCriteria, String facets, String sortFilters, String resultsCount) {

    updateTimePart();
    HashMap<String, Object> hm = copyContextData();

    hm.put("searchType", searchType);
    hm.put("criteria", searchCriteria);
    hm.put("facets", facets);
    hm.put("sort", sortFilters);
    hm.put("results", resultsCount);


    // The search action is sent without the required-field check. The page view that follows goes
    // through trackPageView and is checked, so it can be dropped while the action is still sent.
    Analytics.trackAction("search", hm);
    trackPageView((contextData.get("elsPagenamePrefix") + eventName).toLowerCase());
  }


  @SuppressLint("DefaultLocale")
  public static void trackContentAction(
      String contentAction,
      String evarPagename,
      String contentId,
      String massPublisher,
      String fullJournalName,
      String copyRight,
      String massIndexTerm,
      String massJournalVolume,
      String massJournalIssue,
      String chapterTitle,
      String enrresultAny,
      String invoker,
      String contentModel,
      String evar18
  ) {
    updateTimePart();
    HashMap<String, Object> hm = copyContextData();

    // Example with contentId "c1", fullJournalName "Book", invoker "T" and bibliographic string B:
    // ";ck:c1;;;;evar17=mime-html|evar20=ck-Book:scope-full|evar75=T|evar28=B".
    String PRODUCTS_FORMAT = ";ck:%s;;;;evar17=mime-html|evar20=ck-%s:scope-full|evar75=%s|evar28=%s";
    // Joins eight fields with '^' in a fixed order; a null argument appears as the text "null".
    String bibliographicInfo = massPublisher + "^" + fullJournalName + "^" + copyRight + "^" + massIndexTerm + "^" + massJournalVolume + "^" + massJournalIssue + "^" + chapterTitle + "^" + enrresultAny;


    String products = String.format(PRODUCTS_FORMAT, contentId, fullJournalName, invoker, bibliographicInfo);


    // Context keys do not follow parameter names. For example, contentModel is stored as
    // authorNames, invoker as title and enrresultAny as isbn.
    hm.put("combinedBiblioInfo", bibliographicInfo);
    hm.put("publisher", massPublisher);
    hm.put("publicationRights", copyRight);
    hm.put("indexTerms", massIndexTerm);
    hm.put("volumeNumber", massJournalVolume);
    hm.put("subjectAreas", chapterTitle);
    hm.put("contentId", contentId);
    hm.put("authorNames", contentModel);
    hm.put("isbn", enrresultAny);
    hm.put("issueNumber", massJournalIssue);
    hm.put("title", invoker);
    hm.put("contentType", fullJournalName);
    hm.put("sharingMethod", evar18);

    // The "&&" prefix is the Adobe Mobile convention for setting the products variable directly
    // instead of as a context-data key.
    hm.put("&&products", products);

    String evarPageNameWithPrefix = (contextData.get("elsPagenamePrefix") + evarPagename).toLowerCase();

    // A null contentAction throws here, and any value other than the three below sends nothing.
    // Only view sends a page view, through trackPageView, which builds its own copy without these
    // content keys.
    if (contentAction.equals("view")) {
      Analytics.trackAction("contentView", hm);
      trackPageView(evarPageNameWithPrefix);
    } else if (contentAction.equals("save")) {
      // Save and share carry the page name inside the action instead of sending a separate page
      // view.
      hm.put("pageName", evarPageNameWithPrefix);
      Analytics.trackAction("contentSave", hm);
    } else if (contentAction.equals("share")) {
      hm.put("pageName", evarPageNameWithPrefix);
      Analytics.trackAction("contentShare", hm);
    }
  }

  public static void saveContent(
      String evarPageName,
      String contentId,
      String massPublisher,
      String fullJournalName,
      String copyRight,
      String massIndexTerm,
      String massJournalVolume,
      String massJournalIssue,
      String chapterTitle,
      String enrresultAny,
      String invoker,
      String contentType
  ) {
    // Save has no sharing method, so an empty string fills the sharingMethod slot.
    trackContentAction(
        "save",
        evarPageName,
        contentId,
        massPublisher,
        fullJournalName,
        copyRight,
        massIndexTerm,
        massJournalVolume,
        massJournalIssue,
        chapterTitle,
        enrresultAny,
        invoker,
        contentType,
        "");
  }

  public static void shareContent(
      String evarPageName,
      String contentId,
      String massPublisher,
      String fullJournalName,
      String copyRight,
      String massIndexTerm,
      String massJournalVolume,
      String massJournalIssue,
      String chapterTitle,
      String enrresultAny,
      String invoker,
      String contentType,
      String sharingMethod) {
    trackContentAction("share", evarPageName, contentId, massPublisher, fullJournalName, copyRight, massIndexTerm,
        massJournalVolume, massJournalIssue, chapterTitle, enrresultAny, invoker, contentType, sharingMethod);
  }

  public static void viewContent(
      String evarPageName,
      String contentId,
      String massPublisher,
      String fullJournalName,
      String copyRight,
      String massIndexTerm,
      String massJournalVolume,
      String massJournalIssue,
      String chapterTitle,
      String enrresultAny,
      String invoker,
      String contentType) {
    // Like save, view passes an empty sharing method; its page name goes out as a separate page
    // view.
    trackContentAction("view", evarPageName, contentId, massPublisher, fullJournalName, copyRight, massIndexTerm,
        massJournalVolume, massJournalIssue, chapterTitle, enrresultAny, invoker, contentType, "");
  }


  @SuppressLint("DefaultLocale")
  public static void trackLogin(String eventName) {
    updateTimePart();
    HashMap hm = copyContextData();
    hm.put("pageName", (contextData.get("elsPagenamePrefix") + eventName).toLowerCase());

    if (hasRequiredFields(eventName, hm)) {
      Analytics.trackAction("login", hm);
    }
  }

  @SuppressLint("DefaultLocale")
  public static void trackLogout(String eventName) {
    updateTimePart();

    // Clear the user's context data.
    contextData.put("userID", "");
    contextData.put("accountID", "");
    contextData.put("accountName", "");
    contextData.put("accessType", "ck-anon-guest");

    HashMap<String, Object> hm = copyContextData();
    hm.put("pageName", (contextData.get("elsPagenamePrefix") + eventName).toLowerCase());

    // Sent without the required-field check, which would always fail here after the blanking
    // above.
    Analytics.trackAction("logout", hm);
  }

  /**
   * Takes the full page name as given, with no prefix added, and sends it as a state. The name
   * itself serves as the event name in the required-field check.
   */
  public static void trackPageView(String evarPageName) {
    updateTimePart();
    HashMap<String, Object> hm = copyContextData();
    if (hasRequiredFields(evarPageName, hm)) {
      Analytics.trackState(evarPageName,hm);
    }
  }

  @SuppressLint("DefaultLocale")
  public static void trackTopicPageView(String topicPageName, String eventName) {
    // Topic, dictionary, video and social tracking share one pattern: one extra key plus pageName,
    // then a gated trackAction under a fixed action name.
    updateTimePart();
    HashMap<String, Object> hm = copyContextData();
    hm.put("topicPageTerm", topicPageName);
    hm.put("pageName", (contextData.get("elsPagenamePrefix") + eventName).toLowerCase());

    if (hasRequiredFields(eventName, hm)) {
      Analytics.trackAction("topicPageView", hm);
    }
  }

  @SuppressLint("DefaultLocale")
  public static void trackDictionaryView(String dictionaryTerm, String eventName) {
    updateTimePart();
    HashMap hm = copyContextData();
    hm.put("dictionaryTerm", dictionaryTerm);
    hm.put("pageName", (contextData.get("elsPagenamePrefix") + eventName).toLowerCase());

    if (hasRequiredFields(eventName, hm)) {
      Analytics.trackAction("dictionaryView", hm);
    }
  }

  @SuppressLint("DefaultLocale")
  public static void trackVideoStart(String videoId, String eventName) {
    updateTimePart();
    HashMap<String, Object> hm = copyContextData();
    hm.put("videoID", videoId);
    hm.put("pageName", (contextData.get("elsPagenamePrefix") + eventName).toLowerCase());

    if (hasRequiredFields(eventName, hm)) {
      Analytics.trackAction("videoStart", hm);
    }
  }

  @SuppressLint("DefaultLocale")
  public static void trackVideoComplete(String videoId, String eventName) {
    updateTimePart();
    HashMap<String, Object> hm = copyContextData();
    hm.put("videoID", videoId);
    hm.put("pageName", (contextData.get("elsPagenamePrefix") + eventName).toLowerCase());

    if (hasRequiredFields(eventName, hm)) {
      Analytics.trackAction("videoComplete", hm);
    }
  }

  @SuppressLint("DefaultLocale")
  public static void trackVideoMilestone(String videoId, String eventName) {
    updateTimePart();
    HashMap<String, Object> hm = copyContextData();
    hm.put("videoID", videoId);
    hm.put("pageName", (contextData.get("elsPagenamePrefix") + eventName).toLowerCase());

    if (hasRequiredFields(eventName, hm)) {
      Analytics.trackAction("videoMilestone", hm);
    }
  }

  @SuppressLint("DefaultLocale")
  public static void trackSocialShare(String sharingMethod, String eventName) {
    updateTimePart();
    HashMap hm = copyContextData();
    hm.put("sharingMethod", sharingMethod);
    hm.put("pageName", (contextData.get("elsPagenamePrefix") + eventName).toLowerCase());

    if (hasRequiredFields(eventName, hm)) {
      // The action name sent here is "trackSocialClick".
      Analytics.trackAction("trackSocialClick", hm);
    }
  }

}
