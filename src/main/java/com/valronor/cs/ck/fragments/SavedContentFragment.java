/*
 * Shows the user's saved content as a paged list under a sort header. An item can be opened,
 * removed by swiping it left, or removed together with others selected in an action mode; an undo
 * snackbar stands between the removal and the presenter call. onCreateView binds the views and
 * builds the adapter over the shared items list. It then wires the paging and header-hiding scroll
 * listener, the swipe helper, the action-mode callback, the sort control and a download receiver,
 * and creates, attaches and starts the presenter last. Swiping and selecting exclude each other: a
 * selection toggle turns swipe off and exitSelectionMode turns it back on.
 */
package com.valronor.cs.ck.fragments;

import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.MultiMediaActivity;
import com.valronor.cs.ck.activities.SavedContentActivity;
import com.valronor.cs.ck.adapters.saved.SavedContentAdapter;
import com.valronor.cs.ck.adapters.saved.SavedContentViewHolder;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.data.browse.entities.MultimediaBrowseResult;
import com.valronor.cs.ck.data.personalization.responses.Results;
import com.valronor.cs.ck.data.personalization.responses.SavedContentItem;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;
import com.valronor.cs.ck.presenters.TagView;
import com.valronor.cs.ck.views3.ResultsScreen;
import com.valronor.cs.ck.presenter.SavedContentPresenter2;
import com.valronor.cs.ck.receivers.DownloadCompleteReceiver;
import com.valronor.cs.ck.ui.content.clinicaloverview.landing.ClinicalOverviewActivity;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.util.ContentNavigator;
import com.valronor.cs.ck.util.MediaLoader;
import com.valronor.cs.ck.util.PdfDownloader;
import com.valronor.cs.ck.util.RecyclerViewUtils;
import com.valronor.cs.ck.util.RxSchedulerProvider;
import com.valronor.cs.ck.views.paging.PagingScrollListener;
import com.google.android.material.snackbar.Snackbar;
import com.pnikosis.materialishprogress.ProgressWheel;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Saved content fragment implementation.
 */
public class SavedContentFragment extends BaseFragment<TagView> implements ResultsScreen, SavedContentAdapter.SelectionListener {

    @BindView(R.id.saved_content_top_level) FrameLayout mLayout;
    @BindView(R.id.lstSavedContent) RecyclerView mRecyclerView;

    @BindView(R.id.list_progress_bar) ProgressWheel mProgressBar;
    @BindView(R.id.emptyView) TextView emptyView;
    @BindView(R.id.errorView) TextView errorView;
    @BindView(R.id.sortHeader) ViewGroup header;

    @BindView(R.id.btnSort1) RadioButton btnDateAdded;
    @BindView(R.id.btnSort2) RadioButton btnPubDate;

    @BindView(R.id.sortSegmentedControl) SegmentedGroup segmented2;

    /**
     * Passed to the adapter in onCreateView. showResults and clearSavedItems change it and then
     * notify the adapter, and onItemClicked indexes it by adapter position.
     */
    private List<SavedContentItem> items = new ArrayList<>();

    /**
     * Its callback reads swipeEnabled on every gesture, so changing that flag is enough to switch
     * swiping on or off.
     */
    private ItemTouchHelper swipeHelper;
    /**
     * Moves the header from 0 up by its height plus padding. start() hides the header and
     * reverse() shows it again, and headerShown records which of the two ran last.
     */
    private ObjectAnimator headerAnimator;

    /**
     * Holds the action mode only while one is shown. onSelectionToggled creates it when it is
     * null, and dismissActionMode finishes it and clears it.
     */
    private ActionMode actionMode;
    private ActionMode.Callback actionModeCallback;
    private DownloadCompleteReceiver downloadReceiver;

    private boolean headerShown = true;
    /**
     * Defaults to false, so swiping stays off until exitSelectionMode first runs, which onResume
     * does.
     */
    private boolean swipeEnabled;
    /**
     * Holds the last visible position recorded on the latest scroll that was not downward. A
     * downward scroll hides the header only once the first visible row is past it. For example, if
     * the threshold is 12, the header slides away when row 13 becomes the first visible row.
     */
    private int scrollThreshold = 0;

    /**
     * Kept from a guideline item click so that onRequestPermissionsResult can pass them to
     * PdfDownloader.downloadPdf once request code 1 is granted.
     */
    private String selectedEid;
    private String selectedTitle;

    private SavedContentAdapter adapter;

    /**
     * Leaves selection mode first, so rows selected under the old order are not carried into the
     * re-sorted list. The date-added button maps to "DATE_CREATED" and any other checked state
     * maps to "DATE_PUBLISHED".
     */
    private void applySortOrder() {
        exitSelectionMode();
        presenter.sortBy(btnDateAdded.isChecked() ? "DATE_CREATED" : "DATE_PUBLISHED");
        AnalyticsTracker.trackEventByResource(R.string.ga_category_saved_content, R.string.ga_action_sorted, null);
    }

    /**
     * Does nothing to the mode when none is open. It always clears the field, so the next
     * selection toggle starts a fresh mode.
     */
    private void dismissActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
        actionMode = null;
    }

    /**
     * The delete item is forced to always show in the bar, and choosing it removes every selected
     * row. However the mode ends, onDestroyActionMode runs exitSelectionMode, so the adapter's
     * selection and the swipe flag are reset.
     */
    private void createActionModeCallback() {
        actionModeCallback = new ActionMode.Callback() {
            @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.action_menu, menu);
                return true;
            }

            @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                return true;
            }

            @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == R.id.action_delete) {
                    deleteSelectedItems();
                }
                return false;
            }

            @Override public void onDestroyActionMode(ActionMode mode) {
                exitSelectionMode();
            }
        };
    }

    /**
     * SimpleCallback(0, LEFT) turns off dragging and allows only a left swipe. A swiped row is
     * removed from the adapter at once, and the String that removeAt returns goes to deleteItems,
     * which offers undo before the presenter is called.
     */
    private void setupSwipeToDelete() {
        swipeHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                List<String> toDelete = new ArrayList<>();
                toDelete.add(adapter.removeAt(viewHolder.getAdapterPosition()));
                deleteItems(toDelete);
                AnalyticsTracker.trackEventByResource(R.string.ga_category_saved_content, R.string.ga_action_deleted, getString(R.string.ga_label_swipe));
            }

            @Override public boolean isItemViewSwipeEnabled() {
                return swipeEnabled;
            }

            // The progress row after the last item holds no item to remove.
            @Override public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                return viewHolder instanceof SavedContentViewHolder ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
            }

            // Draws the delete icon at the row's right edge, behind the row, and then lets super
            // translate the row by dX. The variable intrinsicWidth holds the row's height, which
            // is used to centre the icon vertically. With a 72 px row and a 24 px icon, the icon's
            // top sits 24 px below the row's top, and its right edge is 16 dp inside the row's
            // right edge.
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                View itemView = viewHolder.itemView;
                int position = viewHolder.getAdapterPosition();
                // getAdapterPosition reports NO_POSITION while the holder is being removed or
                // rebound, and no icon is drawn then.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                // mutate() gives this copy its own state, so the grey colour filter does not tint
                // other users of the same drawable.
                Drawable deleteIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_delete_white_24dp).mutate();
                deleteIcon.setColorFilter(getContext().getResources().getColor(R.color.els_grey_5), PorterDuff.Mode.SRC_ATOP);

                int padding = ContentFormatter.dpToPx(getContext(), 16.0F);
                int intrinsicWidth = itemView.getBottom() - itemView.getTop();

                int minX = deleteIcon.getIntrinsicWidth();
                int xMarkTop = itemView.getTop() + ((intrinsicWidth - deleteIcon.getIntrinsicWidth()) / 2);
                int xMarkLeft = itemView.getRight() - padding - minX;
                int xMarkRight = itemView.getRight() - padding;
                int xMarkBottom = xMarkTop + deleteIcon.getIntrinsicWidth();

                deleteIcon.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);
                deleteIcon.draw(c);
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        });

        swipeHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * Builds a UI component from the app's component and a new StorageModule and injects this
     * fragment. It runs in onCreate, before any view exists.
     */
    private void initPresenter() {
        UiComponentImpl.UiComponentBuilder builder = UiComponentImpl.builder();
        builder.setAppComponent(ClinicalKeyApp.getApp(getContext()).getAppComponent());
        builder.setStorageModule(new StorageModule());
        builder.build().injectSavedContentFragment(this);
    }

    /**
     * Does nothing when the fragment is not added. It can be reached from snackbar and action-mode
     * callbacks that fire after the fragment has been detached.
     */
    private void exitSelectionMode() {
        if ((isAdded())) {
            adapter.cancelSelection();
            swipeEnabled = true;
            dismissActionMode();
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Butter Knife must bind first, because mRecyclerView, header and the other views are used
        // right below.
        View view = inflater.inflate(R.layout.fragment_saved_content, container, false);

        unbinder = ButterKnife.bind(this, view);
        adapter = new SavedContentAdapter(getActivity(), items, this);
        mRecyclerView.setAdapter(adapter);

        // The translation distance is the header's layout height plus its padding, read from
        // dimension resources.
        float headerSize = getActivity().getResources().getDimension(R.dimen.search_header_layout_height)
                + getActivity().getResources().getDimension(R.dimen.search_header_layout_padding);

        headerAnimator = ObjectAnimator.ofFloat(header, "TranslationY", 0.0F, -headerSize);
        headerAnimator.setInterpolator(new AccelerateInterpolator());
        headerAnimator.setDuration(300);

        mRecyclerView.addOnScrollListener(new PagingScrollListener() {
            @Override
            public boolean loadPage(int page, int totalItemsCount) {
                // Returns the presenter's answer to PagingScrollListener, which decides from it
                // whether more pages are being loaded.
                return presenter.loadNextPage();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleItem = RecyclerViewUtils.findFirstVisiblePosition(mRecyclerView);
                // A dy of 0 is not counted as downward, so it takes the else branch: it shows the
                // header and resets scrollThreshold.
                boolean isScrolledDown = dy > 0;

                // Hide the sort header when scrolling down past the threshold, show it again when scrolling up
                if (isScrolledDown) {
                    if (headerShown && firstVisibleItem > scrollThreshold) {
                        headerAnimator.start();
                        headerShown = !headerShown;
                    }
                } else {
                    if (!headerShown) {
                        headerAnimator.reverse();
                        headerShown = !headerShown;
                    }
                    scrollThreshold = RecyclerViewUtils.findLastVisiblePosition(mRecyclerView);
                }
            }

            @Override
            public void onLoadMore(boolean hasMore) {}
        });

        setupSwipeToDelete();
        createActionModeCallback();

        segmented2.setTintColor(ContextCompat.getColor(getContext(), R.color.els_grey_5), ContextCompat.getColor(getContext(), R.color.els_grey_8));
        // Any change of the checked segment re-sorts through applySortOrder, which also ends any
        // selection.
        segmented2.setOnCheckedChangeListener((group, checkedId) -> applySortOrder());

        setHasOptionsMenu(true);

        // Registered on the fragment's context for DownloadManager completion broadcasts. Every
        // view creation registers a new receiver, which onDestroyView unregisters.
        downloadReceiver = new DownloadCompleteReceiver(getContext(), mLayout);
        getContext().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // The presenter is created and attached only after the adapter and views exist, and
        // attachView comes before start. Anything start delivers back through this screen
        // therefore finds them ready.
        presenter = new SavedContentPresenter2(new RxSchedulerProvider()) {};
        presenter.attachView(this);
        presenter.start();

        return view;
    }

    /**
     * Unregisters the receiver from onCreateView. The two must stay paired, because unregistering
     * a receiver that is not registered throws IllegalArgumentException.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array, which Android delivers when the request is cancelled,
            // is treated as a denial and only tracked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PdfDownloader.downloadPdf(getContext(), getActivity(), selectedEid, selectedTitle);
                AnalyticsTracker.trackEventByResource(R.string.ga_category_pdf, R.string.ga_action_download_permissions, getString(R.string.ga_label_granted));
            } else {
                AnalyticsTracker.trackEventByResource(R.string.ga_category_pdf, R.string.ga_action_download_permissions, getString(R.string.ga_label_denied));
            }
        }
    }

    /**
     * Coming back to the screen ends any selection (which also re-enables swiping) and slides the
     * header back if a scroll had hidden it.
     */
    @Override public void onResume() {
        super.onResume();
        exitSelectionMode();

        if (!headerShown) {
            headerAnimator.reverse();
            headerShown = !headerShown;
        }
    }

    @Override public void showListProgress(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends to items rather than replacing them, so a fresh load relies on clearSavedItems to
     * empty the list first. The header and list are made visible, because showNoSavedContent and
     * showLoadError hide them.
     */
    @Override public void showResults(Results contentSearchResult, boolean hasMoreData) {
        items.addAll(contentSearchResult.getContents());
        header.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        adapter.setHasMore(hasMoreData);
        adapter.notifyDataSetChanged();
    }

    /**
     * Notifies the adapter only when there was something to remove.
     */
    @Override public void clearSavedItems() {
        if (CollectionUtils.isNotEmpty(items)) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void showNoSavedContent() {
        mProgressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
    }

    /**
     * The rows were already taken out of the adapter when the snackbar was shown, so restarting
     * the presenter reloads the list with the items that failed to delete.
     */
    @Override public void onDeleteFailed() {
        presenter.start();
        Snackbar.make(mLayout, R.string.delete_error, Snackbar.LENGTH_LONG).show();
    }

    @Override public void showLoadError() {
        mProgressBar.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        header.setVisibility(View.GONE);
    }

    /**
     * position indexes items directly, so it must be a position that the adapter built from this
     * same list.
     */
    @Override public void onItemClicked(int position) {
        final SavedContentItem selectedItem = items.get(position);
        // Locale.ROOT keeps the upper-casing independent of the device language. Without it,
        // "image" under a Turkish locale would not match "IMAGE".
        String itemType = selectedItem.getType().toUpperCase(Locale.ROOT);

        // A type that matches none of the four strings keeps -1 and falls to the default branch,
        // which uses ContentNavigator.
        int itemTypeId = -1;

        switch (itemType) {
            case "IMAGE":
                itemTypeId = 0;
                break;
            case "VIDEO":
                itemTypeId = 1;
                break;
            case "HAS_GUIDELINES":
                itemTypeId = 2;
                break;
            case "CLINICAL_OVERVIEW":
                itemTypeId = 3;
                break;
        }

        switch (itemTypeId) {
            case 0:
                MultimediaBrowseResult imageBrowseResult = MediaLoader.toMultimediaResult(selectedItem, "IMAGE");
                startActivity(MultiMediaActivity.newIntent(getActivity(), imageBrowseResult, false));
                break;
            case 1:
                MultimediaBrowseResult videoBrowseResult = MediaLoader.toMultimediaResult(selectedItem, "VIDEO");
                startActivity(MultiMediaActivity.newIntent(getActivity(), videoBrowseResult, false));
                break;
            case 2:
                // Stored before the confirmation so that the permission callback can download the
                // same document.
                selectedEid = selectedItem.getEid();
                selectedTitle = selectedItem.getItemTitle();
                PdfDownloader.confirmPdfDownload(getContext(), getActivity(), selectedItem.getEid(), selectedItem.getItemTitle());
                break;
            case 3:
                getActivity().startActivity(ClinicalOverviewActivity.createIntent(getContext(), selectedItem.getItemTitle(), selectedItem.getEid()));
                break;
            default:
                ContentNavigator.openContentItem(getActivity(), selectedItem);
                break;
        }

        AnalyticsTracker.trackEventByResource(R.string.ga_category_saved_content, R.string.ga_action_selected, selectedItem.getEid());
    }

    /**
     * Casting to SavedContentActivity means this fragment must be hosted by that activity to use
     * selection. The action mode starts only on the first toggle, and later toggles just update
     * its title. For example, with three rows selected, the title is delete_count formatted with
     * 3.
     */
    @Override public void onSelectionToggled(int position) {
        adapter.toggleSelection(position);
        swipeEnabled = false;

        if (actionMode == null) {
            actionMode = ((SavedContentActivity)getActivity()).startSupportActionMode(actionModeCallback);
        }

        actionMode.setTitle(String.format(getString(R.string.delete_count), adapter.selectedCount()));
        AnalyticsTracker.trackEventByResource(R.string.ga_category_saved_content, R.string.ga_action_deleted, getString(R.string.ga_label_longpress));
    }

    /**
     * removeSelected takes the selected rows out of the adapter and returns the list that
     * deleteItems works on.
     */
    private void deleteSelectedItems() {
        deleteItems(adapter.removeSelected());
    }

    /**
     * Deletion is deferred: the rows vanish from the adapter at once, but the presenter deletes
     * only when the snackbar is dismissed in any way other than its undo action. An empty list
     * shows nothing. With two entries, the message is the items_deleted plural for quantity 2.
     */
    private void deleteItems(List<String> toDelete) {
        if (CollectionUtils.isNotEmpty(toDelete)) {
            dismissActionMode();

            Snackbar snackbar = Snackbar.make(mLayout, getResources().getQuantityString(R.plurals.items_deleted, toDelete.size(), toDelete.size()), Snackbar.LENGTH_LONG);
            // Undo restores the rows through the adapter. The snackbar then reports
            // DISMISS_EVENT_ACTION, so no delete request is sent.
            snackbar.setAction(R.string.generic_undo, view -> adapter.undoRemoval());
            snackbar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.els_blue_on_dark));
            snackbar.addCallback(new Snackbar.Callback() {
                @Override public void onDismissed(Snackbar transientBottomBar, int event) {
                    // Delete for real unless the user pressed undo
                    if (event != DISMISS_EVENT_ACTION) {
                        presenter.deleteSavedItems(toDelete);
                        exitSelectionMode();
                    }
                }
            });
            snackbar.show();
        }
    }
}
