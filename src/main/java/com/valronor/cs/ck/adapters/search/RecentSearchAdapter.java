/*
 * Lists recent searches, showing each term and, when present, its filters as readable content-type
 * labels. Callers fill the list with addSearches and empty it with clearSearches, and both calls
 * redraw. Each row's layout reports its Search to SearchClickListener. All rows are aligned with
 * the same gravity.
 */
package com.valronor.cs.ck.adapters.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.search.entities.Search;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.util.ContentFormatter;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchAdapter.ViewHolder> {

  private Context context;
  private SearchClickListener listener;
  private List<Search> searches = new ArrayList<>();

  /**
   * Never changed after construction, so every holder gets START gravity.
   */
  private int gravity = Gravity.START;
  private String filterPrefix;

  public RecentSearchAdapter(Context context, SearchClickListener listener) {
    this.context = context;
    this.listener = listener;
  }

  private String formatFilters(List<String> filters) {
    List<String> readableFilters = new ArrayList<>();
    // Each filter string is mapped to a readable label. For example, two filters become "labelA,
    // labelB".
    for (String filter : filters) {
      readableFilters.add(ContentFormatter.getContentTypeLabel(context, filter));
    }
    return TextUtils.join(", ", readableFilters);
  }

  public void addSearches(List<Search> searches) {
    // Appends to what is already there, so callers must clear first to replace the list.
    this.searches.addAll(searches);
    notifyDataSetChanged();
  }

  public void clearSearches() {
    this.searches.clear();
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    String filtersList;
    Search s = searches.get(position);
    holder.mQueryTextView.setText(s.getTerm());
    if (CollectionUtils.isNotEmpty(s.getFilters())) {
      holder.mFiltersTextView.setVisibility(View.VISIBLE);
      filtersList = formatFilters(s.getFilters());
      // With prefix "In:" the text becomes "In: labelA, labelB"; with a null prefix it is only the
      // joined labels.
      filtersList = (filterPrefix != null ? filterPrefix + " " + filtersList : filtersList);
      holder.mFiltersTextView.setText(filtersList);
    } else {
      holder.mFiltersTextView.setVisibility(View.GONE);
    }
    if (listener != null) {
      // The lambda captures the position passed in at bind time, not the holder's current
      // position.
      holder.mLayout.setOnClickListener(view -> listener.onSearchClicked(searches.get(position)));
    }
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(context).inflate(R.layout.recent_search_item, viewGroup,
        false);
    return new ViewHolder(view, gravity);
  }

  @Override
  public int getItemCount() {
    return searches != null ? searches.size() : 0;
  }

  /**
   * Does not trigger a redraw, so the prefix shows only on rows bound after this call.
   */
  public void setFilterPrefix(String filterPrefix) {
    this.filterPrefix = filterPrefix;
  }

  public interface SearchClickListener {
    void onSearchClicked(Search s);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.search_query_textview)
    public TextView mQueryTextView;
    @BindView(R.id.search_filters_textview)
    public TextView mFiltersTextView;
    @BindView(R.id.recent_search_item_layout)
    public LinearLayout mLayout;

    public ViewHolder(@NonNull View itemView, int gravity) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      mQueryTextView.setGravity(gravity);
      mFiltersTextView.setGravity(gravity);
    }
  }
}
