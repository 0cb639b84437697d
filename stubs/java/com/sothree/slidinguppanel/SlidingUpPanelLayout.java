// Stand-in for com.sothree.slidinguppanel.SlidingUpPanelLayout (sliding-up panel 3.x), whose
// published build leans on the old com.android.support libraries that are not served here.
// Written from the app's callers: a ViewGroup with two children, the first the main content and
// the second the panel, that is shown collapsed (a strip at the bottom), expanded (over the
// content), anchored (half way) or hidden. A vertical drag on the panel moves it and it settles in
// the nearest of collapsed and expanded; a tap on the collapsed strip expands it.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;
    private static final float ANCHOR_POINT = 0.5f;

    private PanelState panelState = PanelState.COLLAPSED;
    private PanelSlideListener panelSlideListener;
    private int panelHeight;
    /** 0 = collapsed, 1 = expanded, below 0 = (partly) hidden. */
    private float slideOffset;
    private final int touchSlop;
    private float downY;
    private float downOffset;
    private boolean dragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING || state == panelState) {
            return;
        }
        switch (state) {
            case EXPANDED:
                slideOffset = 1f;
                break;
            case ANCHORED:
                slideOffset = ANCHOR_POINT;
                break;
            case HIDDEN:
                slideOffset = -1f;
                break;
            default:
                slideOffset = 0f;
                break;
        }
        requestLayout();
        dispatchSlide();
        setStateAndNotify(state);
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    private View getMainView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getPanelView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** Height of the panel that shows above the bottom edge for the current offset. */
    private int visiblePanelHeight(int height) {
        if (slideOffset >= 0) {
            return panelHeight + (int) ((height - panelHeight) * slideOffset);
        }
        return Math.max(0, (int) (panelHeight * (1 + slideOffset)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View main = getMainView();
        View panel = getPanelView();
        int mainHeight = height - (panelState == PanelState.HIDDEN || panel == null ? 0 : panelHeight);
        if (main != null) {
            main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, mainHeight), MeasureSpec.EXACTLY));
        }
        if (panel != null) {
            panel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View main = getMainView();
        View panel = getPanelView();
        if (main != null) {
            main.layout(0, 0, width, main.getMeasuredHeight());
        }
        if (panel != null) {
            int top = height - visiblePanelHeight(height);
            panel.layout(0, top, width, top + panel.getMeasuredHeight());
            panel.setVisibility(panelState == PanelState.HIDDEN ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private boolean isOnPanel(float y) {
        View panel = getPanelView();
        return panel != null && panelState != PanelState.HIDDEN && y >= panel.getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downY = ev.getY();
                downOffset = slideOffset;
                // The collapsed strip takes its own taps and drags; an open panel keeps its clicks.
                return panelState == PanelState.COLLAPSED && isOnPanel(ev.getY());
            case MotionEvent.ACTION_MOVE:
                if (isOnPanel(downY) && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = slideOffset;
                return isOnPanel(ev.getY());
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && height > panelHeight) {
                    float delta = (downY - ev.getY()) / (height - panelHeight);
                    slideOffset = Math.max(0f, Math.min(1f, downOffset + delta));
                    panelState = PanelState.DRAGGING;
                    requestLayout();
                    dispatchSlide();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    PanelState target = slideOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED;
                    panelState = PanelState.DRAGGING;
                    setPanelState(target);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                        && panelState == PanelState.COLLAPSED) {
                    setPanelState(PanelState.EXPANDED);
                }
                return true;
            default:
                return true;
        }
    }

    private void dispatchSlide() {
        View panel = getPanelView();
        if (panelSlideListener != null && panel != null) {
            panelSlideListener.onPanelSlide(panel, slideOffset);
        }
    }

    private void setStateAndNotify(PanelState state) {
        panelState = state;
        View panel = getPanelView();
        if (panelSlideListener == null || panel == null) {
            return;
        }
        switch (state) {
            case EXPANDED:
                panelSlideListener.onPanelExpanded(panel);
                break;
            case COLLAPSED:
                panelSlideListener.onPanelCollapsed(panel);
                break;
            case ANCHORED:
                panelSlideListener.onPanelAnchored(panel);
                break;
            case HIDDEN:
                panelSlideListener.onPanelHidden(panel);
                break;
            default:
                break;
        }
    }
}
