/*
 * A snippet card that shows a title-cased heading and the snippet's HTML text, and, as an Action,
 * can be stretched to its parent's height. The heading is a drug monograph section name when the
 * snippet has a non-negative string index, and the snippet's own title otherwise.
 */
package com.valronor.cs.ck.custom;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.custom.callback.Action;
import com.valronor.cs.ck.data.search.entities.Snippet;
import com.valronor.cs.ck.util.ContentFormatter;

public class TopicSnippetCardView extends FrameLayout implements Action {

  @BindView(R.id.topic_title)
  TextView mTitle;
  @BindView(R.id.topic_snippet)
  TextView mSnippet;

  public TopicSnippetCardView(Context context, Snippet topicSnippet) {
    super(context);

    View root = TopicSnippetCardView.inflate(context, R.layout.topic_snippet_cardview_layout, this);
    ButterKnife.bind(this, root);

    String title = topicSnippet.getStringIndex() >= 0 ? ContentFormatter.getDrugMonographSectionName(context, topicSnippet.getStringIndex()) : topicSnippet.getTitle();

    mTitle.setText(ContentFormatter.toTitleCase(title));
    mSnippet.setText(Html.fromHtml(topicSnippet.getSnippet()));
  }

  // Expands the height of the layout to match its parent
  @Override
  public void execute() {
    // Layout params exist only once the card has been added to a parent, so execute must run after
    // addView, as it does in TopicCardView.
    getLayoutParams().height = LayoutParams.MATCH_PARENT;
  }
}
