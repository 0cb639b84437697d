/*
 * Lint-only set of the allowed browse result type strings. Each value is a distinct string ending
 * in "BrowseResult". Because retention is SOURCE, the annotation only checks String values marked
 * with it at build time and is gone at runtime.
 */
package com.valronor.cs.ck.data.browse.entities;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({BrowseResultType.MAIN, BrowseResultType.GUIDELINE, BrowseResultType.EMC, BrowseResultType.DRUG,
        BrowseResultType.NURSING, BrowseResultType.MULTIMEDIA, BrowseResultType.CLINICAL_OVERVIEWS, BrowseResultType.PATIENT_EDUCATION,
        BrowseResultType.PROCEDURES_CONSULT})
@Retention(RetentionPolicy.SOURCE)
public @interface BrowseResultType {

    String MAIN = "mainBrowseResult";
    String GUIDELINE = "practiceGuidelineBrowseResult";
    String EMC = "emcBrowseResult";
    String DRUG = "drugBrowseResult";
    String NURSING = "nursingBrowseResult";
    String MULTIMEDIA = "multimediaBrowseResult";
    String CLINICAL_OVERVIEWS = "clinicalOverviewBrowseResult";
    String PATIENT_EDUCATION = "patientEducationBrowseResult";
    String PROCEDURES_CONSULT = "proceduresConsultBrowseResult";

}
