/*
 * Turns a list of Search suggestions into rows that show the term, a shared icon and a divider.
 * setSuggestions swaps in a list, icon and display mode, and clearSuggestions empties the list;
 * both tell the list view to redraw. getView then builds each row from that state and reuses views
 * through a holder kept in the view tag. Mode 1 shows each suggestion's filters and no arrow,
 * while mode 0 shows a clickable arrow that reports the row position to the listener.
 */
package com.valronor.cs.ck.views.suggestions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.search.entities.Search;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.util.ContentFormatter;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount is 0 before any setSuggestions call.
     */
    private List<Search> suggestions = new ArrayList<>();
    private Drawable suggestionIcon;
    /**
     * getView handles only 0 and 1, and clearSuggestions keeps the last value.
     */
    private int displayMode;
    private OnSuggestionArrowClickListener listener;

    public SuggestionsAdapter(Context context, OnSuggestionArrowClickListener onSuggestionArrowClickListener) {
        this.context = context;
        this.listener = onSuggestionArrowClickListener;
    }

    /**
     * Maps each content type to its label from ContentFormatter and joins the labels with ", ";
     * two types give "labelA, labelB", and an empty list gives "".
     */
    private String formatFilters(List<String> filters) {
        List<String> orNormalizedFilters = new ArrayList<>();
        for (String contentType : filters) {
            orNormalizedFilters.add(ContentFormatter.getContentTypeLabel(context, contentType));
        }

        return TextUtils.join(", ", orNormalizedFilters);
    }

    public void clearSuggestions() {
        this.suggestions = new ArrayList<>();
        this.suggestionIcon = null;

        notifyDataSetChanged();
    }

    public void setSuggestions(List<Search> suggestions, Drawable suggestionIcon, int displayMode) {
        // The list reference is kept as given, so later changes by the caller show up when the
        // view next redraws.
        this.suggestions = suggestions;
        this.suggestionIcon = suggestionIcon;
        this.displayMode = displayMode;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot, not the suggestion.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        SuggestionViewHolder suggestionViewHolder;

        // A null convertView means a new row, which is inflated and given a holder in its tag; a
        // reused row already carries one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.suggestion_item, viewGroup, false);

            suggestionViewHolder = new SuggestionViewHolder(convertView);
            convertView.setTag(suggestionViewHolder);
        } else {
            suggestionViewHolder = (SuggestionViewHolder) convertView.getTag();
        }

        Search suggestion = (Search) getItem(position);
        suggestionViewHolder.suggestionText.setText(suggestion.getTerm());
        suggestionViewHolder.suggestionIconView.setImageDrawable(suggestionIcon);

        // Any displayMode other than 0 or 1 runs neither case, so the ellipsis, filter text and
        // arrow keep whatever the reused row last showed.
        switch (displayMode) {
            case 1:
                suggestionViewHolder.suggestionText.setEllipsize(TextUtils.TruncateAt.END);

                // With filters, the line is the "filtered by" string, a space, then the joined
                // labels.
                if (CollectionUtils.isNotEmpty(suggestion.getFilters())) {
                    suggestionViewHolder.filterText
                            .setText(String.format("%s %s", context.getString(R.string.filters_filtered_by), formatFilters(suggestion.getFilters())));
                    suggestionViewHolder.filterText.setVisibility(View.VISIBLE);
                } else {
                    suggestionViewHolder.filterText.setText("");
                    suggestionViewHolder.filterText.setVisibility(View.GONE);
                }

                suggestionViewHolder.arrowIcon.setVisibility(View.GONE);
                break;

            case 0:
                // The term is cut in the middle in this mode and at the end in mode 1.
                suggestionViewHolder.suggestionText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                suggestionViewHolder.filterText.setText("");
                suggestionViewHolder.filterText.setVisibility(View.GONE);
                suggestionViewHolder.arrowIcon.setVisibility(View.VISIBLE);
                // The listener is set on every bind so a reused row reports its current position,
                // not the one it was first built for.
                suggestionViewHolder.arrowIcon.setOnClickListener(v -> listener.onSuggestionArrowClicked(position));
                break;
        }

        // For example, with 4 suggestions only position 3 hides its divider; the else branch shows
        // it again because rows are reused.
        if (position == getCount() - 1) {
            // Hide divider view of the last item
            suggestionViewHolder.divider.setVisibility(View.GONE);
        } else {
            suggestionViewHolder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public interface OnSuggestionArrowClickListener {
        void onSuggestionArrowClicked(int position);
    }

    /**
     * Holds a row's child views so a reused row skips the findViewById lookups.
     */
    private class SuggestionViewHolder {
        TextView suggestionText;
        TextView filterText;
        ImageView suggestionIconView;
        ImageView arrowIcon;
        View divider;

        public SuggestionViewHolder(View view) {
            suggestionText = view.findViewById(R.id.suggestion_text);
            filterText = view.findViewById(R.id.filter_text);
            // The icon itself is applied on every bind in getView.
            suggestionIconView = view.findViewById(R.id.suggestion_icon);
            arrowIcon = view.findViewById(R.id.arrow_icon);
            divider = view.findViewById(R.id.divider);
        }
    }
}
