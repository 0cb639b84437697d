/*
 * Receives facet filter events from the category and value adapters: query text, batched value
 * changes, category picks, single toggles, subset switches, and A-Z.
 */
package com.valronor.cs.ck.custom.facets;

import com.valronor.cs.ck.data.facets.Facet;
import com.valronor.cs.ck.data.facets.FacetValue;

import java.util.List;

public interface FacetListener {

  void onSearchQueryChanged(String query);
  void onFacetValuesChanged(List<FacetValue> values);
  void onFacetSelected(Facet value);
  void onValueToggled(FacetValue value);
  void onSubsetToggled(boolean toggled, FacetValue value);
  void onAllSelected();

}
