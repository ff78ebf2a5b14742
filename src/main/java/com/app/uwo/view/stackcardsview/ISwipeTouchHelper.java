/*
 * Declares touch handling, child-change notices, cover removal with a velocity and an idle query
 * for a card stack.
 */
package com.app.uwo.view.stackcardsview;

import android.view.MotionEvent;

public interface ISwipeTouchHelper {

    boolean onTouchEvent(MotionEvent ev);

    boolean onInterceptTouchEvent(MotionEvent ev);

    void onChildChanged();

    void onChildAppend();

    void removeCover(int vel);

    boolean isCoverIdle();
}
