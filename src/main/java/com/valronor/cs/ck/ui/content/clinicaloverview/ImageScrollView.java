/*
 * Horizontal strip of image thumbnails that inflates a scroll view holding a linear container.
 * setImages adds one centered image per entry, loaded with Picasso into a 45dp square with a
 * placeholder. A tap reports the whole list and the tapped index to the listener given to
 * setCallbacks.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.custom.callback.Action;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.custom.CustomImage;
import com.valronor.cs.ck.util.ContentFormatter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class ImageScrollView extends FrameLayout {

    @BindView(R.id.scrollView)
    HorizontalScrollView mScrollView;
    @BindView(R.id.horizontal_linear_layout)
    LinearLayout mContainer;

    private BaseImageModel.ImageClickListener callbacks;

    public ImageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.view_images, this);
        ButterKnife.bind(this);
    }

    /**
     * Calls execute() on every child that implements Action; setImages runs this once, after all
     * images are added.
     */
    private void refreshChildren() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            if (mContainer.getChildAt(i) instanceof Action) {
                ((Action) mContainer.getChildAt(i)).execute();
            }
        }
    }

    public void setImages(List<CustomImage> images, String imageBaseUrl) {
        for (int i = 0; i < images.size(); i++) {
            final CustomImage image = images.get(i);
            ImageView imageView = new CenteredImageView(getContext());
            final int position = i;
            // The listener field is read at click time, so setCallbacks may come after setImages,
            // as it does in BaseImageModel.bind.
            imageView.setOnClickListener(view -> callbacks.onImageClicked(images, position));

            RequestCreator requestCreator = Picasso.with(getContext())
                    .load(image.getImageUrl(imageBaseUrl));
            requestCreator.placeholder(ContextCompat.getDrawable(getContext(), R.drawable.ic_placeholder));
            // Picasso resizes to the pixel size of 45dp on this device, then center-crops the
            // image to fill the square.
            requestCreator.resize(ContentFormatter.dpToPx(getContext(), 45.0F), ContentFormatter.dpToPx(getContext(), 45.0F));
            requestCreator.centerCrop();
            requestCreator.into(imageView);
            mContainer.addView(imageView);
        }

        refreshChildren();
    }

    @Override
    public void removeAllViews() {
        mContainer.removeAllViews();
    }

    public void setCallbacks(BaseImageModel.ImageClickListener callbacks) {
        this.callbacks = callbacks;
    }

    public void setPaddingVisible(boolean paddingVisible) {
        // Only true sets a 24dp left padding on the scroll view; false makes no call.
        if(paddingVisible) {
            mScrollView.setPadding(ContentFormatter.dpToPx(getContext(), 24.0F), 0, 0, 0);
        }
    }
}
