package com.valronor.cs.ck.util;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {

    /**
     * Returns position for the first completely visible RecyclerView item
     *
     * @param recyclerView to fetch first visible RecyclerView position
     * @return int first completely visible item position, or NO_POSITION if there is none
     */
    public static int findFirstVisiblePosition(RecyclerView recyclerView) {
        // Scans children in layout order, from 0 up to the child count.
        View child = findVisibleChild(recyclerView, 0, recyclerView.getLayoutManager().getChildCount(), true, false);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    /**
     * Returns position for the last RecyclerView item that is at least partly visible
     *
     * @param recyclerView to fetch the visible RecyclerView position
     * @return int last at least partly visible item position, or NO_POSITION if there is none
     */
    public static int findLastVisiblePosition(RecyclerView recyclerView) {
        // Scans children backwards, from the last one down. With completelyVisibleChildRequest
        // false, the first child found that overlaps the padded area is returned directly.
        // acceptPartialVisibleChild therefore has no effect here.
        View child = findVisibleChild(recyclerView, recyclerView.getLayoutManager().getChildCount() - 1, -1, false, true);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    /**
     * This routine gives back the visible child if any, returns null if no child matches the request.
     *
     * @param recyclerView                  to fetch the visible view.
     * @param fromIndex                     start fetching from this index.
     * @param toIndex                       index to stop at (exclusive).
     * @param completelyVisibleChildRequest if we want to retrieve complete visible child view.
     * @param acceptPartialVisibleChild     if we want to get partial visible view.
     * @return view the visible child.
     */
    @SuppressWarnings("SameParameterValue")
    static View findVisibleChild(RecyclerView recyclerView, int fromIndex, int toIndex, boolean completelyVisibleChildRequest, boolean acceptPartialVisibleChild) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        OrientationHelper helper;
        // The measuring axis follows the scroll direction. A layout manager that cannot scroll
        // vertically is measured horizontally.
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        // Visibility is judged against the area inside the padding, not the full view bounds.
        int start = helper.getStartAfterPadding();
        int end = helper.getEndAfterPadding();
        // A toIndex below fromIndex makes the loop walk backwards.
        int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            final View child = layoutManager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);
            int childEnd = helper.getDecoratedEnd(child);
            // The child overlaps the visible area. For example, with start 0 and end 100, a child
            // spanning 90 to 150 overlaps but is not complete.
            if (childStart < end && childEnd > start) {
                if (!completelyVisibleChildRequest) {
                    return child;
                } else if (childStart >= start && childEnd <= end) {
                    return child;
                } else if (acceptPartialVisibleChild && partiallyVisible == null) {
                    partiallyVisible = child;
                }
            }
        }
        return partiallyVisible;
    }
}
