package com.app.uwo.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a screen when the soft keyboard opens or closes, and how tall it is, by watching the
 * visible part of the window on each layout pass.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        /** @param keyboardHeight the keyboard's height in pixels, 0 when it is closed */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View contentView;
    private KeyBoardListener keyBoardListener;
    /**
     * -1 matches no real height, so the first layout pass always reports, even a closed keyboard
     * (0).
     */
    private int lastHeight = -1;

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        // Without a content view the listener is never registered, so onGlobalLayout never runs.
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        View root = contentView.getRootView();
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getHeight();
        // The root is not measured yet, so no height can be worked out.
        if (screenHeight <= 0) {
            return;
        }
        // whatever the window does not show below its visible part is taken by the keyboard; a
        // strip under a quarter of the screen is the navigation bar, not a keyboard
        int hidden = Math.max(0, screenHeight - visible.bottom);
        // For example, with a 2000 px screen, a visible bottom of 1200 hides 800 px, which is over
        // 500, so the keyboard height is 800. A visible bottom of 1880 hides only 120, which
        // counts as 0.
        int keyboardHeight = hidden > screenHeight / 4 ? hidden : 0;
        // Only changes are reported, not every layout pass.
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight;
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardChange(keyboardHeight > 0, keyboardHeight);
            }
        }
    }
}
