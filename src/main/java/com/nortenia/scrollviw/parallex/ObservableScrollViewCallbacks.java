/*
 * Callbacks a scrollable view reports to: scroll offset changes, next and previous requests, and
 * touch down and up or cancel.
 */
package com.nortenia.scrollviw.parallex;

public interface ObservableScrollViewCallbacks {
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    public void scrollNext();

    public void scrollPrevious();

    public void onDownMotionEvent();

    public void onUpOrCancelMotionEvent(ScrollState scrollState);
}
