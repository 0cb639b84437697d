package com.valronor.cs.ck.custom;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.search.entities.DidYouMean;
import com.valronor.cs.ck.data.search.entities.QueryDisambiguation;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.util.ContentFormatter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Custom layout for displaying disambiguations and did you means in a horizontal scrolling row
 */
public class DisambiguationRowLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Listener for notifying suggestion clicks
     */
    public interface SuggestionListener {
        void onSuggestionClick(String suggestionTitle);
    }

    //region Bound fields
    @BindView(R.id.disambiguations_title)
    TextView mTitle;
    @BindView(R.id.horizontal_scroll_layout)
    LinearLayout mHorizontalScroll;
    @BindView(R.id.alternate_searches)
    TextView mAltSearches;
    //endregion

    private LayoutInflater inflater;
    private Context context;
    private SuggestionListener listener;

    /**
     * The listener must be non-null, because every suggestion click reaches it unchecked.
     */
    public DisambiguationRowLayout(Context context, SuggestionListener clickListener) {
        super(context);
        this.context = context;
        this.listener = clickListener;
        View view = inflate(context, R.layout.disambiguation_row_layout, this);
        ButterKnife.bind(this, view);
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Adds an item to the scrolling row
     * @param suggestion Search phrase
     */
    private void addSuggestionView(String suggestion){
        // Inflated without a parent, so layout attributes on that layout's root are not applied.
        // addView supplies default params instead.
        TextView view = (TextView)inflater.inflate(R.layout.disambiguation_text_view,null);
        view.setText(Html.fromHtml(suggestion));
        view.setOnClickListener(this);
        mHorizontalScroll.addView(view);
    }

    /**
     * Replaces the first word of a search phrase that matches the query with the bolded suggestion
     * @param fullText Search phrase
     * @param query query phrase
     * @param bold phrase to be bolded
     * @return the search phrase with the replacement
     */
    private String replaceQueryWithSuggestion(String fullText, String query, String bold) {
        // Adjacent quotes get a space between them so each quoted term splits into its own word.
        // For example, "heart""attack" becomes "heart" "attack", which is two words.
        String[] wordSplit = fullText.replaceAll("\"\"","\" \"").split(" ");
        boolean boldFound = false;
        // Only the first word that equals query after quote stripping is replaced, and the quotes
        // around it stay. A query containing a space never equals a single word, so such a phrase
        // comes back unchanged.
        for(int i = 0; i < wordSplit.length && !boldFound; i++) {
            if (wordSplit[i].replaceAll("\"","").equals(query)) {
                wordSplit[i] = wordSplit[i].replace(query, ContentFormatter.wrapBold(bold));
                boldFound = true;
            }

        }
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < wordSplit.length; i++) {
            sb.append(wordSplit[i]);
            sb.append((i < wordSplit.length - 1 ) ?  " ": "");
        }
        return sb.toString();
    }

    /**
     * Suggestions before getStartIndex are skipped. If the list is empty or no longer than the
     * start index, nothing is added and the alternate-searches label keeps its visibility.
     */
    public void showDidYouMean(DidYouMean didYouMean, String query) {
        mTitle.setText(String.format(context.getString(R.string.spelling_type_format),query));
        List<String> didYouMeans = didYouMean.getSuggestion();
        if (CollectionUtils.isNotEmpty(didYouMeans) && didYouMeans.size() > didYouMean.getStartIndex()) {
            mAltSearches.setVisibility(VISIBLE);
            for (int i = didYouMean.getStartIndex(); i < didYouMeans.size(); i++) {
                addSuggestionView(didYouMeans.get(i));
            }
        }
    }

    /**
     * With a CJK input method, words are not space separated, so the first occurrence of query
     * anywhere in the full query is replaced. The query and the suggestion are taken literally.
     */
    public void showDisambiguations(QueryDisambiguation queryDisambiguation, String fullQuery) {
        String query = queryDisambiguation.getQuery();
        mTitle.setText(String.format(context.getString(R.string.disambiguations_type_format), query));
        List<String> disambiguationList = queryDisambiguation.getDisambiguations();
        if (CollectionUtils.isNotEmpty(disambiguationList)) {
            mAltSearches.setVisibility(GONE);
            for (int i = 0; i < disambiguationList.size(); i++) {
                String displayText = ContentFormatter.isCjkInputMethod(context) ? fullQuery.replaceFirst(Pattern.quote(query), Matcher.quoteReplacement(ContentFormatter.wrapBold(disambiguationList.get(i)))) : replaceQueryWithSuggestion(fullQuery,query,disambiguationList.get(i));
                addSuggestionView(displayText);
            }
        }
    }

    /**
     * The clicked text is the rendered text with markup gone, so the listener receives plain
     * suggestion text.
     */
    @Override
    public void onClick(View v) {
        TextView textView = (TextView)v;
        String title = textView.getText().toString();
        listener.onSuggestionClick(title);
    }
}
