/*
 * A button inflated into a horizontal layout that reports its stored snippet eid to a
 * TopicClickListener when its fab child is tapped. As an Action, it can also stretch to its
 * parent's height. Only the three-argument constructor inflates the layout, binds it, and stores
 * the eid and listener.
 */
package com.valronor.cs.ck.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.custom.callback.Action;

public class ViewTopicButton extends LinearLayout implements Action {

  public interface TopicClickListener {
    void onTopicClick(String snippetEid);
  }

  private TopicClickListener listener;
  private String eid;

  public ViewTopicButton(Context context, @Nullable AttributeSet attrs) {
    // This constructor inflates nothing and sets no listener or eid.
    super(context, attrs);

  }

  public ViewTopicButton(Context context, String eid, TopicClickListener clickListener) {
    super(context);

    this.eid = eid;
    listener = clickListener;
    View root = ViewTopicButton.inflate(context, R.layout.view_topic_button_layout, this);
    // Binding here wires the fab click to onFabClick.
    ButterKnife.bind(this, root);
  }

  // Expands the height of the layout to match its parent
  @Override
  public void execute() {
    getLayoutParams().height = LayoutParams.MATCH_PARENT;
  }


  @OnClick(R.id.fab_view_topic)
  public void onFabClick() {
    listener.onTopicClick(eid);
  }
}
