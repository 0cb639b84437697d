/*
 * Lists the nursing calculators, each with a label resource, a relative web path and the Feature
 * tied to it, so one constant carries everything a caller needs for that tool.
 */
package com.valronor.cs.ck.persona;

import androidx.annotation.StringRes;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.session.Feature;

public enum NursingTool {

    IV_DOSAGE_CALCULATOR(R.string.nursing_tools_iv_calc, "nursing/#!/tools/calculators/IVDosageCalculators/", Feature.IV_DOSAGE_CALC),

    PO_DOSAGE_CALCULATOR(R.string.nursing_tools_po_calc, "nursing/#!/tools/calculators/PODosageCalculators/", Feature.PO_DOSAGE_CALC),

    BODY_SURFACE_AREA(R.string.nursing_tools_bsa_calc, "nursing/#!/tools/calculators/BodySurfaceArea/", Feature.BODY_SURFACE_AREA_CALC);

    @StringRes
    public final int labelRes;

    /**
     * Carries no scheme or host, so it has to be resolved against a base address before use.
     */
    public final String url;

    public final Feature feature;

    NursingTool(@StringRes int label, String url, Feature feature) {
        this.labelRes = label;
        this.url = url;
        this.feature = feature;
    }

}
