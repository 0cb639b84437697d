/*
 * Source-retention IntDef that names fourteen drug monograph sections as the consecutive ints 0 to
 * 13, so lint can flag other ints wherever the annotation is used. At runtime these are plain int
 * constants with no type of their own.
 */
package com.valronor.cs.ck.data.search.entities;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Drug monograph titles
 */
@SuppressWarnings("WeakerAccess")
@IntDef({
        // The list here follows the numeric order; adding a title needs both a constant below and
        // an entry here.
        DrugMonographTitle.MONOGRAPH,
        DrugMonographTitle.INDICATIONS,
        DrugMonographTitle.ADMINISTRATION,
        DrugMonographTitle.MONITORING_PARAMETERS,
        DrugMonographTitle.CONTRAINDICATIONS,
        DrugMonographTitle.INTERACTIONS,
        DrugMonographTitle.ADVERSE_REACTIONS,
        DrugMonographTitle.CLASSIFICATIONS,
        DrugMonographTitle.PRECAUTIONS,
        DrugMonographTitle.DOSAGE,
        DrugMonographTitle.COUNSELLING,
        DrugMonographTitle.PRODUCTS,
        DrugMonographTitle.MODE_OF_ACTIONS,
        DrugMonographTitle.PRACTICE_POINTS
})
@Retention(RetentionPolicy.SOURCE)
public @interface DrugMonographTitle {

    // MONOGRAPH is 0, the default int value, so an annotated int field that is never assigned
    // reads as MONOGRAPH.
    int MONOGRAPH = 0;
    int INDICATIONS = 1;
    int ADMINISTRATION = 2;
    int MONITORING_PARAMETERS = 3;
    int CONTRAINDICATIONS = 4;
    int INTERACTIONS = 5;
    int ADVERSE_REACTIONS = 6;
    int CLASSIFICATIONS = 7;
    int PRECAUTIONS = 8;
    int DOSAGE = 9;
    int COUNSELLING = 10;
    int PRODUCTS = 11;
    int MODE_OF_ACTIONS = 12;
    int PRACTICE_POINTS = 13;
}
