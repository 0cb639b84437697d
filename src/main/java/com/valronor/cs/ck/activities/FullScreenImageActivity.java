/*
 * Shows one image, taken from the IMAGE_URL extra, in a zoomable view where each tap switches
 * between immersive full screen and visible system bars. The tap handler calls hideSystemUi or
 * showSystemUi, which set the window flags and uiHidden. A decor-view listener then moves the
 * toolbar out or back depending on whether the FULLSCREEN flag is set. The first successful
 * Picasso load calls showSystemUi once.
 */
package com.valronor.cs.ck.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FullScreenImageActivity extends BaseActivity {
    @BindView(R.id.light_box_view)
    ImageView mImageView;
    @BindView(R.id.main_image_layout)
    FrameLayout mMainImageLayout;

    private String imageUrl;
    private PhotoViewAttacher photoViewAttacher;
    private int statusBarHeight;
    private boolean firstLoad = true;
    private boolean uiHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageUrl = getIntent().getExtras().getString("IMAGE_URL");
        String imageId = getIntent().getExtras().getString("IMAGE_ID");

        // Must run before the PhotoViewAttacher is created, because that needs the bound
        // mImageView.
        ButterKnife.bind(this);

        // PhotoViewAttacher adds pinch-zoom and tap detection to mImageView.
        photoViewAttacher = new PhotoViewAttacher(mImageView);
        photoViewAttacher.setOnViewTapListener((view, v, v1) -> {
            // uiHidden records which of the two methods ran last, not what the system is currently
            // showing.
            if (uiHidden) {
                showSystemUi();
            } else {
                hideSystemUi();
            }
        });

        // Get height of status bar
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, and getDimensionPixelSize(0)
        // then throws Resources.NotFoundException.
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);

        setupActionBar();

        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            // A cleared FULLSCREEN bit means the status bar is showing. This holds whether
            // showSystemUi cleared it or the system did, and in both cases the toolbar slides back
            // in.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                showToolbar();
            } else {
                hideToolbar();
            }
        });
    }

    private void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        // The image load starts only after the action bar has been set up.
        loadImage();
    }

    private void loadImage() {
        Picasso.with(this).load(imageUrl).into(mImageView, new Callback() {
            @Override
            public void onSuccess() {
                // firstLoad makes this a one-time reveal; a failed load leaves it true and the
                // system UI unchanged.
                if (firstLoad) {
                    showSystemUi();
                    firstLoad = false;
                }
            }

            @Override
            public void onError() {}
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void hideToolbar() {
        if (mToolbar != null) {
            // Moving up by the toolbar's bottom coordinate takes it fully off screen; with its
            // bottom at 200 px, translationY becomes -200.
            mToolbar.animate().translationY(-mToolbar.getBottom()).setInterpolator(new AccelerateInterpolator()).start();
        }
    }

    private void showToolbar() {
        if (mToolbar != null) {
            mToolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The top margin of statusBarHeight keeps
            // the toolbar below the status bar, since the layout flags let content extend behind
            // it.
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            mToolbar.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_full_screen_image;
    }

    @Override	
    protected boolean shouldShowSearch() { return false; }

    @Override
    protected String getScreenName() { return getString(R.string.ga_screen_full_screen_image); }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_full_screen_image;
    }

    public void showSystemUi() {
        uiHidden = false;
        // The LAYOUT_* flags lay content out as if the bars were hidden, so showing or hiding them
        // does not resize the image.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);

        showToolbar();
    }

    public void hideSystemUi() {
        uiHidden = true;
        // FULLSCREEN and HIDE_NAVIGATION hide the bars, and IMMERSIVE keeps them hidden until the
        // user swipes in from an edge.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);

        hideToolbar();
    }
}
