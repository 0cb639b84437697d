/*
 * Shows one multimedia item, or a list of images the user pages through with previous/next
 * controls that wrap around. onCreate injects dependencies, reads the intent extras into MediaItem
 * display records and asks the presenter to load the media. Loaded media arrive through the
 * overridden showMedia callback, which fills the featured image and sets mediaReady so a tap can
 * open a full-screen viewer or player. contentType is fixed from the intent and decides the menu
 * items and how showMedia treats the loaded object. currentItem drives sharing, saving, usage
 * reports and the detail text.
 */
package com.valronor.cs.ck.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.bus.ImageLoadTask;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.presenters.PanelView;
import com.valronor.cs.ck.views3.ProfileScreen;
import com.valronor.cs.ck.data.browse.entities.MultimediaBrowseResult;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.custom.CustomImage;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.custom.CustomImages;
import com.valronor.cs.ck.data.multimedia.responses.MultimediaObject;
import com.valronor.cs.ck.data.multimedia.responses.VideoObject;
import com.valronor.cs.ck.data.search.entities.BaseContentItem;
import com.valronor.cs.ck.data.usage.UsageApi;
import com.valronor.cs.ck.data.usage.entities.UsageEvent;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;
import com.valronor.cs.ck.rxpresenter.LoggingSubscriber;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.presenter.AccountPresenter;
import com.valronor.cs.ck.util.AlertDialogs;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.util.CookieUtils;
import com.valronor.cs.ck.util.CoverImageUrls;
import com.valronor.cs.ck.util.RxSchedulerProvider;
import com.google.android.material.snackbar.Snackbar;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Works in two modes. Single-item mode takes a browse result and leaves items null. List mode
 * takes a CustomImages list and shows items.get(imageIndex).
 */
public class MultiMediaActivity extends BaseActivity<PanelView> implements ProfileScreen {
    @BindView(R.id.mediaLayout) ViewGroup mFragmentLayout;
    @BindView(R.id.featured_item_image) ImageView mFeaturedItemImage;
    @BindView(R.id.play_button) ImageView mPlayButton;
    @BindView(R.id.multimedia_type) TextView mMultimediaType;
    @BindView(R.id.item_title) TextView mItemTitle;
    @BindView(R.id.source_title) TextView mSourceTitle;
    @BindView(R.id.authors) TextView mAuthors;
    @BindView(R.id.txtPublishInfo) TextView mPublishInfo;
    @BindView(R.id.description) TextView mDescription;
    @BindView(R.id.btn_view_in_source) TextView mViewInSource;
    @BindView(R.id.video_error_text_view) TextView mErrorTextView;
    @BindView(R.id.progress) ProgressWheel mProgress;
    @BindView(R.id.prev_image) ImageView mPrevImage;
    @BindView(R.id.next_image) ImageView mNextImage;
    @BindView(R.id.list_count) TextView mListCount;
    /**
     * Read only by buildShareUrl. Nothing in this class assigns it, so it must be filled before a
     * share or view-in-source action runs.
     */
    AppSettings appConfig;

    /**
     * Set by applyVideoMedia and read by onImageClick to get the player URL and id, so it is valid
     * only once mediaReady is true for a video.
     */
    private VideoObject video;
    /**
     * The item whose text is bound and whose eid and type go into saves, shares and usage reports.
     * In list mode it is replaced on every page change.
     */
    private MediaItem currentItem;
    /**
     * Null in single-item mode. onOptionsItemSelected checks CollectionUtils.isNotEmpty(items) to
     * tell the two modes apart when building the save id.
     */
    private List<MediaItem> items;
    /**
     * Zero-based position in items, kept within 0..size-1 by the wrapping in onPrevClick and
     * onNextClick.
     */
    private int imageIndex = 0;
    /**
     * Set once in initFromIntent. It is "IMAGE" whenever no browse result was passed, so list mode
     * always counts as images.
     */
    private String contentType;
    /**
     * False until applyVideoMedia or applyImageMedia runs. While false, a tap on the image only
     * shows a loading snackbar.
     */
    private boolean mediaReady;
    private boolean fromSearch;
    private UsageApi usageApi;

    /**
     * Builds the intent for single-item mode. The result goes in as a Serializable extra that
     * initFromIntent reads back under the same key.
     */
    public static Intent newIntent(Context context, MultimediaBrowseResult multimediaResult, boolean fromSearch) {
        Intent i = new Intent(context, MultiMediaActivity.class);

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("MULTIMEDIA_OBJECT", multimediaResult);
        i.putExtras(mBundle);
        i.putExtra("EXTRA_FROM_SEARCH", fromSearch);

        return i;
    }

    public static Intent newImageListIntent(Context context, String eid, CustomImages imageList, int startIndex,
                                            String usageTitle, String usageCopyright) {
        Intent i = new Intent(context, MultiMediaActivity.class);

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("IMAGE_LIST", imageList);
        i.putExtras(mBundle);
        i.putExtra("IMAGE_LIST_EID", eid);
        i.putExtra("IMAGE_LIST_TITLE", usageTitle);
        i.putExtra("IMAGE_LIST_COPYRIGHT", usageCopyright);
        i.putExtra("IMAGE_LIST_START_INDEX", startIndex);

        return i;
    }

    /**
     * Screen tracking is done in initFromIntent with the content type name, so no fixed name is
     * returned here.
     */
    @Override protected String getScreenName() {
        return null;
    }
    @Override protected int getLayoutResId() {
        return R.layout.activity_multimedia;
    }
    @Override protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_ignore;
    }
    @Override protected boolean shouldShowSearch() {
        // When the screen is opened from search results, the search action is not offered again.
        return !fromSearch;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpComponent();
        // initFromIntent creates the presenter and may already start loading, so usageApi is still
        // null while it runs and nothing reached from it may call reportUsage.
        initFromIntent();
        usageApi = RetrofitClient.getInstance().getRetrofit().create(UsageApi.class);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        MenuItem saveItem = menu.findItem(R.id.save_content);
        MenuItem shareItem = menu.findItem(R.id.share);

        // Share is made visible only for images, while save is shown for every type. contentType
        // must already be set by initFromIntent.
        if (contentType.equals("IMAGE")) {
            shareItem.setVisible(true);
        }

        saveItem.setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.share:
                ContentFormatter.shareLink(this, buildShareUrl());
                reportUsage("EMAIL");
                return true;
            case R.id.save_content:
                // In list mode the saved id is "<eid>-<imageId>-annotated": eid "E1" and imageId
                // "f2" give "E1-f2-annotated". A single item saves its eid. Any type other than
                // "IMAGE" is saved as "VIDEO".
                presenter.saveContent(CollectionUtils.isNotEmpty(items) ? String.format("%s-%s-annotated",
                        currentItem.eid, currentItem.imageId) : currentItem.eid, (!currentItem.contentType.equals("IMAGE")) ? "VIDEO" : "IMAGE");
                reportUsage("ADD_TO_LIST");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.btn_view_in_source) public void onViewSourceClicked() {
        // Passes the same URL that sharing uses, so hubEid must already be set on currentItem.
        startActivity(ContentPlayerActivity.newSearchIntent(
                this, ContentFormatter.getContentTypeDisplayName(this, currentItem.contentType),
                buildShareUrl(), currentItem.eid, fromSearch));
    }

    @OnClick(R.id.prev_layout) public void onPrevClick() {
        // With 3 items, previous from index 0 goes to 2. onNextClick wraps from 2 back to 0 the
        // same way.
        imageIndex = (imageIndex == 0) ? items.size() - 1 : imageIndex - 1;
        showCurrentImage();
    }

    @OnClick(R.id.next_layout) public void onNextClick() {
        imageIndex = (imageIndex == items.size() - 1) ? 0 : imageIndex + 1;
        showCurrentImage();
    }

    @OnClick(R.id.featured_item_image)
    public void onImageClick(View v) {
        // A usage event is reported only when the media is ready. Types other than VIDEO and IMAGE
        // fall through the switch and open nothing.
        if (mediaReady) {
            reportUsage("VIEW_ONLY");

            switch (currentItem.contentType) {
                case "VIDEO":
                    Intent intent = new Intent(this, FullscreenExoPlayerActivity.class);

                    Bundle mBundle = new Bundle();
                    // Both values come from the video's medium, which showMedia also fills when
                    // the presenter returned a bare MultimediaObject.
                    mBundle.putSerializable("VIDEO_URL", video.getMedium().getAuthenticatedStoreUrl());
                    mBundle.putSerializable("VIDEO_ID", video.getMedium().getEid());
                    intent.putExtras(mBundle);

                    startActivity(intent);
                    break;
                case "IMAGE":
                    Intent viewIntent = new Intent(this, FullScreenImageActivity.class);

                    Bundle imageBundle = new Bundle();
                    // imageUrl holds the authenticated store URL set by applyImageMedia, or by the
                    // list-mode load.
                    imageBundle.putString("IMAGE_URL", currentItem.imageUrl);
                    imageBundle.putString("IMAGE_ID", currentItem.eid);
                    viewIntent.putExtras(imageBundle);

                    startActivity(viewIntent);
                    break;
            }
        } else {
            Snackbar.make(mFragmentLayout, R.string.multimedia_player_loading, Snackbar.LENGTH_SHORT).show();
        }
    }

    // Display data of one video or image shown on this screen
    class MediaItem {
        /**
         * Every text field defaults to "", so bindItemDetails shows blank text where a constructor
         * sets nothing. authors is the exception, since buildAuthors can return null.
         */
        public String imageId = "";
        public String eid = "";
        public String contentType = "IMAGE";
        public String hubEid = "";
        public String publishInfo = "";
        public String authors = "";
        public String description = "";
        public String sourceTitle = "";
        public String itemTitle = "";
        /**
         * Filled only after loading, by applyImageMedia. showCurrentImage treats an empty value as
         * not yet loaded.
         */
        public String imageUrl = "";
        /**
         * Stays null for list items. Only single-item mode passes it to CoverImageUrls to find the
         * video or image URL.
         */
        public List<String> refImages;

        public MediaItem(MultimediaBrowseResult result) {
            eid = result.getEid();
            contentType = result.getContentType();
            hubEid = result.getHubEid();
            publishInfo = buildPublishInfo(result);
            authors = buildAuthors(result);

            // Videos show the summary. Other types show the first ref entry, or keep "" when there
            // is none.
            if (contentType.equals("VIDEO")) {
                description = result.getSummary();
            } else if (CollectionUtils.isNotEmpty(result.getRef())) {
                description = result.getRef().get(0);
            }

            itemTitle = result.getItemTitle();
            sourceTitle = result.getSourceTitle();
            refImages = result.getRefImage();
        }

        /**
         * The description joins title and caption: title "Fig 2" with caption "CT" gives "Fig 2 -
         * CT", and an empty caption gives just "Fig 2". hubEid stays "" until applyImageMedia sets
         * it.
         */
        public MediaItem(String eid, String title, String copyright, CustomImage customImage) {
            this.eid = eid;
            publishInfo = copyright;
            itemTitle = title;
            sourceTitle = customImage.getSource();
            description = TextUtils.isEmpty(customImage.getCaption()) ?
                    customImage.getTitle() : String.format("%s - %s", customImage.getTitle(), customImage.getCaption());
            imageId = customImage.getId();
            contentType = "IMAGE";
        }

        /**
         * Only the first publish date string is used, parsed as a double. When the list is empty,
         * 0 is passed to the builder.
         */
        private String buildPublishInfo(MultimediaBrowseResult result) {
            BaseContentItem.Builder builder = new BaseContentItem.Builder();

            builder.firstPage(result.getPagefirst())
                    .lastPage(result.getPagelast())
                    .volume(result.getVolume())
                    .issue(result.getIssue())
                    .copyrightYear(result.getCopyrightYear())
                    .publishDate(CollectionUtils.isNotEmpty(result.getPublishDate()) ?
                            Double.parseDouble(result.getPublishDate().get(0)) : 0);

            return ContentFormatter.buildCitation(MultiMediaActivity.this, builder.build());
        }

        /**
         * Returns null when there is no author list and "" for an empty one. Otherwise ["A","B"]
         * becomes "A" + semicolonSeparator + "B" + sentenceSeparator.
         */
        private String buildAuthors(MultimediaBrowseResult result) {
            if (result.getAuthor() == null) return null;

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < result.getAuthor().size(); i++) {
                sb.append(result.getAuthor().get(i));
                sb.append(i == result.getAuthor().size() - 1 ? ContentFormatter.sentenceSeparator
                                                             : ContentFormatter.semicolonSeparator);
            }
            return sb.toString();
        }
    }

    public void applyVideoMedia(VideoObject videoObject) {
        mediaReady = true;
        mPlayButton.setVisibility(View.VISIBLE);
        video = videoObject;
        // A poster image is loaded through Picasso with a placeholder. Without one, ImageLoadTask
        // is given the video medium's own URL for the image view.
        if (videoObject.getVideoPoster() != null) {
            RequestCreator creator = Picasso.with(MultiMediaActivity.this).load(videoObject.getVideoPoster().getAuthenticatedStoreUrl());
            creator.placeholder(ContextCompat.getDrawable(this, R.drawable.ic_placeholder));
            creator.into(mFeaturedItemImage);
        } else {
            new ImageLoadTask(mFeaturedItemImage).execute(video.getMedium().getAuthenticatedStoreUrl());
        }
    }

    /**
     * The URL and hubEid are stored on currentItem, so returning to this item in list mode loads
     * directly instead of asking the presenter again.
     */
    public void applyImageMedia(MultimediaObject multimediaObject) {
        mediaReady = true;
        currentItem.imageUrl = multimediaObject.getAuthenticatedStoreUrl();
        currentItem.hubEid = multimediaObject.getHubEid();
        loadFeaturedImage();
    }

    @Override
    public void showMedia(Object media) {
        // For videos, a plain MultimediaObject is wrapped as the medium of a new VideoObject, so
        // applyVideoMedia handles both shapes. Any other object type is ignored for videos.
        switch (contentType) {
            case "VIDEO":
                if (media instanceof VideoObject) {
                    applyVideoMedia((VideoObject) media);
                } else if (media instanceof MultimediaObject) {
                    VideoObject videoObject = new VideoObject();
                    videoObject.setMedium((MultimediaObject) media);
                    applyVideoMedia(videoObject);
                }
                break;
            case "IMAGE":
                applyImageMedia((MultimediaObject) media);
                break;
        }
    }

    @Override
    public void onSaveFailed() {
        AlertDialogs.showSaveFailedDialog(this);
    }

    @Override
    public void onSaveSucceeded() {
        AlertDialogs.showSaveSuccessDialog(this);
    }

    @Override
    public void onAlreadySaved() {
        AlertDialogs.showSavedExistsDialog(this);
    }

    @Override public void showMediaError() {
        // Hides the image and play button. showCurrentImage makes the image visible again and
        // hides the error text when the user pages on.
        mFeaturedItemImage.setVisibility(View.GONE);
        mPlayButton.setVisibility(View.GONE);
        mErrorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMediaLoading(boolean loading) {
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void initFromIntent() {
        // The presenter is created before any load starts, since showCurrentItem and
        // showCurrentImage call it.
        presenter = new AccountPresenter(new RxSchedulerProvider());
        presenter.attachView(this);

        MultimediaBrowseResult result = (MultimediaBrowseResult) getIntent().getSerializableExtra("MULTIMEDIA_OBJECT");
        CustomImages images = (CustomImages) getIntent().getSerializableExtra("IMAGE_LIST");
        fromSearch = getIntent().getBooleanExtra("EXTRA_FROM_SEARCH", false);
        invalidateOptionsMenu();
        // A browse result takes precedence over an image list when both are present.
        contentType = (result != null) ? result.getContentType() : "IMAGE";
        String contentTypeName = ContentFormatter.getContentTypeDisplayName(this, contentType);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(contentTypeName);
        }

        if (result != null) {
            currentItem = new MediaItem(result);
            showCurrentItem();
            // The page name joins key_ck, the content prefix, ":" and the display name of the
            // type.
            AdobeTracker.viewContent(String.format("%s%s%s",
                            getString(R.string.key_ck),
                            getString(R.string.ga_screen_content_prefix), ":" + contentTypeName),
                            result.getEid(),
                            "",
                            contentTypeName,
                            "",
                            "",
                            result.getVolume(),
                            result.getIssue(),
                            "",
                            "",
                            result.getItemTitle(),
                            result.getAuthor() != null ? result.getAuthor().toString() : "");
        } else if (images != null) {
            items = new ArrayList<>();
            // Defaults to 0 when no start index is passed.
            imageIndex = getIntent().getIntExtra("IMAGE_LIST_START_INDEX", 0);
            String eid = getIntent().getStringExtra("IMAGE_LIST_EID");
            String title = getIntent().getStringExtra("IMAGE_LIST_TITLE");
            String copyright = getIntent().getStringExtra("IMAGE_LIST_COPYRIGHT");

            for (CustomImage customImage : images.getImages()) {
                items.add(new MediaItem(eid, title, copyright, customImage));
            }

            showCurrentImage();
        } else {
            // Thrown when neither extra is present, so the activity cannot start without data to
            // show.
            throw new NullPointerException("Activity must be started by one of newIntent methods");
        }

        AnalyticsTracker.trackScreenName(this, getString(R.string.ga_screen_content_prefix) + contentTypeName);
        AdobeTracker.trackPageView(String.format("%s%s%s",
                getString(R.string.key_ck),
                getString(R.string.ga_screen_content_prefix), ":" + contentTypeName));
    }

    /**
     * Builds the UI component from the application's component and a new StorageModule, then
     * injects this activity.
     */
    private void setUpComponent() {
        UiComponentImpl.UiComponentBuilder builder = UiComponentImpl.builder();
        builder.setAppComponent(ClinicalKeyApp.getApp(this).getAppComponent());
        builder.setStorageModule(new StorageModule());
        builder.build().injectMultiMediaActivity(this);
    }

    /**
     * In the callback, onError() shows the error state, and onSuccess() fades out the prev/next arrows.
     */
    private void loadFeaturedImage() {
        RequestCreator creator = Picasso.with(MultiMediaActivity.this).load(currentItem.imageUrl);
        creator.placeholder(ContextCompat.getDrawable(this, R.drawable.ic_placeholder));
        creator.into(mFeaturedItemImage, new Callback() {
            @Override public void onError() {
                showMediaError();
            }
            @Override public void onSuccess() {
                // fadeOutView skips arrows that are not visible, so with a single image, where
                // showCurrentImage never shows them, nothing animates.
                fadeOutView(mPrevImage);
                fadeOutView(mNextImage);
            }
        });
    }

    private void reportUsage(String event) {
        List<UsageEvent> events = new ArrayList<>();

        // The report carries exactly one event for the current item's eid and type.
        events.add(new UsageEvent.Builder()
                .eid(currentItem.eid)
                .event(event)
                .contentType(currentItem.contentType)
                .build());

        usageApi.sendReportUsage(events.toArray(new UsageEvent[events.size()]))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoggingSubscriber<>());
    }

    private void fadeOutView(final View view) {
        if (view.getVisibility() == View.VISIBLE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setInterpolator(new AccelerateInterpolator());
            // The fade starts 2000 ms after the call and lasts 750 ms, so the arrows disappear
            // about 2.75 s after an image loads.
            alphaAnimation.setStartOffset(2000);
            alphaAnimation.setDuration(750);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) { }
                @Override public void onAnimationRepeat(Animation animation) { }
                @Override public void onAnimationEnd(Animation animation) {
                    // INVISIBLE keeps the arrow's layout space. showCurrentImage sets the arrows
                    // back to VISIBLE when there is more than one item.
                    view.setVisibility(View.INVISIBLE);
                }
            });
            view.startAnimation(alphaAnimation);
        }
    }

    private String buildShareUrl() {
        // With hubEid "H1" and eid "E1", the result is base URL + content prefix +
        // "H1?scrollTo=E1".
        return CookieUtils.getBaseUrl(this) + appConfig.getContentUrlPrefix() + currentItem.hubEid + "?scrollTo=" + currentItem.eid;
    }

    private void showCurrentItem() {
        if (currentItem == null) {
            throw new NullPointerException("Missing object parameter");
        }

        // A video loads only when its refImages contain non-HTML content, otherwise the error
        // state shows. Only images show the view-in-source button and hide the play button.
        switch (currentItem.contentType) {
            case "VIDEO":
                if (CoverImageUrls.hasNonHtmlContent(currentItem.refImages)) {
                    presenter.loadVideo(currentItem.eid, CoverImageUrls.getMp4Url(currentItem.refImages));
                } else {
                    showMediaError();
                }
                mViewInSource.setVisibility(View.GONE);
                break;
            case "IMAGE":
                presenter.loadImage(currentItem.eid, CoverImageUrls.getJpgUrl(currentItem.refImages));
                mViewInSource.setVisibility(View.VISIBLE);
                mPlayButton.setVisibility(View.GONE);
                break;
        }

        bindItemDetails();
    }

    private void showCurrentImage() {
        currentItem = items.get(imageIndex);
        // Shows a one-based counter: index 1 of 5 items reads "2 / 5".
        mListCount.setText(String.format((Locale.getDefault()), "%d / %d", imageIndex + 1, items.size()));
        mListCount.setVisibility(View.VISIBLE);

        if (items.size() > 1) {
            mPrevImage.setVisibility(View.VISIBLE);
            mNextImage.setVisibility(View.VISIBLE);
        }

        mFeaturedItemImage.setVisibility(View.VISIBLE);
        mErrorTextView.setVisibility(View.GONE);

        // When the URL is not yet known, the presenter is asked for the annotated id (as in the
        // save id) with an empty URL. A URL kept from an earlier visit is loaded directly.
        if (TextUtils.isEmpty(currentItem.imageUrl)) {
            presenter.loadImage(String.format("%s-%s-annotated", currentItem.eid, currentItem.imageId), "");
        } else {
            loadFeaturedImage();
        }

        mViewInSource.setVisibility(View.GONE);
        mPlayButton.setVisibility(View.GONE);

        bindItemDetails();
    }

    /**
     * Copies the current item's fields into the text views. It runs after each item change so the
     * details match the displayed media.
     */
    private void bindItemDetails() {
        mDescription.setText(currentItem.description);
        mMultimediaType.setText(ContentFormatter.getContentTypeDisplayName(this, currentItem.contentType));
        mItemTitle.setText(currentItem.itemTitle);
        mSourceTitle.setText(currentItem.sourceTitle);
        mAuthors.setText(currentItem.authors);
        mPublishInfo.setText(currentItem.publishInfo);
    }
}
