/*
 * Reports filter panel events: visibility toggles, text edits, chosen keywords, and the facet
 * values to apply.
 */
package com.valronor.cs.ck.custom.facets;

import com.valronor.cs.ck.data.facets.FacetValue;

import java.util.List;

public interface FilterCallback {

  void onFilterToggled(boolean visible);

  void onTextChanged(String query);

  void onKeywordSelected(String query);

  void onFiltersApplied(List<FacetValue> values);
}
