/*
 * Message model built on ReceiveMsgB that holds a list of chat detail entries. Each entry is the
 * nested generic ChatListDetailsB, and its payload type T is chosen where the entry is created. An
 * entry holds fields it is given as data together with flags the client sets for showing times and
 * playing voice messages.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.ChatGiftInfoB;
import com.app.baseproduct.websocket.ReceiveMsgB;

import java.util.List;

/**
 * @description 一次对话消息列表
 * @file ChatListDetailsP
 */
public class ChatListDetailsP extends ReceiveMsgB {

    private List<ChatListDetailsB> l;

    public List<ChatListDetailsB> getL() {
        return l;
    }

    public void setL(List<ChatListDetailsB> l) {
        this.l = l;
    }

    /**
     * The string fields start as empty strings, so their getters return "" rather than null unless
     * a setter is passed null.
     */
    public static class ChatListDetailsB<T> {

        private String u = "";
        private String p = "";
        private String c = "";
        private String b = "";
        private String ub = "";
        private String r = "";
        /*发送时间*/
        private int s_time;
        /*是否显示消息时间*/
        private boolean isShowTime;
        /*接送消息时，如果是语音消息，那么当前语音是否正在播放*/
        private boolean isPlaying;
        /*接送消息时，如果是语音消息，那么当前语音是否播放过*/
        private boolean isPlayed;
        /**
         * Generic payload of type T; it stays null until setM is called.
         */
        private T m;
        /*赠送礼物消息*/
        private ChatGiftInfoB giftInfoB;

        public String getB() {
            return b;
        }

        public String getC() {
            return c;
        }

        public ChatGiftInfoB getGiftInfoB() {
            return giftInfoB;
        }

        public T getM() {
            return m;
        }

        public String getP() {
            return p;
        }

        public String getR() {
            return r;
        }

        /**
         * A plain int; this class does not turn it into a date.
         */
        public int getS_time() {
            return s_time;
        }

        public String getU() {
            return u;
        }

        public String getUb() {
            return ub;
        }

        /**
         * isPlayed and isPlaying are set on their own; nothing here clears one when the other
         * changes.
         */
        public boolean isPlayed() {
            return isPlayed;
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        public boolean isShowTime() {
            return isShowTime;
        }

        public void setB(String b) {
            this.b = b;
        }

        public void setC(String c) {
            this.c = c;
        }

        public void setGiftInfoB(ChatGiftInfoB giftInfoB) {
            this.giftInfoB = giftInfoB;
        }

        public void setM(T m) {
            this.m = m;
        }

        public void setP(String p) {
            this.p = p;
        }

        /**
         * The setters take played, playing and showTime while the fields keep the is prefix, which
         * matches the boolean getter names.
         */
        public void setPlayed(boolean played) {
            isPlayed = played;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public void setR(String r) {
            this.r = r;
        }

        public void setS_time(int s_time) {
            this.s_time = s_time;
        }

        public void setShowTime(boolean showTime) {
            isShowTime = showTime;
        }

        public void setU(String u) {
            this.u = u;
        }

        public void setUb(String ub) {
            this.ub = ub;
        }
    }

}
