/*
 * Shows a list of emoji codes as images and passes each tap to an EmojiSendListener. The special
 * entry "del" shows a delete icon. Every other code is turned into a drawable through EmotionUtils
 * with type 1, the same type that is passed to the listener.
 */
package com.app.uwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.uwo.R;
import com.app.uwo.util.EmotionUtils;
import com.app.uwo.view.listener.EmojiSendListener;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.HolderItem> {

    private EmojiSendListener sendListener;
    private List<String> emojis;
    private Context context;


    public EmojiAdapter(Context context, List<String> emojiList, EmojiSendListener sendListener) {
        this.context = context;
        this.emojis = emojiList;
        this.sendListener = sendListener;
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    @Override
    public void onBindViewHolder(HolderItem holder, int position) {
        final String emoji = emojis.get(position);
        // An empty code leaves the recycled image unchanged, but it still gets a click handler.
        if (!TextUtils.isEmpty(emoji)) {
            if (emoji.equals("del")) {
                holder.emojiImage.setImageResource(R.mipmap.compose_emotion_delete);
            } else {
                holder.emojiImage.setImageResource(EmotionUtils.getEmotionResId(1, emoji));
            }

        }
        holder.emojiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the raw code, including "del", so the listener must tell a deletion apart
                // from an emoji.
                sendListener.emojoSend(1, emoji);
            }
        });
    }

    @Override
    public EmojiAdapter.HolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderItem(LayoutInflater.from(context).inflate(R.layout.item_chat_emoji, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    class HolderItem extends RecyclerView.ViewHolder {
        private ImageView emojiImage;

        public HolderItem(View itemView) {
            super(itemView);
            emojiImage = itemView.findViewById(R.id.img_emoji_avatar);
        }
    }

}
