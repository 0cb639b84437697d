/*
 * Renders one topic as a card with a title and a horizontally scrolling row of snippet cards
 * ending in a view-topic button, and forwards clicks to a Callbacks object. The constructor
 * inflates and binds the layout. setTopic then fills the row, stretches every child that
 * implements Action to its parent's height, and may scroll to a saved section. Call setCallbacks
 * before any click is delivered, because the click lambdas read the callbacks field when they
 * fire. setTopic appends to the row, so run clearSnippets before reusing the card for another
 * topic.
 */
package com.valronor.cs.ck.adapters.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.custom.TopicSnippetCardView;
import com.valronor.cs.ck.custom.ViewTopicButton;
import com.valronor.cs.ck.custom.callback.Action;
import com.valronor.cs.ck.data.search.entities.Snippet;
import com.valronor.cs.ck.data.search.entities.Topic;
import com.valronor.cs.ck.util.ContentFormatter;

public class TopicCardView extends CardView {

  @BindView(R.id.topic_title)
  TextView mTopicTitle;
  @BindView(R.id.view_full_topic)
  TextView fullTopicButton;
  @BindView(R.id.scrollView)
  HorizontalScrollView mScrollView;
  @BindView(R.id.horizontal_linear_layout)
  LinearLayout mTopicSnippetContainer;

  private Callbacks callbacks;

  public interface Callbacks {
    void onFullTopicClick();

    void onSnippetClick(Snippet snippet);

    void onSnippetTopicClick(String snippetEid);
  }

  public TopicCardView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initView();
  }

  private void initView() {
    FrameLayout.inflate(getContext(), R.layout.view_topic, this);
    ButterKnife.bind(this);
  }

  /**
   * Walks every child of the row and calls execute on those that implement Action. For the snippet
   * cards and the button in this document, that sets their height to MATCH_PARENT, so all cards in
   * the row end up the same height.
   */
  private void updateSnippetHeights() {
    for (int i = 0; i < mTopicSnippetContainer.getChildCount(); i++) {
      if (mTopicSnippetContainer.getChildAt(i) instanceof Action) {
        Action action = (Action) mTopicSnippetContainer.getChildAt(i);
        action.execute();
      }
    }
  }

  public void clearSnippets() {
    mTopicSnippetContainer.removeAllViews();
  }

  public void setCallbacks(Callbacks callbacks) {
    this.callbacks = callbacks;
  }

  public void setTopic(Topic topic) {
    mTopicTitle.setText(ContentFormatter.toTitleCase(topic.getTopicName()));
    fullTopicButton.setOnClickListener(v -> callbacks.onFullTopicClick());
    for (Snippet topicSnippet : topic.getSnippetList()) {
      TopicSnippetCardView topicSnippetView = new TopicSnippetCardView(getContext(), topicSnippet);
      topicSnippetView.setOnClickListener(v -> callbacks.onSnippetClick(topicSnippet));
      mTopicSnippetContainer.addView(topicSnippetView);
    }

    // The trailing button carries the eid of the first snippet, and its callback passes that eid
    // on to onSnippetTopicClick.
    ViewTopicButton viewTopicButton = new ViewTopicButton(getContext(),
        topic.getSnippetList().get(0).getEid(),
        topicEid -> callbacks.onSnippetTopicClick(topicEid));
    mTopicSnippetContainer.addView(viewTopicButton);

    updateSnippetHeights();

    int scrollPosition = topic.getScrollSectionPosition();
    // Position 0 is the start of the row, so no scroll is needed there. Posting defers the scroll
    // until after layout, when getLeft of the target child has a real value. For example, a child
    // whose left is 400 px, on a screen where 8 dp is 16 px, scrolls to 384 and leaves a small
    // margin before the card.
    if (scrollPosition > 0) {
      post(() -> mScrollView.scrollTo(mTopicSnippetContainer.getChildAt(scrollPosition).getLeft() -
              ContentFormatter.dpToPx(getContext(), 8.0F),
          0));
    }
  }
}
