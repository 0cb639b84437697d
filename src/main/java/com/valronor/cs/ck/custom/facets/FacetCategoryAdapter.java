/*
 * Builds the RecyclerView list of facet categories, each a tappable title with a trailing arrow
 * icon. It can add an "A-Z" row at the top. Taps go to the FacetListener: onAllSelected for the
 * A-Z row, onFacetSelected with the matching Facet for the others.
 */
package com.valronor.cs.ck.custom.facets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.facets.Facet;

import java.util.List;

public class FacetCategoryAdapter extends RecyclerView.Adapter<FacetCategoryAdapter.CategoryViewHolder> {

  List<Facet> facets;
  private FacetListener listener;
  private boolean hasAzItem;

  public FacetCategoryAdapter(List<Facet> facets, FacetListener listener, boolean hasAzItem) {
    this.facets = facets;
    this.listener = listener;
    this.hasAzItem = hasAzItem;
  }

  /**
   * With the A-Z row, adapter positions are shifted down by one. For example, with hasAzItem true,
   * position 2 binds facets index 1.
   */
  @Override
  public void onBindViewHolder(CategoryViewHolder holder, int position) {
    if (position == 0 && hasAzItem) {
      holder.title.setText("A-Z");
      holder.title.setOnClickListener(view -> listener.onAllSelected());

    } else {

      position = hasAzItem ? position - 1 : position;
      holder.title.setText(facets.get(position).getName());
      // The lambda needs an effectively final copy because position was reassigned above.
      int finalPosition = position;
      holder.title.setOnClickListener(view -> listener.onFacetSelected(facets.get(finalPosition)));
    }

  }

  @Override
  public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);
    View actionView = inflater.inflate(R.layout.filter_category_layout, parent, false);
    return new CategoryViewHolder(context, actionView);
  }

  /**
   * A null list still yields the single A-Z row when hasAzItem is set, e.g. 3 facets give 4 rows
   * with it and 3 without.
   */
  @Override
  public int getItemCount() {
    if (facets != null) {
      return (hasAzItem) ? facets.size() + 1 : facets.size();
    }
    return (hasAzItem) ? 1 : 0;
  }

  public static class CategoryViewHolder extends RecyclerView.ViewHolder {

    TextView title;

    CategoryViewHolder(Context context, View itemView) {
      super(itemView);
      title = (TextView) itemView.findViewById(R.id.filter_item_cat_textview);
      title.setCompoundDrawablesWithIntrinsicBounds(null, null,
          context.getResources().getDrawable(R.drawable.ic_start_arrow), null);
    }
  }
}
