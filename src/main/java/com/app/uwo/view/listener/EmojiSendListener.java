package com.app.uwo.view.listener;

public interface EmojiSendListener {
    /**
     * 点击发送摇摇
     * @param friendId 用户id
     * @param emojiNume 发送的摇摇表情
     */
    public void emojoSend(int friendId, String emojiNume);
}
