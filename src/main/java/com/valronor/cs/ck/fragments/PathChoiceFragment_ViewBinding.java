/*
 * Binds PathChoiceFragment's list and progress wheel from the inflated layout, failing if either
 * id is missing. unbind clears both fields once; a second call throws because target6 is already
 * null.
 */
package com.valronor.cs.ck.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class PathChoiceFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind; this is the check for a repeated call.
   */
  private PathChoiceFragment target6;

  @UiThread
  public PathChoiceFragment_ViewBinding(PathChoiceFragment target, View source) {
    super(target, source);

    this.target6 = target;

    target.mPathList = Utils.findRequiredViewAsType(source, R.id.path_choice_list, "field 'mPathList'", RecyclerView.class);
    target.mListProgressBar = Utils.findRequiredViewAsType(source, R.id.list_progress_bar, "field 'mListProgressBar'", ProgressWheel.class);
  }

  @Override
  public void unbind() {
    PathChoiceFragment target = this.target6;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target6 = null;

    target.mPathList = null;
    target.mListProgressBar = null;

    super.unbind();
  }
}
