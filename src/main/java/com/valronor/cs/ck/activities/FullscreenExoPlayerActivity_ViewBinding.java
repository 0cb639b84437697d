/*
 * Binds FullscreenExoPlayerActivity's player view and progress wheel from the layout, after the
 * base class binds its own views, and clears them again on unbind.
 */
package com.valronor.cs.ck.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FullscreenExoPlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FullscreenExoPlayerActivity target;

  @UiThread
  public FullscreenExoPlayerActivity_ViewBinding(FullscreenExoPlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or holds a view of another type, so the layout must match
    // the field types.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mVideoPlayer'", PlayerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressWheel.class);
  }

  @Override
  public void unbind() {
    FullscreenExoPlayerActivity target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.mProgress = null;

    super.unbind();
  }
}
