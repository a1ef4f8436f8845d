/*
 * Lets callers read or set a view's vertical scroll, register callbacks and set a ViewGroup for
 * touch interception.
 */
package com.nortenia.scrollviw.parallex;

import android.view.ViewGroup;

public interface Scrollable {

    public int getCurrentScrollY();

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    public void scrollVerticallyTo(int y);

    public void setTouchInterceptionViewGroup(ViewGroup viewGroup);
}
