/*
 * A ScrollView that, once callbacks are set, reports each scroll change and each touch down, up or
 * cancel to them, and turns a long sideways lift into a next or previous request. The touch
 * handler keeps the state these reports need: the first-scroll and dragging flags, and the finger
 * and scroll positions at touch down. Without callbacks it behaves as a plain ScrollView.
 */
package com.nortenia.scrollviw.parallex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrolling, its touches and horizontal swipes to
 * ObservableScrollViewCallbacks.
 */
public class ObservableScrollView extends ScrollView implements Scrollable {

    /** A swipe must move this many pixels sideways, and more sideways than up or down. */
    private static final int SWIPE_MIN_DISTANCE = 120;

    private ObservableScrollViewCallbacks mCallbacks;
    private boolean mFirstScroll;
    private boolean mDragging;
    private float mDownX, mDownY;
    private int mDownScrollY;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(t, mFirstScroll, mDragging);
            // Only the first scroll report after a touch down carries true.
            mFirstScroll = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mFirstScroll = mDragging = true;
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mDownScrollY = getScrollY();
                    mCallbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    float dx = ev.getX() - mDownX;
                    // Only a real lift counts as a swipe, never a cancel. Example: a move of 150
                    // px left and 40 px down passes, since 150 ≥ 120 and 150 > 40, and calls
                    // scrollNext.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) >= SWIPE_MIN_DISTANCE
                            && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                        // Right to left goes on to the next entry, left to right goes back.
                        if (dx < 0) {
                            mCallbacks.scrollNext();
                        } else {
                            mCallbacks.scrollPrevious();
                        }
                    }
                    ScrollState state = ScrollState.STOP;
                    // A scrollY larger than at touch down is reported as UP, a smaller one as
                    // DOWN, and an unchanged one as STOP.
                    if (getScrollY() > mDownScrollY) {
                        state = ScrollState.UP;
                    } else if (getScrollY() < mDownScrollY) {
                        state = ScrollState.DOWN;
                    }
                    mCallbacks.onUpOrCancelMotionEvent(state);
                    break;
            }
        }
        // The event still goes to the ScrollView after the callbacks, so scrolling and child
        // clicks work as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getCurrentScrollY() {
        return getScrollY();
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbacks = listener;
    }

    @Override
    public void scrollVerticallyTo(int y) {
        scrollTo(0, y);
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        // No screen hands its touches over to a parent; nothing to keep.
    }
}
