/*
 * Lists the kinds of content that can be browsed and maps product ids to the ones each product
 * offers. Each constant carries three things: a result-type string, an optional content-type
 * string that tells apart constants sharing a result type, and a string resource for its label.
 * The static lookup builds a new array per call, in the order written for that product, and
 * returns an empty array for ids it does not know.
 */
package com.valronor.cs.ck.presentation.model;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.valronor.cs.ck.R;

import java.io.Serializable;

public enum BrowsableContentType implements Serializable {
    /**
     * BOOK and JOURNAL share resultType mainBrowseResult and differ only by contentType.
     */
    BOOK("mainBrowseResult", "BOOK", R.string.browse_books),
    JOURNAL("mainBrowseResult", "JOURNAL", R.string.browse_journals),
    DRUG_MONOGRAPH("drugBrowseResult", "DRUG_MONOGRAPH", R.string.browse_drug_monographs),
    /**
     * Both strings are null here, although resultType is not annotated Nullable. Anything reading
     * either field must allow for null.
     */
    AMH_GUIDES(null, null, R.string.browse_amh_guides),
    GUIDELINE("practiceGuidelineBrowseResult", null, R.string.browse_guidelines),
    PATIENT_EDUCATION("patientEducationBrowseResult", null, R.string.browse_patient_education),
    MULTIMEDIA("multimediaBrowseResult", null, R.string.browse_multimedia),
    PROCEDURES_CONSULT("proceduresConsultBrowseResult", null, R.string.browse_procedures_consult),
    CLINICAL_OVERVIEWS("clinicalOverviewBrowseResult", null, R.string.clinical_overview),

    /**
     * All seven nursing constants share resultType nursingBrowseResult, so contentType is the only
     * field that tells them apart.
     */
    ELS_CLINICAL_SKILLS("nursingBrowseResult", "NURSING_SKILLS", R.string.browse_clinical_skills),
    NURSING_SCALE("nursingBrowseResult", "NURSING_SCALES", R.string.browse_nursing_scales),
    MOSBYS("nursingBrowseResult", "EVIDENCE_BASED_NURSING_MONOGRAPH", R.string.browse_nursing_monographs),
    CLINICAL_UPDATES("nursingBrowseResult", "CLINICAL_UPDATES", R.string.browse_clinical_updates),
    CORE_MEASURES("nursingBrowseResult", "CORE_MEASURES", R.string.browse_core_measures),
    PRACTICE_GUIDELINES("nursingBrowseResult", "PRACTICE_GUIDELINES", R.string.browse_practice_guidelines),
    LABS("nursingBrowseResult", "LABS", R.string.browse_labs),

    EMC("emcBrowseResult", "EMC", R.string.browse_emc);

    /**
     * Set once in the constructor and public, so callers read the fields directly.
     */
    public final String resultType;
    public final String contentType;
    @StringRes
    public final int stringRes;

    BrowsableContentType(String resultType, @Nullable String contentType, @StringRes int stringRes) {
        this.resultType = resultType;
        this.contentType = contentType;
        this.stringRes = stringRes;
    }

    /**
     * Returns a freshly built array for each call, so a caller may change it without affecting
     * later lookups.
     */
    public static BrowsableContentType[] getBrowsableContentTypesByProductId(String productId) {

        BrowsableContentType[] contentTypes;
        // A switch on a String calls hashCode on it, so a null productId throws
        // NullPointerException instead of reaching default.
        switch (productId) {
            case "CK_US":
                contentTypes = new BrowsableContentType[]{
                        BOOK, JOURNAL, DRUG_MONOGRAPH,
                        CLINICAL_OVERVIEWS, GUIDELINE, PROCEDURES_CONSULT, PATIENT_EDUCATION, MULTIMEDIA
                };
                break;
            // The nursing lists drop GUIDELINE and add the seven nursing types, giving 14 entries
            // here and 15 for CK_AU_NURSING.
            case "CK_US_NURSING":
                contentTypes = new BrowsableContentType[]{
                        BOOK, JOURNAL, DRUG_MONOGRAPH,
                        CLINICAL_OVERVIEWS, PATIENT_EDUCATION, PROCEDURES_CONSULT, ELS_CLINICAL_SKILLS,
                        NURSING_SCALE, MOSBYS, CLINICAL_UPDATES, CORE_MEASURES, PRACTICE_GUIDELINES, LABS,
                        MULTIMEDIA
                };
                break;
            case "CK_SOUTH_ASIA":
                contentTypes = new BrowsableContentType[]{
                        BOOK, JOURNAL, DRUG_MONOGRAPH,
                        CLINICAL_OVERVIEWS, GUIDELINE, PROCEDURES_CONSULT, PATIENT_EDUCATION, MULTIMEDIA
                };
                break;
            // The same as CK_US with AMH_GUIDES inserted after CLINICAL_OVERVIEWS, for nine
            // entries.
            case "CK_AU":
                contentTypes = new BrowsableContentType[]{
                        BOOK, JOURNAL, DRUG_MONOGRAPH, CLINICAL_OVERVIEWS,
                        AMH_GUIDES, GUIDELINE, PROCEDURES_CONSULT, PATIENT_EDUCATION, MULTIMEDIA
                };
                break;
            case "CK_AU_NURSING":
                contentTypes = new BrowsableContentType[]{
                        BOOK, JOURNAL,
                        DRUG_MONOGRAPH, CLINICAL_OVERVIEWS, AMH_GUIDES,
                        PATIENT_EDUCATION, PROCEDURES_CONSULT, ELS_CLINICAL_SKILLS,
                        NURSING_SCALE, MOSBYS, CLINICAL_UPDATES, CORE_MEASURES,
                        PRACTICE_GUIDELINES, LABS, MULTIMEDIA
                };
                break;
            case "CK_ES":
                contentTypes = new BrowsableContentType[]{
                        BOOK, JOURNAL, DRUG_MONOGRAPH,
                        CLINICAL_OVERVIEWS, GUIDELINE, PROCEDURES_CONSULT, PATIENT_EDUCATION, EMC, MULTIMEDIA
                };
                break;
            // Includes EMC but, unlike CK_ES, has no PATIENT_EDUCATION.
            case "CK_FR":
                contentTypes = new BrowsableContentType[]{
                        BOOK, JOURNAL, DRUG_MONOGRAPH,
                        CLINICAL_OVERVIEWS, GUIDELINE, PROCEDURES_CONSULT, EMC, MULTIMEDIA
                };
                break;
            case "CK_JP":
                contentTypes = new BrowsableContentType[]{
                        BOOK, JOURNAL, DRUG_MONOGRAPH,
                        CLINICAL_OVERVIEWS, GUIDELINE, PROCEDURES_CONSULT, PATIENT_EDUCATION, MULTIMEDIA
                };
                break;
            // An unrecognised id yields a zero-length array, never null.
            default:
                contentTypes = new BrowsableContentType[0];
                break;
        }
        return contentTypes;
    }
}
