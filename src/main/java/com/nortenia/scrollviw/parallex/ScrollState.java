/*
 * Three scroll states, STOP, UP and DOWN, passed to onUpOrCancelMotionEvent.
 */
package com.nortenia.scrollviw.parallex;

public enum ScrollState {

    STOP, UP, DOWN
}
