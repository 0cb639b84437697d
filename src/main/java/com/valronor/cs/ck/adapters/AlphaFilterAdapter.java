/*
 * Shows one row per letter-style facet entry with its hit count, and turns a tap into a search
 * query sent to the FacetListener. The selected row index lives in a static field, so every
 * instance of this adapter shares one selection and it outlives any single adapter.
 * onBindViewHolder reads it to mark the chosen row, and clearSelection resets it. Each tap or
 * clear calls notifyDataSetChanged so all rows rebind against the new selection.
 */
package com.valronor.cs.ck.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.custom.facets.FacetListener;
import com.valronor.cs.ck.data.browse.entities.AlphaCount;

import java.util.List;

public class AlphaFilterAdapter extends RecyclerView.Adapter<AlphaFilterAdapter.FilterViewHolder> {

    /**
     * -1 means nothing is selected; otherwise it holds the adapter position last tapped.
     */
    protected static int selectedPosition = -1;
    private final List<AlphaCount> alphaCounts;
    private Context context;

    private FacetListener listener;

    public AlphaFilterAdapter(List<AlphaCount> alphaCounts, FacetListener listener, Context context) {
        this.alphaCounts = alphaCounts;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return alphaCounts.size();
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, final int i) {
        holder.nameView.setText(alphaCounts.get(i).getName());

        if (alphaCounts.get(i).getCount() > 0) {
            // The selected row shows "X" in place of its count, since tapping it again undoes the
            // filter; for example, a count of 12 reads "12" until that row is picked.
            holder.countView.setText(i == selectedPosition ? "X" : alphaCounts.get(i).getCount() + "");
        } else {
            holder.countView.setText("");
        }

        // Tapping the selected entry again clears the filter
        ((View) holder.nameView.getParent()).setOnClickListener(v -> {
            listener.onSearchQueryChanged(i == selectedPosition ? "" : alphaCounts.get(i).getName());
            // Order matters: the query above is computed from the old selection before it is
            // toggled here.
            selectedPosition = (i == selectedPosition) ? -1 : i;
            notifyDataSetChanged();
        });

        // Entries with no hits are disabled and drawn in the lighter grey below, so they read as
        // unavailable.
        holder.rootView.setEnabled(alphaCounts.get(i).getCount() > 0);

        holder.nameView.setTextColor(alphaCounts.get(i).getCount() > 0 ? context.getResources().getColor(R.color.els_grey_6) : context.getResources().getColor(R.color.els_grey_4));

    }
    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.filter_item_layout, viewGroup, false);

        return new FilterViewHolder(itemView);
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView countView;
        View rootView;
        FilterViewHolder(View itemView) {

            super(itemView);
            nameView = itemView.findViewById(R.id.filter_item_title_textview);
            countView = itemView.findViewById(R.id.filter_item_count);
            rootView = itemView;
        }
    }

    /**
     * Lets callers reset the shared selection and redraws the rows so no "X" remains.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }
}
