/*
 * Fills TopicCardView's title, full-topic button, horizontal scroll view and snippet container
 * fields by id from the source view, and fails at once if any id is missing or of another type.
 * unbind releases the target and nulls the four fields. It throws if the target was already
 * released, so each binding can be unbound only once.
 */
package com.valronor.cs.ck.adapters.search.view;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class TopicCardView_ViewBinding implements Unbinder {
  private TopicCardView target;

  @UiThread
  public TopicCardView_ViewBinding(TopicCardView target, View source) {
    this.target = target;

    target.mTopicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'mTopicTitle'", TextView.class);
    target.fullTopicButton = Utils.findRequiredViewAsType(source, R.id.view_full_topic, "field 'fullTopicButton'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", HorizontalScrollView.class);
    target.mTopicSnippetContainer = Utils.findRequiredViewAsType(source, R.id.horizontal_linear_layout, "field 'mTopicSnippetContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind hit the check above.
    this.target = null;

    target.mTopicTitle = null;
    target.fullTopicButton = null;
    target.mScrollView = null;
    target.mTopicSnippetContainer = null;
  }
}
