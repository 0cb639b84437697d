/*
 * Filter panel whose single RecyclerView switches between the facet category list, one facet's
 * values and an alphabetical filter list. Selected FacetValue objects live in selectedValues and
 * the search text in query. The FacetListener callbacks from the adapters update these and then
 * call applyFilters, which reports the selection to the FilterCallback and returns to the category
 * list. The title counts selected values plus one for a non-empty query. The clear-all, back,
 * open-filters and sort controls are shown or hidden from that count and from sortEnabled. Views
 * are bound only outside edit mode, so the public methods need an inflated instance.
 */
package com.valronor.cs.ck.views.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.adapters.AlphaFilterAdapter;
import com.valronor.cs.ck.custom.facets.FacetCategoryAdapter;
import com.valronor.cs.ck.custom.facets.FacetListener;
import com.valronor.cs.ck.custom.facets.FacetValueAdapter;
import com.valronor.cs.ck.custom.facets.FilterCallback;
import com.valronor.cs.ck.data.browse.entities.AlphaCount;
import com.valronor.cs.ck.data.facets.Facet;
import com.valronor.cs.ck.data.facets.FacetValue;
import com.valronor.cs.ck.data.utils.CollectionUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class FilterComponent extends RelativeLayout implements FacetListener {

    @BindView(R.id.filterTitle)
    TextView mFilterTitle;

    @BindView(R.id.btclearAll)
    TextView mBtnClearAll;

    @BindView(R.id.btnBackFilters)
    TextView mBtnBack;

    @BindView(R.id.btnOpenFilters)
    TextView mOpenFilters;

    @BindView(R.id.filterList)
    RecyclerView mRecyclerView;

    @BindView(R.id.filters_results_count)
    TextView mResultsCount;

    @BindView(R.id.sortTitle)
    TextView mSortTitle;

    @BindView(R.id.sort)
    LinearLayout mSort;

    @BindView(R.id.sortSegmentedControl)
    SegmentedGroup mSortSwitch;

    @BindView(R.id.btnRelevanceSort)
    RadioButton mSortRelevance;

    @BindView(R.id.btnPubDateSort)
    RadioButton mSortPub;

    private RecyclerView.Adapter facetsAdapter;
    private RecyclerView.Adapter facetValuesAdapter;
    private AlphaFilterAdapter alphaAdapter;
    /**
     * Categories shown by showFacetList; setFacets replaces this reference.
     */
    private List<Facet> facets = new ArrayList<>();
    /**
     * Current selection, matched by FacetValue equality in contains and remove. The list itself is
     * returned through onFiltersApplied, and getFacets returns a copy of it as an array.
     */
    private List<FacetValue> selectedValues = new ArrayList<>();
    private List<AlphaCount> alphaCounts = new ArrayList<>();
    private FilterCallback filterListener;
    private boolean allowMultiple;
    /**
     * An empty string means no text filter; updateTitle calls equals on it, so it must not be
     * null.
     */
    private String query = "";
    private Context context;

    private boolean alphaEnabled = false;
    /**
     * Gates setSortVisible and the sort title, and stays false until enableSort is called.
     */
    private boolean sortEnabled = false;

    public FilterComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Puts the back arrow on the right in right-to-left layouts and on the left otherwise; the API
     * 17 check guards getLayoutDirection.
     */
    private void updateTitleIcon() {
        if (Build.VERSION.SDK_INT >= 17
            && getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mFilterTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.ic_arrow_back), null);
        } else {
            mFilterTitle.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.ic_arrow_back), null, null, null);
        }
    }

    public FilterComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor nothing is inflated or bound, leaving every view field null.
        if (!isInEditMode()) {
            init(context);
        }
    }

    private void init(Context context) {
        this.context = context;
        RelativeLayout.inflate(context, R.layout.filter_layout, this);
        ButterKnife.bind(this);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.mRecyclerView.setId(View.NO_ID);

        this.mRecyclerView
            .addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

        // Built here so setAlphaCounts and clearSelections have an adapter before onAllSelected
        // first shows one.
        this.alphaAdapter = new AlphaFilterAdapter(this.alphaCounts, this, this.context);
    }

    private void setSortVisible(boolean isVisible) {
        // Without enableSort the sort row's visibility is left unchanged.
        if (this.sortEnabled) {
            if (isVisible) {
                this.mSort.setVisibility(View.VISIBLE);
            } else {
                this.mSort.setVisibility(View.GONE);
            }
        }
    }

    private void applyFilters() {
        if (this.filterListener != null) {
            this.filterListener.onFiltersApplied(selectedValues);
        }
        setBackButtonVisible(false);
        updateTitle();
        showFacetList();
    }

    private void updateTitle() {
        // Example: two selected values and query "abc" give 3; no values and an empty query give
        // 0, and the title then shows the filters_none string instead of a number.
        int selectedFilters =
            selectedValues.size() + (query.equals("") ? 0 : 1);
        mFilterTitle.setVisibility(View.VISIBLE);
        mFilterTitle.setText(String.format(getResources()
                .getString(R.string.filters_filter_by), (selectedFilters > 0) ? selectedFilters :
                getResources()
                    .getString(R.string.filters_none)));
        // Clear all appears only for a non-zero count while the sort title is hidden.
        mBtnClearAll
            .setVisibility((selectedFilters > 0 && mSortTitle.getVisibility() == View.GONE) ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public void onSearchQueryChanged(String query) {
        this.query = query;
        if (filterListener != null) {
            filterListener.onTextChanged(query);
        }
        updateTitle();
        setBackButtonVisible(false);
    }


    @Override
    public void onFacetValuesChanged(List<FacetValue> values) {
        // Selected values are added once and deselected ones removed, so repeated reports leave a
        // single entry.
        for (FacetValue value : values) {
            if (value.isSelected) {
                if (!selectedValues.contains(value)) {
                    selectedValues.add(value);
                }
            } else {
                selectedValues.remove(value);
            }
        }
        applyFilters();
    }

    @Override
    public void onFacetSelected(Facet facet) {

        // Copies the selection onto the facet's values and one level of subsets before the adapter
        // renders them. Each flag is set to match selectedValues.
        for (FacetValue value : facet.getFacetValues()) {

            value.isSelected = selectedValues.contains(value);

            if (CollectionUtils.isNotEmpty(value.subSet)) {
                for (FacetValue subVal : value.subSet) {
                    subVal.isSelected = selectedValues.contains(subVal);
                }
            }
        }

        setBackButtonVisible(true);
        mResultsCount.setVisibility(View.GONE);
        setSortVisible(false);
        // A new adapter is made on each selection and carries the allowMultiple flag from the last
        // setFacets call.
        facetValuesAdapter = new FacetValueAdapter(context, facet.getFacetValues(), this,
            allowMultiple);
        mRecyclerView.setAdapter(facetValuesAdapter);
        facetValuesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onValueToggled(FacetValue facetValue) {

        // The isSelected flag already on facetValue decides whether it is added or removed.
        if (facetValue.isSelected) {
            selectedValues.add(facetValue);
        } else {
            selectedValues.remove(facetValue);
        }

        applyFilters();
    }

    @Override
    public void onSubsetToggled(boolean isHiPrio, FacetValue subSetVal) {

        // The selection changes and onFilterToggled happen only when a FilterCallback is set;
        // applyFilters runs either way.
        if (filterListener != null) {
            if (subSetVal.isSelected && !selectedValues.contains(subSetVal)) {
                selectedValues.add(subSetVal);
            } else if (!subSetVal.isSelected) {
                selectedValues.remove(subSetVal);
            }

            filterListener.onFilterToggled(isHiPrio);
        }
        applyFilters();
    }

    @Override
    public void onAllSelected() {
        setBackButtonVisible(true);
        mResultsCount.setVisibility(View.GONE);
        setSortVisible(false);
        // A fresh adapter picks up the current alphaCounts reference.
        alphaAdapter = new AlphaFilterAdapter(alphaCounts, this, context);
        mRecyclerView.setAdapter(alphaAdapter);
        alphaAdapter.notifyDataSetChanged();
    }

    public FacetValue[] getFacets() {
        return selectedValues.toArray(new FacetValue[selectedValues.size()]);
    }

    public String getTrackingInfo() {
        // Picks the pub-date tracking string when that sort button is checked, and the relevance
        // string otherwise.
        return mSortPub.isChecked() ? context.getString(R.string.adobe_pubdate_desc) :
            context.getString(R.string.adobe_relevance);
    }

    /**
     * With applySelectionChanges false, state is cleared without calling onFiltersApplied or
     * onTextChanged. The query and the alpha selection are reset only when a FilterCallback is
     * set.
     */
    public void clearSelections(boolean applySelectionChanges) {

        if (CollectionUtils.isNotEmpty(selectedValues)) {
            selectedValues.clear();
            if (this.filterListener != null && applySelectionChanges) {
                this.filterListener.onFiltersApplied(selectedValues);
            }
        }
        if (this.alphaAdapter != null
            && this.filterListener != null) {
            query = "";
            this.alphaAdapter.clearSelection();
            if (this.filterListener != null && applySelectionChanges) {
                this.filterListener.onTextChanged(query);
            }
            updateTitle();
        }

    }

    public void enableAlphaFilter() {
        alphaEnabled = true;
    }

    public void enableSort() {
        sortEnabled = true;

        mSortSwitch.setOnCheckedChangeListener((sortSegmentedControl, checkedId) -> {
            // A null keyword means relevance sort; setFilterUpdatedListener must have been called
            // before the user switches sort.
            filterListener.onKeywordSelected(mSortPub.isChecked() ? "pubdate" : null);
            mSortTitle.setText(String.format(getResources()
                .getString(R.string.filters_sort_by), (mSortPub.isChecked()) ? getResources()
                .getString(R.string.search_sort_by_pub_date) : getResources()
                .getString(R.string.search_sort_by_relevance)));
        });
        this.mSortTitle.setText(String.format(getResources()
            .getString(R.string.filters_sort_by), getResources()
            .getString(R.string.search_sort_by_relevance)));
        // Shows the sort title now that sortEnabled is true.
        setInitialState(true);
    }

    public void setAlphaCounts(List<AlphaCount> counts) {

        this.alphaCounts = counts;
        // Notifies the alpha adapter, then redraws the category list.
        alphaAdapter.notifyDataSetChanged();
        showFacetList();
    }

    public void showFacetList() {
        // A new category adapter is built each time so the current facets and alphaEnabled take
        // effect.
        facetsAdapter = new FacetCategoryAdapter(facets, this, alphaEnabled);
        mRecyclerView.setAdapter(facetsAdapter);
        facetsAdapter.notifyDataSetChanged();
        mResultsCount.setVisibility(View.VISIBLE);
        setSortVisible(true);
    }

    public void setFacets(List<Facet> facets, boolean allowMultiple) {
        this.facets = facets;
        this.allowMultiple = allowMultiple;
        showFacetList();
        updateTitle();
    }

    @OnClick(R.id.btnBackFilters)
    public void onBackButtonClick(View v) {
        showFacetList();
        setBackButtonVisible(false);
    }

    @OnClick(R.id.btclearAll)
    public void onClearButtonClick() {
        // Notifies the listener of the cleared state, then collapses the header.
        clearSelections(true);
        setInitialState(true);
    }

    public void setBackButtonVisible(boolean visible) {

        // Showing back hides the title and its icon; hiding back restores the icon and recomputes
        // the title.
        if (visible) {
            mBtnBack.setVisibility(View.VISIBLE);
            mFilterTitle.setVisibility(View.GONE);
            mFilterTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mBtnBack.setVisibility(View.GONE);
            updateTitleIcon();
            updateTitle();
        }
    }

    public void setTitleIconVisible(boolean visible) {
        if (visible) {
            updateTitleIcon();
        } else {
            mFilterTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void setInitialState(boolean goingBack) {

        if (goingBack) {
            // Clear-all visibility is read here, before the next line hides it: open-filters shows
            // only when sort is off and clear-all was hidden.
            this.mOpenFilters
                .setVisibility((!this.sortEnabled && mBtnClearAll.getVisibility() != View.VISIBLE) ?
                    View.VISIBLE :
                    View.GONE);
            this.mBtnClearAll.setVisibility(View.GONE);
            this.mSortTitle.setVisibility(this.sortEnabled ? View.VISIBLE : View.GONE);
            setBackButtonVisible(false);
            // setBackButtonVisible(false) re-adds the title icon through updateTitleIcon, so it is
            // removed again afterwards.
            setTitleIconVisible(false);
        } else {
            this.mOpenFilters.setVisibility(View.GONE);
            this.mSortTitle.setVisibility(View.GONE);
            setBackButtonVisible(false);
            setTitleIconVisible(true);
            updateTitle();
        }
    }

    public void setFilterUpdatedListener(FilterCallback filterUpdatedCallback) {
        this.filterListener = filterUpdatedCallback;
    }

    public void setSelectedFacetValues(List<FacetValue> values) {
        // Appends to the current selection; the title is not refreshed until updateTitle next
        // runs.
        this.selectedValues.addAll(values);
    }

    public void setResultsCount(int count) {
        // Fills the filters_result_count format string with the count.
        mResultsCount.setText(String.format(getResources()
            .getString(R.string.filters_result_count), count));
    }
}
