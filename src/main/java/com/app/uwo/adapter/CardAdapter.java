package com.app.uwo.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.uwo.view.stackcardsview.BaseCardItem;
import com.app.uwo.view.stackcardsview.StackCardsView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home card deck's data: position 0 is the card on top. Only the top card's video plays; it
 * starts when the deck is shown (resumeItem, or addItems into an empty deck while visible) and
 * moves on to the next card when the top one is removed.
 */
public class CardAdapter extends StackCardsView.Adapter {

    private final List<BaseCardItem> items = new ArrayList<>();
    /** whether the top card's video should be playing */
    private boolean playing;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position).getView(convertView, parent);
    }

    @Override
    public int getDismissDirection(int position) {
        return items.get(position).dismissDir;
    }

    @Override
    public boolean isFastDismissAllowed(int position) {
        return items.get(position).fastDismissAllowed;
    }

    /** The user of the card at the position, or null past the end. */
    public UserSimpleB getUser(int position) {
        // Negative positions also give null.
        return position >= 0 && position < items.size() ? items.get(position).getdate() : null;
    }

    /**
     * Appends cards (null adds none). When the deck was empty and is visible, the new top card's
     * video starts.
     */
    public void addItems(List<BaseCardItem> list, boolean visible) {
        // This is checked before adding, so only cards arriving in an empty deck start playing.
        // Appending to a live deck leaves the top card as it is.
        boolean wasEmpty = items.isEmpty();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
        if (wasEmpty && visible && !items.isEmpty()) {
            resumeItem(0);
        }
    }

    /** Removes a card, dropping its video; the next top card plays if the deck was playing. */
    public void removeItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        // The removed card's video is dropped before the deck is redrawn.
        items.remove(position).removeVideo();
        notifyDataSetChanged();
        // Only removing the top card moves playback on. The new top starts only if the deck was
        // playing, so a paused deck stays paused.
        if (position == 0 && playing && !items.isEmpty()) {
            items.get(0).startVideo();
        }
    }

    public void pauseItem(int position) {
        // playing is cleared even when the position is out of range, so a later removal won't
        // start the next card.
        playing = false;
        if (position >= 0 && position < items.size()) {
            items.get(position).pauseVideo();
        }
    }

    public void resumeItem(int position) {
        // playing is set even on an empty deck, so removals afterwards start the next top card.
        playing = true;
        if (position >= 0 && position < items.size()) {
            items.get(position).startVideo();
        }
    }

    public void clear() {
        // Only the top card plays, and only the cards shown have a video view to release.
        if (!items.isEmpty()) {
            items.get(0).removeVideo();
        }
        items.clear();
        notifyDataSetChanged();
    }
}
