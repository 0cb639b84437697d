/*
 * Lint-only set of content item type codes. Each value is identical to its constant's name, for
 * example BOOK is "BOOK". Values are compared as plain strings elsewhere, so renaming a value
 * breaks those matches silently. SOURCE retention means the annotation leaves no trace in class
 * files.
 */
package com.valronor.cs.ck.data.browse.entities;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({ContentItemTypeCode.BOOK, ContentItemTypeCode.VIDEO, ContentItemTypeCode.IMAGE,
        ContentItemTypeCode.CLINICAL_OVERVIEWS, ContentItemTypeCode.CLINICAL_TRIAL, ContentItemTypeCode.CLINICAL_UPDATES, ContentItemTypeCode.CORE_MEASURES,
        ContentItemTypeCode.DRUG_MONOGRAPH, ContentItemTypeCode.E_ABSTRACTS, ContentItemTypeCode.EMC, ContentItemTypeCode.EVIDENCE_BASED_NURSING_MONOGRAPH,
        ContentItemTypeCode.EXPERT_CONSULT, ContentItemTypeCode.EXTERNAL_GUIDELINE, ContentItemTypeCode.GUIDES_TECHNIQUES, ContentItemTypeCode.JOURNAL,
        ContentItemTypeCode.LABS, ContentItemTypeCode.MEDICAL_PROCEDURE, ContentItemTypeCode.MEDICAL_TOPIC, ContentItemTypeCode.MEDLINE,
        ContentItemTypeCode.MULTIMEDIA, ContentItemTypeCode.NURSING_SCALES, ContentItemTypeCode.NURSING_SKILLS, ContentItemTypeCode.PATIENT_HANDOUT,
        ContentItemTypeCode.PRACTICE_GUIDELINES, ContentItemTypeCode.PRACTICE_GUIDE_EXPERT_COMMENTARY, ContentItemTypeCode.PRACTICE_GUIDE_SUMMARY, ContentItemTypeCode.PRACTICE_GUIDE_SYNTHESIS})
@Retention(RetentionPolicy.SOURCE)
public @interface ContentItemTypeCode {

    // These three are the codes MainBrowseResult matches in its own BOOK constant. BOOK is also
    // where that switch's default branch leads.
    String BOOK = "BOOK";
    String VIDEO = "VIDEO";
    String IMAGE = "IMAGE";

    String CLINICAL_OVERVIEWS = "CLINICAL_OVERVIEWS";
    String CLINICAL_TRIAL = "CLINICAL_TRIAL";
    String CLINICAL_UPDATES = "CLINICAL_UPDATES";
    String CORE_MEASURES = "CORE_MEASURES";
    String DRUG_MONOGRAPH = "DRUG_MONOGRAPH";
    String E_ABSTRACTS = "E_ABSTRACTS";
    // MainBrowseResult keeps its own "EMC" and "JOURNAL" strings equal to these values. Changing
    // the values here would send those items to the book URL branch.
    String EMC = "EMC";
    String EVIDENCE_BASED_NURSING_MONOGRAPH = "EVIDENCE_BASED_NURSING_MONOGRAPH";
    String EXPERT_CONSULT = "EXPERT_CONSULT";
    // PracticeGuidelineBrowseResult compares its content type against this value to decide whether
    // to return ngcSynthesisUrl directly.
    String EXTERNAL_GUIDELINE = "EXTERNAL_GUIDELINE";
    String GUIDES_TECHNIQUES = "GUIDES_TECHNIQUES";
    String JOURNAL = "JOURNAL";
    String LABS = "LABS";
    String MEDICAL_PROCEDURE = "MEDICAL_PROCEDURE";
    String MEDICAL_TOPIC = "MEDICAL_TOPIC";
    String MEDLINE = "MEDLINE";
    String MULTIMEDIA = "MULTIMEDIA";
    String NURSING_SCALES = "NURSING_SCALES";
    String NURSING_SKILLS = "NURSING_SKILLS";
    String PATIENT_HANDOUT = "PATIENT_HANDOUT";
    String PRACTICE_GUIDELINES = "PRACTICE_GUIDELINES";
    String PRACTICE_GUIDE_EXPERT_COMMENTARY = "PRACTICE_GUIDE_EXPERT_COMMENTARY";
    String PRACTICE_GUIDE_SUMMARY = "PRACTICE_GUIDE_SUMMARY";
    String PRACTICE_GUIDE_SYNTHESIS = "PRACTICE_GUIDE_SYNTHESIS";

}
