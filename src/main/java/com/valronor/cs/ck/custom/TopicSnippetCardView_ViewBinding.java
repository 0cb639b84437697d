/*
 * Fills TopicSnippetCardView's title and snippet fields from the source view by id, and throws if
 * either is missing or is not a TextView. unbind clears both fields and throws
 * IllegalStateException when called a second time.
 */
package com.valronor.cs.ck.custom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class TopicSnippetCardView_ViewBinding implements Unbinder {
  private TopicSnippetCardView target;

  @UiThread
  public TopicSnippetCardView_ViewBinding(TopicSnippetCardView target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'mTitle'", TextView.class);
    target.mSnippet = Utils.findRequiredViewAsType(source, R.id.topic_snippet, "field 'mSnippet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSnippetCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSnippet = null;
  }
}
