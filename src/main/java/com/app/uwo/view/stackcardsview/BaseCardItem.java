package com.app.uwo.view.stackcardsview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;

/**
 * One card of a StackCardsView: builds its view and says how it may be swiped away. Cards that play
 * a video start, pause and drop it through the video hooks.
 */
public abstract class BaseCardItem {

    protected Context mContext;
    /** directions the card may be swiped away in: a mask of StackCardsView.SWIPE_* */
    public int dismissDir = StackCardsView.SWIPE_ALL;
    /** whether a fast fling dismisses the card before it has been dragged far enough */
    public boolean fastDismissAllowed = true;

    public BaseCardItem(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the card's view for the stack; a card that plays a video overrides the hooks below.
     */
    public abstract View getView(View contentView, ViewGroup parent);

    /** The user the card shows. */
    public abstract UserSimpleB getdate();

    /**
     * The video hooks do nothing by default, so cards without a video can ignore them.
     */
    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void removeVideo() {
    }
}
