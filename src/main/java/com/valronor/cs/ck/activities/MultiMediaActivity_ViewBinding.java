/*
 * Connects the activity's annotated view fields and click handlers to views in the inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id and casts
 * it to its field's type. For the four clickable views it keeps a reference and installs a
 * debouncing listener that calls the matching activity method. unbind clears the fields and
 * listeners once and throws on a second call, then lets the parent clear its own bindings.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class MultiMediaActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private MultiMediaActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The next three fields serve the
   * same purpose.
   */
  private View featuredItemImageView;

  private View viewInSourceView;

  private View prevLayoutView;

  private View nextLayoutView;

  @UiThread
  public MultiMediaActivity_ViewBinding(MultiMediaActivity target, View source) {
    // The parent class binds its own fields first.
    super(target, source);

    this.target = target;

    // A missing or wrongly typed view makes the lookup throw, and the description string names the
    // field in the message.
    target.mFragmentLayout = Utils.findRequiredViewAsType(source, R.id.mediaLayout, "field 'mFragmentLayout'", ViewGroup.class);
    View view;
    // This view serves both as a field and as a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.featured_item_image, "field 'mFeaturedItemImage' and method 'onImageClick'");
    target.mFeaturedItemImage = Utils.castView(view, R.id.featured_item_image, "field 'mFeaturedItemImage'", ImageView.class);
    featuredItemImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImageClick(clicked);
      }
    });
    target.mPlayButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'mPlayButton'", ImageView.class);
    target.mMultimediaType = Utils.findRequiredViewAsType(source, R.id.multimedia_type, "field 'mMultimediaType'", TextView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mSourceTitle = Utils.findRequiredViewAsType(source, R.id.source_title, "field 'mSourceTitle'", TextView.class);
    target.mAuthors = Utils.findRequiredViewAsType(source, R.id.authors, "field 'mAuthors'", TextView.class);
    target.mPublishInfo = Utils.findRequiredViewAsType(source, R.id.txtPublishInfo, "field 'mPublishInfo'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_in_source, "field 'mViewInSource' and method 'onViewSourceClicked'");
    target.mViewInSource = Utils.castView(view, R.id.btn_view_in_source, "field 'mViewInSource'", TextView.class);
    viewInSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewSourceClicked();
      }
    });
    target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.video_error_text_view, "field 'mErrorTextView'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressWheel.class);
    target.mPrevImage = Utils.findRequiredViewAsType(source, R.id.prev_image, "field 'mPrevImage'", ImageView.class);
    target.mNextImage = Utils.findRequiredViewAsType(source, R.id.next_image, "field 'mNextImage'", ImageView.class);
    target.mListCount = Utils.findRequiredViewAsType(source, R.id.list_count, "field 'mListCount'", TextView.class);
    // prev_layout and next_layout have no field; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.prev_layout, "method 'onPrevClick'");
    prevLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPrevClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_layout, "method 'onNextClick'");
    nextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    MultiMediaActivity target = this.target;
    // A second unbind fails here, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentLayout = null;
    target.mFeaturedItemImage = null;
    target.mPlayButton = null;
    target.mMultimediaType = null;
    target.mItemTitle = null;
    target.mSourceTitle = null;
    target.mAuthors = null;
    target.mPublishInfo = null;
    target.mDescription = null;
    target.mViewInSource = null;
    target.mErrorTextView = null;
    target.mProgress = null;
    target.mPrevImage = null;
    target.mNextImage = null;
    target.mListCount = null;

    // Removing the listeners stops the views from calling back into an unbound activity.
    featuredItemImageView.setOnClickListener(null);
    featuredItemImageView = null;
    viewInSourceView.setOnClickListener(null);
    viewInSourceView = null;
    prevLayoutView.setOnClickListener(null);
    prevLayoutView = null;
    nextLayoutView.setOnClickListener(null);
    nextLayoutView = null;

    // The parent clears its bindings last, after this class's own fields.
    super.unbind();
  }
}
