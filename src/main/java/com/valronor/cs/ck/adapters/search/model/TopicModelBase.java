/*
 * Binds a Topic and its callbacks to a TopicCardView.
 */
package com.valronor.cs.ck.adapters.search.model;

import com.airbnb.epoxy.EpoxyModel;
import com.valronor.cs.ck.adapters.search.view.TopicCardView;
import com.valronor.cs.ck.data.search.entities.Topic;

public abstract class TopicModelBase extends EpoxyModel<TopicCardView> {
  Topic topic;
  TopicCardView.Callbacks callbacks;

  @Override
  public void bind(TopicCardView view) {
    view.setTopic(topic);
    view.setCallbacks(callbacks);
  }

  @Override public void unbind(TopicCardView view) {
    // Unbind clears only the snippets. The callbacks stay set on the view until the next bind
    // replaces them.
    view.clearSnippets();
  }
}
