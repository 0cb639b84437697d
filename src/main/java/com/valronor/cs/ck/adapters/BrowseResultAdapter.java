/*
 * Feeds browse results into a RecyclerView, choosing one of three row layouts per position.
 * getItemViewType decides the type, and onCreateViewHolder inflates the matching holder and gives
 * it the PageListener that holders call on tap. onBindViewHolder then hands the result at that
 * position to the holder. setResults only swaps the list reference and does not notify, so callers
 * must refresh the view after replacing it.
 */
package com.valronor.cs.ck.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.adapters.browse.BrowseResultViewHolder;
import com.valronor.cs.ck.adapters.browse.MultimediaBrowseResultViewHolder;
import com.valronor.cs.ck.adapters.search.holder.RecyclerViewHolder;
import com.valronor.cs.ck.data.browse.entities.BrowseResult;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.views.paging.PageListener;

import java.util.List;

public class BrowseResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public PageListener listener;
    private List<BrowseResult> results;
    private boolean showProgress;

    private Context context;

    public BrowseResultAdapter(Context context, PageListener listener) {
        super();
        this.context = context;
        this.listener = listener;

    }

    /**
     * Indexes straight into the current list, so position must lie within it.
     */
    public BrowseResult getResult(int position) {
        return results.get(position);
    }

    public void setResults(List<BrowseResult> results) {
        this.results = results;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(results);
    }

    // 0 = progress footer, 1 = multimedia result, 2 = any other result
    @Override
    public int getItemViewType(int position) {

        // When showProgress is set, the last position is drawn as the loading footer instead of a
        // result: with 10 results, position 9 yields type 0 while positions 0 to 8 go on to the
        // type check.
        if (position >= (results.size() - 1) && showProgress) {
            return 0;
        }

        // The type string decides the holder, and the multimedia holder casts its result to
        // MultimediaBrowseResult, so this string and the object's class must agree.
        String browseResultType = results.get(position).getType();

        switch (browseResultType) {
            case "multimediaBrowseResult":
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer rows carry no data, so binding is skipped for type 0; after that the holder's
        // class, not the type code, picks which bind runs.
        if (getItemViewType(position) != 0) {
            if (viewHolder instanceof MultimediaBrowseResultViewHolder) {
                ((MultimediaBrowseResultViewHolder) viewHolder).bind(results.get(position));
            } else {
                ((BrowseResultViewHolder) viewHolder).bind(results.get(position));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new RecyclerViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.search_result_progress_layout, parent, false));
            case 1:
                return new MultimediaBrowseResultViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.browse_result_item_multimedia, parent, false), context, listener);
            case 2:
                return new BrowseResultViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.browse_result_item, parent, false), context, listener);
            // Unknown codes fall back to the standard result row, the same as type 2.
            default:
                return new BrowseResultViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.browse_result_item, parent, false), context, listener);
        }
    }

}
