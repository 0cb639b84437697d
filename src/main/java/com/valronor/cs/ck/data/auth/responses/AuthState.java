/*
 * Gson-mapped snapshot of an authentication response: each field is filled from the JSON key named
 * in its @SerializedName, and the getters return the stored values unchanged. The boolean helpers
 * turn those values into login-flow and entitlement decisions. status drives the logged-in, failed
 * and path-choice checks, and usagePathInfo is searched by substring for access types. fences and
 * textZones are searched for feature markers, while allowedRegistrationType, product and
 * forcePasswordReset are compared against constants.
 */
package com.valronor.cs.ck.data.auth.responses;

import com.valronor.cs.ck.data.auth.entities.PathChoice;
import com.valronor.cs.ck.data.auth.entities.TextZone;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AuthState {
    @SerializedName("access")
    @Expose
    private String access;
    @SerializedName("account_id")
    @Expose
    private String accountId;
    @SerializedName("account_name")
    @Expose
    private String accountName;
    @SerializedName("account_number")
    @Expose
    private String accountNumber;
    @SerializedName("allowed_registration_type")
    @Expose
    private String allowedRegistrationType;
    @SerializedName("department_id")
    @Expose
    private String departmentId;
    @SerializedName("department_name")
    @Expose
    private String departmentName;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * fences and pathChoices start as empty lists, while textZones and featureIds start null, so
     * those last two getters return null whenever the JSON leaves them out.
     */
    @SerializedName("fences")
    @Expose
    private List<String> fences = new ArrayList<>();
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("force_password_reset")
    @Expose
    private Boolean forcePasswordReset;
    @SerializedName("internal_id")
    @Expose
    private String internalId;
    @SerializedName("ip")
    @Expose
    private String ip;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("text_zones")
    @Expose
    private List<TextZone> textZones = null;
    @SerializedName("path_choices")
    @Expose
    private List<PathChoice> pathChoices = new ArrayList<>();
    @SerializedName("product")
    @Expose
    private String product;
    @SerializedName("remember_me_token")
    @Expose
    private String rememberMeToken;
    @SerializedName("session_id")
    @Expose
    private String sessionId;
    @SerializedName("shibboleth_credential")
    @Expose
    private String shibbolethCredential;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("usage_path_info")
    @Expose
    private String usagePathInfo;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("feature_ids")
    @Expose
    private List<String> featureIds = null;

    private static final String STATUS_PATH_CHOICE = "PATH_CHOICE";
    private static final String STATUS_LOGGED_IN = "LOGGED_IN";
    private static final String ALLOW_BOOK_PDF_ACCESS = "ALLOW_BOOK_PDF_ACCESS";
    private static final String ALLOW_JOURNAL_PDF_ACCESS = "ALLOW_JOURNAL_PDF_ACCESS";
    private static final String SHIBBOLETH = "SHIBBOLETH";
    private static final String ANON_SHIBBOLETH = "ANON_SHIBBOLETH";
    private static final String REQUIRE_BOOK_PDF_LOGIN = "REQUIRE_BOOK_PDF_LOGIN";
    private static final String REQUIRE_JOURNAL_PDF_LOGIN = "REQUIRE_JOURNAL_PDF_LOGIN";
    private static final String VIEW_PDF_JOURNAL = "VIEW_PDF_JOURNAL";
    private static final String VIEW_PDF_BOOK = "VIEW_PDF_BOOK";
    private static final String STATUS_FAILED = "FAILED";
    private static final String NURSING_SKILLS_CUSTOMER_ID = "Nursing Skills Customer ID";
    private static final String CK_OFFER = "CK_OFFER";
    private static final String REG_IP = "REG_IP";
    private static final String REG_GUEST = "REG_GUEST,ACCESS_TYPE";
    private static final String DISPLAY_BRAZIL_CONTENT = "DISPLAY_BRAZIL_CONTENT";
    private static final String DISPLAY_DACH_SEARCH = "DISPLAY_DACH_SEARCH";

    /**
     * True only for an exact match with "SHIBBOLETH"; a null type is checked first and gives false
     * rather than throwing.
     */
    public boolean canRegister() {
        return allowedRegistrationType != null && allowedRegistrationType.equals(SHIBBOLETH);
    }

    public String getAccess() {
        return access;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAllowedRegistrationType() {
        return allowedRegistrationType;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getEmail() {
        return email;
    }

    public List<String> getFeatureIds() {
        return featureIds;
    }

    public List<String> getFences() {
        return fences;
    }

    public String getFirstName() {
        return firstName;
    }

    public Boolean getForcePasswordReset() {
        return forcePasswordReset;
    }

    public String getInternalId() {
        return internalId;
    }

    public String getIp() {
        return ip;
    }

    public String getLastName() {
        return lastName;
    }

    public List<PathChoice> getPathChoices() {
        return pathChoices;
    }

    public String getRememberMeToken() {
        return rememberMeToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getShibbolethCredential() {
        return shibbolethCredential;
    }

    public String getStatus() {
        return status;
    }

    public List<TextZone> getTextZones() {
        return textZones;
    }

    public String getUsagePathInfo() {
        return usagePathInfo;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Joins first and last name with one space and turns a null part into an empty string, so
     * firstName "Ann" with lastName null gives "Ann ", and both null gives a single space.
     */
    public String getUsername() {
        return String.format("%s %s", firstName == null ? "" : firstName, lastName == null ? "" : lastName);
    }

    /**
     * Returns true on the first zone whose name equals the nursing-skills constant exactly; a null
     * or empty textZones list skips the loop and gives false.
     */
    public boolean hasNursingClinicalSkillsAccess() {
        if (CollectionUtils.isNotEmpty(textZones)) {
            for (TextZone zone : textZones) {
                if (zone.getName().equals(NURSING_SKILLS_CUSTOMER_ID)) return true;
            }
        }
        return false;
    }

    /**
     * Substring test, so the marker may sit anywhere inside a longer usagePathInfo value; a null
     * value gives false.
     */
    public boolean isAnonShibUser() {
        return getUsagePathInfo() != null && getUsagePathInfo().contains(ANON_SHIBBOLETH);
    }

    /**
     * The fence must be a whole list element equal to the constant, not a substring of one; a null
     * or empty list gives false. isGermanContentAvailable follows the same rule.
     */
    public boolean isBrazilianContentAvailable() {
        return CollectionUtils.isNotEmpty(fences) && fences.contains(DISPLAY_BRAZIL_CONTENT);
    }

    public boolean isGermanContentAvailable() {
        return CollectionUtils.isNotEmpty(fences) && fences.contains(DISPLAY_DACH_SEARCH);
    }

    /**
     * Calls equals on status, so status must be non-null here and in isNotFailed and
     * shouldPromptForPathChoice, or a NullPointerException follows.
     */
    public boolean isLoggedIn() {
        return status.equals(STATUS_LOGGED_IN);
    }

    /**
     * Any status other than "FAILED" counts, so "PATH_CHOICE" and "LOGGED_IN" both return true.
     */
    public boolean isNotFailed() {
        return !status.equals(STATUS_FAILED);
    }

    /**
     * The constant is the receiver of equals, so a null product simply gives false.
     */
    public boolean isOfferingsUser() {
        return CK_OFFER.equals(product);
    }

    /**
     * The searched text includes the comma, so usagePathInfo must hold the exact run
     * "REG_GUEST,ACCESS_TYPE"; "REG_GUEST" on its own does not match.
     */
    public boolean isRegGuest() {
        return getUsagePathInfo() != null && getUsagePathInfo().contains(REG_GUEST);
    }

    public boolean isRegIp() {
        return getUsagePathInfo() != null && getUsagePathInfo().contains(REG_IP);
    }

    /**
     * A missing value (null) means no prompt; the Boolean is unboxed only after the null check.
     */
    public boolean shouldPromptForPasswordChange() {
        return forcePasswordReset != null && forcePasswordReset;
    }

    public boolean shouldPromptForPathChoice() {
        return status.equals(STATUS_PATH_CHOICE);
    }
}
