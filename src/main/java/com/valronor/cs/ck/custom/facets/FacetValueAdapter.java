/*
 * Shows facet values as rows, with a title that is the last segment of facetquery after its final
 * colon, passed through ContentFormatter, and a count that becomes "X" when selected. Values whose
 * subSet is not empty use an expandable layout. It holds an "All" entry, a SubsetView for each
 * subset, and, for "+contenttype:JL", a switch whose state sits in the shared medlineChecked
 * field. Clicks change the isSelected flags on the FacetValue objects in place, then report the
 * changed objects to the FacetListener.
 */
package com.valronor.cs.ck.custom.facets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.adapters.search.view.SubsetView;
import com.valronor.cs.ck.data.facets.FacetValue;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.util.ContentFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FacetValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<FacetValue> values;
  private FacetListener listener;
  private Context context;
  private boolean medlineChecked;

  /**
   * The caller's list is sorted in place: selected values first, then by name. For example,
   * selected "b" comes before unselected "a".
   */
  public FacetValueAdapter(Context context, List<FacetValue> values,
      FacetListener listener,
      boolean medlineChecked) {
    this.context = context;
    this.values = values;
    Collections.sort(values, (v1, v2) -> {
      if (v1.isSelected != v2.isSelected) {
        return v1.isSelected ? -1 : 1;
      } else {
        return v1.name.compareTo(v2.name);
      }
    });
    this.listener = listener;
    this.medlineChecked = medlineChecked;
  }

  /**
   * The same objects are changed in place and collected into a new list, so callers can append the
   * parent and superset and send one batch.
   */
  private List<FacetValue> deselectAll(List<FacetValue> subsets) {
    List<FacetValue> values = new ArrayList<>();
    for (FacetValue value : subsets) {
      value.isSelected = false;
      values.add(value);
    }
    return values;
  }

  /**
   * With no colon, lastIndexOf returns -1, so the whole name is used. "+contenttype:JL" gives
   * "JL".
   */
  private String getDisplayName(String name) {
    return ContentFormatter.getContentTypeLabel(context, name.substring(name.lastIndexOf(":") + 1,
        name.length()));
  }

  @Override
  public int getItemCount() {
    return values.size();
  }

  /**
   * 0 marks values with subsets and selects SubsetViewHolder in onCreateViewHolder; 1 selects the
   * plain FacetViewHolder.
   */
  @Override
  public int getItemViewType(int position) {
    return CollectionUtils.isNotEmpty(values.get(position).subSet)
        ? 0 : 1;
  }

  /**
   * For subset rows the header click set just below is replaced by the expand/collapse listener,
   * so only plain rows toggle selection from their title.
   */
  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

    final FacetValue value = values.get(position);

    FacetViewHolder facetViewHolder = (FacetViewHolder) holder;
    facetViewHolder.titleView.setText(getDisplayName(value.facetquery));
    facetViewHolder.countView.setText(value.isSelected ? "X" : value.count);
    ((View) facetViewHolder.titleView.getParent()).setOnClickListener(v -> {
      value.isSelected = !value.isSelected;
      listener.onValueToggled(value);
    });

    if (holder instanceof SubsetViewHolder) {
      final SubsetViewHolder subsetHolder = (SubsetViewHolder) holder;
      subsetHolder.medlineSwitch.setVisibility(
          value.facetquery.equals("+contenttype:JL") ? View.VISIBLE : View.GONE);
      // medlineChecked is one adapter field, so a switch change also sets the checked state of any
      // row bound later.
      subsetHolder.medlineSwitch.setChecked(medlineChecked);
      subsetHolder.medlineSwitch.setOnCheckedChangeListener((button, isChecked) -> {
        medlineChecked = isChecked;
        value.supersetData.isSelected = isChecked;
        listener.onSubsetToggled(isChecked, value.supersetData);
      });

      ((View) subsetHolder.titleView.getParent()).setOnClickListener(
          v -> subsetHolder.collapsibleContainer.setVisibility(
              subsetHolder.collapsibleContainer.getVisibility() == View.VISIBLE ? View.GONE
                  : View.VISIBLE));

      // Only a selected row shows "X". Clicking it clears the value, all its subsets and its
      // superset, and sends them as one batch.
      subsetHolder.countView.setOnClickListener(v -> {
        if (subsetHolder.countView.getText().equals("X")) {
          value.isSelected = false;
          List<FacetValue> values = deselectAll(value.subSet);
          values.add(value);
          value.supersetData.isSelected = false;
          values.add(value.supersetData);
          listener.onFacetValuesChanged(values);
        }
      });

      // Holders are recycled, so SubsetViews from an earlier bind are removed first. Going from
      // the end keeps indices valid during removal and keeps children that are not SubsetViews.
      for (int i = subsetHolder.subsetContainer.getChildCount() - 1; i >= 0; i--) {
        if (subsetHolder.subsetContainer.getChildAt(i) instanceof SubsetView) {
          subsetHolder.subsetContainer.removeViewAt(i);
        }
      }

      SubsetView allView = new SubsetView(subsetHolder.titleView.getContext(), null);
      allView.setText(subsetHolder.titleView.getContext().getString(R.string.generic_all));
      allView.setCount(value.count);
      allView.setCheck((value.isSelected && !value.areSubsetsSelected()));
      allView.setOnClickListener(v -> {
        // With r from areSubsetsSelected, the new state is r == isSelected. Unselected with r
        // false becomes selected; selected with r false becomes unselected. Subsets are cleared
        // either way.
        value.isSelected = value.areSubsetsSelected() == value.isSelected;
        List<FacetValue> values = deselectAll(value.subSet);
        values.add(value);
        // The superset follows the value only while the switch is on; otherwise it is cleared.
        value.supersetData.isSelected = (value.isSelected && medlineChecked);
        values.add(value.supersetData);
        listener.onFacetValuesChanged(values);
      });
      subsetHolder.subsetContainer.addView(allView);

      for (FacetValue subValue : value.subSet) {
        SubsetView subsetView = new SubsetView(subsetHolder.titleView.getContext(), null);
        subsetView.setText(getDisplayName(subValue.facetquery));
        subsetView.setCount(subValue.count);
        subsetView.setCheck(subValue.isSelected);
        subsetView.setOnClickListener(v -> {
          // The parent's selection then follows areSubsetsSelected, and the subset, the parent and
          // the superset go out together.
          subValue.isSelected = !subValue.isSelected;
          List<FacetValue> values = new ArrayList<>();
          values.add(subValue);
          value.isSelected = value.areSubsetsSelected();
          values.add(value);
          value.supersetData.isSelected = (value.isSelected && medlineChecked);
          values.add(value.supersetData);
          listener.onFacetValuesChanged(values);
        });
        subsetHolder.subsetContainer.addView(subsetView);
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case 0:
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.filter_subset_layout, parent, false);
        return new SubsetViewHolder(view);
      default:
        inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.filter_item_layout, parent, false);
        return new FacetViewHolder(view);
    }
  }

  public static class FacetViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    TextView countView;

    FacetViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.filter_item_title_textview);
      countView = (TextView) itemView.findViewById(R.id.filter_item_count);
    }
  }

  public static class SubsetViewHolder extends FacetViewHolder {

    LinearLayout collapsibleContainer;
    Switch medlineSwitch;
    LinearLayout subsetContainer;

    SubsetViewHolder(View view) {
      super(view);
      medlineSwitch = (Switch) view.findViewById(R.id.medline_switch);
      subsetContainer = (LinearLayout) view.findViewById(R.id.subset_container);
      collapsibleContainer = (LinearLayout) view.findViewById(R.id.collapsible_container);
    }
  }
}
