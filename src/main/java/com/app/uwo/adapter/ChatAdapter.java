/*
 * Renders a chat conversation in a RecyclerView, placing each message on the right when its sender
 * id matches the id stored under "id" in SPManager and on the left otherwise. Messages come in
 * through addMessage for a single new one or addMessages for a batch; both flag which messages
 * carry a time header, using the firstTime and lastTime anchors, and keep the list sorted by
 * s_time ascending. The field b picks one of six layouts: image, voice, video call, gift, video
 * and text. Voice rows share playingPosition, MediaManager and the registered CommonTimer
 * countdowns, so only one clip and one countdown run at a time.
 */
package com.app.uwo.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.ChatListDetailsP;
import com.app.baseproduct.net.model.protocol.bean.ChatGiftInfoB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.CommonTimer;
import com.app.uwo.util.SpanStringUtils;
import com.app.uwo.util.TimeUtil;
import com.app.uwo.view.audio.MediaManager;
import com.app.uwo.widget.CircleImageView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Every row inflates one layout holding both a left and a right bubble, so one view type serves
 * all messages. Binding hides the unused side and, within a side, every view that does not belong
 * to the message type, so a recycled row does not keep the previous message's widgets.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    /**
     * Cast to Activity for voice countdown timers and image preview, so the adapter must be built
     * with an Activity context.
     */
    private Context context;
    /**
     * Loads message images, gift images and avatars, with avatar_default_round given as its
     * default drawable.
     */
    private ImagePresenter imagePresenter;
    private List<ChatListDetailsP.ChatListDetailsB> messages;
    /**
     * Every countdown created by a voice click is kept here so registerTimer can stop them all
     * before a new one starts.
     */
    private List<CommonTimer> timers;
    /**
     * Adapter position of the voice clip last started, or -1 when none is playing; it is reset to
     * -1 when playback completes.
     */
    int playingPosition = -1;
    private OnClickListener clickListener;


    public ChatAdapter(Context context) {
        this.context = context;
        this.messages = new ArrayList<>();
        imagePresenter = new ImagePresenter(R.drawable.avatar_default_round);
        timers = new ArrayList<>();
    }

    /**
     * Time anchors used to decide which messages show a time header: addMessage measures new
     * messages against firstTime, and addMessages on a non-empty list measures older batches
     * against lastTime.
     */
    private int firstTime,lastTime;


    /**
     * Sorts the given list in place, newest first, by subtracting the int s_time values, so a
     * larger s_time gives a negative result and sorts earlier.
     */
    private void sortByTimeDescending(List<ChatListDetailsP.ChatListDetailsB> messages) {
        Collections.sort(messages, new Comparator<ChatListDetailsP.ChatListDetailsB>() {
            @Override
            public int compare(ChatListDetailsP.ChatListDetailsB o1, ChatListDetailsP.ChatListDetailsB o2) {
                return o2.getS_time()-o1.getS_time(); // 降序排序
            }
        });
    }

    /**
     * Sorts the given list in place, oldest first; the adapter's own list is kept in this order so
     * position 0 is the oldest message.
     */
    private void sortByTimeAscending(List<ChatListDetailsP.ChatListDetailsB> messages) {
        Collections.sort(messages, new Comparator<ChatListDetailsP.ChatListDetailsB>() {
            @Override
            public int compare(ChatListDetailsP.ChatListDetailsB o1, ChatListDetailsP.ChatListDetailsB o2) {
                return o1.getS_time()-o2.getS_time(); // 升序排序
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so the RecyclerView, not the inflater, adds the row to
        // the parent.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_chat, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Callback fired when a video or video call bubble is tapped; it carries no message data, and
     * setClickListener must be called before such a tap because the handlers call it without a
     * null check.
     */
    public  interface OnClickListener{
        void onClick();
    }



    /**
     * Appends one message to the end of the list without sorting, so the caller is expected to
     * pass messages newer than those already shown.
     */
    public void addMessage(ChatListDetailsP.ChatListDetailsB message) {
        // With messages present, a header is shown only when the gap from firstTime counts as
        // exceeded; firstTime then moves to this message, so the next gap is measured from the
        // latest header.
        if (messages.size()>0){
            if (TimeUtil.isTimeGapExceeded(message.getS_time()-firstTime)){
                firstTime=message.getS_time();
                message.setShowTime(true);
            }
        }else {
            // The first message of an empty list always gets a header and becomes both anchors.
            lastTime=message.getS_time();
            firstTime=message.getS_time();
            message.setShowTime(true);
        }


        messages.add(message);
        // Redraws the whole list rather than only the inserted row.
        notifyDataSetChanged();
    }

    /**
     * Empties the list but leaves firstTime, lastTime and playingPosition as they were, so later
     * calls measure gaps against the old anchors.
     */
    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Merges a batch into the list: the batch is sorted in place and its messages get their
     * showTime flags set, so the caller's list and objects are changed too. The whole list is then
     * sorted ascending again.
     */
    public void addMessages(List<ChatListDetailsP.ChatListDetailsB> messages) {
        if (this.messages.size()>0){
            // With messages already shown the batch is walked newest first, each message measured
            // as lastTime minus its time. For a batch with times 400, 990 and 700, the order
            // becomes 990, 700, 400; whenever a gap counts as exceeded, lastTime moves to that
            // message, so the next gap is measured from the header just placed.
            sortByTimeDescending(messages);
            for (int i=0;i<messages.size();i++){
                if (TimeUtil.isTimeGapExceeded(lastTime-messages.get(i).getS_time())) {
                    lastTime=messages.get(i).getS_time();
                    messages.get(i).setShowTime(true);
                }
            }
        }else {
            // On an empty list the batch is walked oldest first, so each gap is the message's time
            // minus lastTime.
            sortByTimeAscending(messages);
            for (int i=0;i<messages.size();i++){
                // This size test applies to the whole batch, not to the loop step, so a batch of
                // one always takes the branch below.
                if (messages.size()>1){
                    if (TimeUtil.isTimeGapExceeded(messages.get(i).getS_time()-lastTime)){
                        // firstTime is taken only from the first header placed, while it is still
                        // below 1, so it keeps the oldest header's time while lastTime advances to
                        // the newest.
                        if (firstTime<1){
                            firstTime=messages.get(i).getS_time();
                        }
                        lastTime=messages.get(i).getS_time();
                        messages.get(i).setShowTime(true);
                    }
                }else {
                    // A single-message batch always shows its time and sets both anchors to it.
                    firstTime=messages.get(i).getS_time();
                    lastTime=messages.get(i).getS_time();
                    messages.get(i).setShowTime(true);
                }

            }

        }



        this.messages.addAll(messages);
        // Re-sorting the merged list places an older batch ahead of the existing messages, so
        // positions follow s_time whichever side the batch belongs to.
        sortByTimeAscending(this.messages);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The message's type comes from its b field; b must not be null, because a switch on a
        // null String throws NullPointerException.
        final ChatListDetailsP.ChatListDetailsB message = messages.get(i);
        String messageType = getMessageType(i);
        // Sender u must be non-null; it is compared as a string with the logged-in user's int id
        // read from SPManager.
        if (message.getU().equals(String.valueOf(SPManager.getInstance().getInt("id")))) {
            if (message.isShowTime()){
                viewHolder.rightShowTime.setVisibility(View.VISIBLE);
                viewHolder.rightShowTime.setText(TimeUtil.formatChatTime(Long.valueOf(message.getS_time())));
            }else {
                viewHolder.rightShowTime.setVisibility(View.GONE);
            }

            //我方才显示，对方不显示
            if(BaseUtils.isEmptyString(message.getUb()) || TextUtils.equals("0",message.getUb()) ){
                // The UB charge label is hidden when ub is empty or the string "0"; otherwise it
                // shows ub followed by "UB", e.g. "20" becomes "20UB".
                viewHolder.deductUbText.setVisibility(View.GONE);
            }else{
                viewHolder.deductUbText.setVisibility(View.VISIBLE);
                viewHolder.deductUbText.setText (message.getUb()+"UB");
            }

            // The time header and charge label are set here for own messages; bindSelfMessage then
            // handles the bubble itself.
            bindSelfMessage(viewHolder, i, message, messageType);
        } else {

            if (message.isShowTime()){
                viewHolder.leftShowTime.setVisibility(View.VISIBLE);
                viewHolder.leftShowTime.setText(TimeUtil.formatChatTime(Long.valueOf(message.getS_time())));
            }else {
                viewHolder.leftShowTime.setVisibility(View.GONE);
            }
            // Messages from the other side get only the left time header; deductUbText is not
            // touched on this path.
            bindOtherMessage(viewHolder, i, message, messageType);
        }
    }

    /**
     * 获得item的消息的消息类型
     *
     * @param i
     */
    private String getMessageType(int i) {

        // Returns the raw b string that drives the switch in both bind methods.
        return messages.get(i).getB();
    }

    /**
     * Binds a message sent by the current user into the right side; position is captured by the
     * voice click handler to compare with playingPosition.
     */
    private void bindSelfMessage(final ViewHolder viewHolder, final int position, ChatListDetailsP.ChatListDetailsB message, String messageType) {
        // false shows the right layout and hides the left one.
        viewHolder.showSide(false);
        switch (messageType) {
            // 1图片 3语音 4视频通话 5礼物 9视频 其他文字
            case "1":
                viewHolder.rightGiftImage.setVisibility(View.GONE);
                viewHolder.rightAvatar.setVisibility(View.VISIBLE);
                viewHolder.rightMessageText.setVisibility(View.GONE);
                viewHolder.rightVoiceLayout.setVisibility(View.GONE);
                viewHolder.rightVideoNotes.setVisibility(View.GONE);
                // Image messages reuse the right CircleImageView as the picture; bindAvatar loads
                // the URL held in m.
                bindAvatar(viewHolder.rightAvatar, message);
                break;
            case "3":
                viewHolder.rightGiftImage.setVisibility(View.GONE);
                viewHolder.rightAvatar.setVisibility(View.GONE);
                viewHolder.rightMessageText.setVisibility(View.GONE);
                viewHolder.rightVideoNotes.setVisibility(View.GONE);
                viewHolder.rightVoiceLayout.setVisibility(View.VISIBLE);
                // Voice payload m is a string "path,seconds"; a non-string m leaves the row
                // showing only the empty voice layout.
                if (message.getM() instanceof String) {
                    String requestVoice = (String) message.getM();
                    if (!BaseUtils.isEmptyString(requestVoice)) {
                        // Spaces are removed before splitting, so "file.aac, 8" gives the list
                        // "file.aac" and "8". The payload must contain a second field after the
                        // comma, because get(1) is read without a size check.
                        final List<String> voiceList = Arrays.asList(requestVoice.replace(" ", "").split(","));
                        if (!BaseUtils.isEmpty(voiceList)) {
                            // The length label shows the clip length in seconds followed by a
                            // double-quote mark, e.g. 8".
                            viewHolder.rightVoiceLength.setText(voiceList.get(1) + "\"");
                            viewHolder.rightVoiceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Repeated taps in quick succession are ignored.
                                    if (BaseUtils.isDoubleClick()) {
                                        return;
                                    }

                                    // 1、停掉正在播放的
                                    if (playingPosition > -1 && playingPosition != position) {
                                        // Requests a rebind of the row one past playingPosition
                                        // when a different clip was started.
                                        notifyItemChanged(playingPosition + 1);
                                    }

                                    // A new timer is made on each tap; its callback rewrites the
                                    // label with the seconds left as the countdown runs.
                                    final CommonTimer timer = new CommonTimer((Activity) context, new CommonTimer.CommonTimerListener() {
                                        @Override
                                        public void dealMessage(String flag, int voiceProgress) {
                                            viewHolder.rightVoiceLength.setText(voiceProgress + "\"");
                                        }
                                    });
                                    // Registering stops every registered timer, including this new
                                    // one, so the start call below is what sets the fresh
                                    // countdown running.
                                    registerTimer(timer);

                                    viewHolder.rightVoiceLength.setText(voiceList.get(1) + "\"");
                                    // The seconds field must parse as an int, or Integer.valueOf
                                    // throws NumberFormatException.
                                    timer.startCountDownFrom(Integer.valueOf(voiceList.get(1)));
                                    // 2、播放录音
                                    // 如果是当前正在播放的停掉播放并重置状态
                                    if (playingPosition == position) {
                                        // Tapping the clip that is already playing stops it:
                                        // playback is released, the countdown stopped, the full
                                        // length restored, and nothing restarts.
                                        if (message.isPlaying()) {

                                            message.setPlaying(false);
                                            MediaManager.release();
                                            timer.stop();

                                            viewHolder.rightVoiceLength.setText(voiceList.get(1) + "\"");
                                            return;
                                        } else {
                                            // 否则，装配播放状态
                                            message.setPlaying(true);
                                        }
                                    }
                                    // From here the tapped clip becomes the current one;
                                    // MediaManager is released first so any earlier sound stops
                                    // before the new one starts.
                                    playingPosition = position;
                                    message.setPlaying(true);
                                    MediaManager.release();

                                    // Stops the countdown started above so that it is started
                                    // again just before playback, and only when there is a path to
                                    // play.
                                    timer.stop();

                                    viewHolder.rightVoiceLength.setText(voiceList.get(1) + "\"");

                                    // An empty path still marks the message as playing but starts
                                    // neither a countdown nor audio.
                                    if (!BaseUtils.isEmptyString(voiceList.get(0))) {
                                        timer.startCountDownFrom(Integer.valueOf(voiceList.get(1)));
                                        // The file is fetched from APIDefineConst.currentImageUrl
                                        // followed by the path from the payload.
                                        MediaManager.playSound(APIDefineConst.currentImageUrl + voiceList.get(0), new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                // On completion the adapter returns to the
                                                // no-clip-playing state, though the message's own
                                                // playing flag stays true.
                                                playingPosition = -1;
                                                timer.stop();

                                                viewHolder.rightVoiceLength.setText(voiceList.get(1) + "\"");
                                            }
                                        }, context);
                                    }
                                }
                            });
                        }
                    }

                }
                break;
            case "9":
                viewHolder.rightGiftImage.setVisibility(View.GONE);
                viewHolder.rightAvatar.setVisibility(View.GONE);
                viewHolder.rightMessageText.setVisibility(View.GONE);
                viewHolder.rightVoiceLayout.setVisibility(View.GONE);
                viewHolder.rightVideoNotes.setVisibility(View.VISIBLE);
                // Video duration arrives either as a String or, from Gson parsing an Object field,
                // as a boxed Double, which is why the non-string branch casts to double.
                double chatTime=0;
                String chatTime2=null;
                if (message.getM() instanceof String){
                    chatTime2=(String)message.getM();
                }else if (message.getM() != null) {
                    chatTime=(double)message.getM();
                }
                if (chatTime> 0) {
                    // A numeric duration is truncated to whole units, e.g. 65.0 becomes 65, before
                    // formatting; a string duration must parse as an int.
                    viewHolder.rightTime.setText(TimeUtil.formatDuration(Long.valueOf((int) chatTime)));
                } else if (!BaseUtils.isEmptyString(chatTime2)) {
                    viewHolder.rightTime.setText(TimeUtil.formatDuration(Integer.valueOf(chatTime2).longValue()));
                }
                viewHolder.rightVideoNotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (BaseUtils.isDoubleClick())
                            return;
                        // The tap carries no message data and clickListener must have been set.
                        clickListener.onClick();
                    }
                });
                break;
            case "4":
                viewHolder.rightGiftImage.setVisibility(View.GONE);
                viewHolder.rightAvatar.setVisibility(View.GONE);
                viewHolder.rightMessageText.setVisibility(View.GONE);
                viewHolder.rightVoiceLayout.setVisibility(View.GONE);
                viewHolder.rightVideoNotes.setVisibility(View.VISIBLE);
                double chatTime1=0;
                String chatTime3=null;
                if (message.getM() instanceof String){
                    chatTime3=(String) message.getM();
                }else if (message.getM() != null) {
                    chatTime1=(double) message.getM();
                }
                // Video call bubble: the tip reads "video call" when a duration is present, and
                // "not connected" with an empty time when neither form of duration is available.
                viewHolder.rightLiveTip.setText("视频通话");
                if (chatTime1>0){
                    viewHolder.rightTime.setText(TimeUtil.formatDuration(Long.valueOf((int) chatTime1)));
                }else if (!BaseUtils.isEmptyString(chatTime3)){
                    viewHolder.rightTime.setText(TimeUtil.formatDuration(Integer.valueOf(chatTime3).longValue()));
                }else {
                    // Reached when m is null, empty, or a number not above zero.
                    viewHolder.rightLiveTip.setText("未接通");
                    viewHolder.rightTime.setText("");
                }

                viewHolder.rightVideoNotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (BaseUtils.isDoubleClick())
                            return;
                        clickListener.onClick();
                    }
                });
                break;
            case "5":
                viewHolder.rightGiftImage.setVisibility(View.VISIBLE);
                viewHolder.rightAvatar.setVisibility(View.GONE);
                viewHolder.rightMessageText.setVisibility(View.GONE);
                viewHolder.rightVoiceLayout.setVisibility(View.GONE);
                viewHolder.rightVideoNotes.setVisibility(View.GONE);
                // Gift details come from giftInfoB when the server filled it, otherwise from m
                // read as a Gson LinkedTreeMap.
                ChatGiftInfoB chatGiftInfo=new ChatGiftInfoB();
                if (!BaseUtils.isEmpty(message.getGiftInfoB())){
                    chatGiftInfo = message.getGiftInfoB();
                    imagePresenter.displayImageCachedWithPlaceholder(APIDefineConst.currentServerUrlHome + chatGiftInfo.getGift_image(),
                            viewHolder.rightGiftImage, R.drawable.img_dft);
                }else {
                    try {
                        // Each value is cast to String, so a missing key gives null but a
                        // non-string value or a non-map m throws; the catch below then leaves the
                        // gift image as it was.
                        LinkedTreeMap obj = (LinkedTreeMap) message.getM();
                        chatGiftInfo.setGift_id((String) obj.get("gift_id"));
                        chatGiftInfo.setGift_name((String) obj.get("gift_name"));
                        chatGiftInfo.setGift_url((String) obj.get("gift_url"));
                        chatGiftInfo.setGift_image((String) obj.get("gift_image"));
                        chatGiftInfo.setGift_num((String) obj.get("gift_num"));
                        chatGiftInfo.setP_nick((String) obj.get("p_nick"));
                        chatGiftInfo.setU_icon((String) obj.get("u_icon"));
                        chatGiftInfo.setU_nick((String) obj.get("u_nick"));
                        chatGiftInfo.setU_vip((String) obj.get("u_vip"));
                        chatGiftInfo.setGift_ub((String) obj.get("gift_ub"));

                        // Only gift_image is used for display, loaded from currentServerUrlHome
                        // with img_dft as placeholder.
                        imagePresenter.displayImageCachedWithPlaceholder(APIDefineConst.currentServerUrlHome + chatGiftInfo.getGift_image(),
                                viewHolder.rightGiftImage, R.drawable.img_dft);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                break;
            default:
                viewHolder.rightGiftImage.setVisibility(View.GONE);
                viewHolder.rightVideoNotes.setVisibility(View.GONE);
                viewHolder.rightAvatar.setVisibility(View.GONE);
                viewHolder.rightMessageText.setVisibility(View.VISIBLE);
                viewHolder.rightVoiceLayout.setVisibility(View.GONE);
                if (!BaseUtils.isEmpty(viewHolder.rightMessageText)) {
                    // String.valueOf turns a null m into the text "null", which then passes the
                    // empty check.
                    String requestText = String.valueOf(message.getM());
                    if (!BaseUtils.isEmptyString(requestText)) {
                        // The text is URL-decoded before emotion codes are turned into spans.
                        viewHolder.rightMessageText.setText(SpanStringUtils.buildEmotionText(1, context, viewHolder.leftMessageText, CommonUtils.urlDecode(requestText)));
                    }
                }
                break;
        }
    }


    /**
     * Caches every view of both bubbles so binding never searches the row again. The left and
     * right fields mirror each other, and showSide picks which half is visible.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View leftLayout;
        private View rightLayout;

        private TextView leftShowTime;
        private TextView leftMessageText;
        private CircleImageView leftAvatar;
        private TextView rightShowTime;
        private TextView rightMessageText;
        private CircleImageView rightAvatar;

        //    语音
        private View leftVoiceLayout;
        private TextView leftVoiceLength;
        private View rightVoiceLayout;
        private TextView rightVoiceLength;

        //    视频通知
        private TextView leftLiveTip;
        private TextView rightLiveTip;
        private LinearLayout leftVideoNotes;
        private TextView leftTime;
        private LinearLayout rightVideoNotes;
        private TextView rightTime;

        //        我的UB扣费
        private TextView deductUbText;

//       礼物
        private ImageView leftGiftImage ;
        private ImageView rightGiftImage;

        ViewHolder(View view) {
            super(view);
            leftLayout = view.findViewById(R.id.rl_chat_left);
            rightLayout = view.findViewById(R.id.rl_chat_right);
            leftShowTime = (TextView) view.findViewById(R.id.txt_chat_lasttime);
            rightShowTime = (TextView) view.findViewById(R.id.txt_chat_lasttime2);
            leftMessageText = (TextView) view.findViewById(R.id.txt_chat_lastmsg);
            rightMessageText = (TextView) view.findViewById(R.id.txt_chat_lastmsg2);
            leftAvatar = (CircleImageView) view.findViewById(R.id.img_chat_img);
            rightAvatar = (CircleImageView) view.findViewById(R.id.img_chat_img2);
            // Both avatars get the same 10, 10 radius once, at creation, so recycled rows keep it.
            leftAvatar.setRadius(10, 10);
            rightAvatar.setRadius(10, 10);

//            语音
            leftVoiceLayout=view.findViewById(R.id.rl_voice);
            rightVoiceLayout=view.findViewById(R.id.rl_voice2);
            leftVoiceLength=(TextView) view.findViewById(R.id.tv_length);
            rightVoiceLength=(TextView) view.findViewById(R.id.tv_length2);

//            视频留言框
            leftLiveTip=(TextView)view.findViewById(R.id.tvLiveTip);
            rightLiveTip=(TextView)view.findViewById(R.id.tvLiveTip2);
            leftVideoNotes=(LinearLayout) view.findViewById(R.id.ll_video_notes);
            rightVideoNotes=(LinearLayout) view.findViewById(R.id.ll_video_notes2);
            leftTime=(TextView) view.findViewById(R.id.tv_time);
            rightTime=(TextView) view.findViewById(R.id.tv_time2);

            deductUbText=(TextView)view.findViewById(R.id.tv_deduct_ub);

//            礼物
            leftGiftImage=(ImageView) view.findViewById(R.id.img_chat_img_gift);
            rightGiftImage=(ImageView) view.findViewById(R.id.img_chat_img_gift2);
        }

        /**
         * 根据side值决定显示左还是右
         *
         * @param side true,显示左，false，显示右
         */
        public void showSide(boolean side) {
            if (side) {
                leftLayout.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.GONE);
            } else {
                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mirror of bindSelfMessage for messages from the other side, writing to the left views; it
     * shares playingPosition, the timer list and MediaManager with the right side, so starting a
     * clip on either side stops the other.
     */
    private void bindOtherMessage(final ViewHolder viewHolder, int position, ChatListDetailsP.ChatListDetailsB message, String messageType) {
        // true shows the left layout and hides the right one.
        viewHolder.showSide(true);
        switch (messageType) {
            case "1":
                viewHolder.leftGiftImage.setVisibility(View.GONE);
                viewHolder.leftVideoNotes.setVisibility(View.GONE);
                viewHolder.leftMessageText.setVisibility(View.GONE);
                viewHolder.leftVoiceLayout.setVisibility(View.GONE);
                viewHolder.leftAvatar.setVisibility(View.VISIBLE);
                bindAvatar(viewHolder.leftAvatar, message);
                break;
            case "3":
//              音
                viewHolder.leftGiftImage.setVisibility(View.GONE);
                viewHolder.leftAvatar.setVisibility(View.GONE);
                viewHolder.leftMessageText.setVisibility(View.GONE);
                viewHolder.leftVideoNotes.setVisibility(View.GONE);
                viewHolder.leftVoiceLayout.setVisibility(View.VISIBLE);
                if (message.getM() instanceof String) {
                    String requestVoice = (String) message.getM();
                    if (!BaseUtils.isEmptyString(requestVoice)) {
                        // Same "path,seconds" payload as on the right side; a second field is
                        // needed for get(1).
                        final List<String> voiceList = Arrays.asList(requestVoice.replace(" ", "").split(","));
                        if (!BaseUtils.isEmpty(voiceList)) {
                            viewHolder.leftVoiceLength.setText(voiceList.get(1)+"\"");
                            viewHolder.leftVoiceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (BaseUtils.isDoubleClick()){
                                        return;
                                    }

                                    // 1、停掉正在播放的
                                    if (playingPosition > -1 && playingPosition != position) {
                                        // As on the right side, a rebind is requested for the row
                                        // one past playingPosition when another clip was started.
                                        notifyItemChanged(playingPosition + 1);
                                    }

                                    final CommonTimer timer = new CommonTimer((Activity) context, new CommonTimer.CommonTimerListener() {
                                        @Override
                                        public void dealMessage(String flag, int voiceProgress) {
                                            viewHolder.leftVoiceLength.setText(voiceProgress + "\"");
                                        }
                                    });
                                    registerTimer(timer);

                                    viewHolder.leftVoiceLength.setText(voiceList.get(1) + "\"");
                                    timer.startCountDownFrom(Integer.valueOf(voiceList.get(1)));
                                    // 2、播放录音
                                    // 如果是当前正在播放的停掉播放并重置状态
                                    if (playingPosition == position) {
                                        if (message.isPlaying()) {

                                            message.setPlaying(false);
                                            MediaManager.release();
                                            timer.stop();

                                            viewHolder.leftVoiceLength.setText(voiceList.get(1)+"\"");
                                            return;
                                        } else {
                                            // 否则，装配播放状态
                                            message.setPlaying(true);
                                        }
                                    }
                                    playingPosition = position;
                                    message.setPlaying(true);
                                    MediaManager.release();

                                    timer.stop();

                                    viewHolder.leftVoiceLength.setText(voiceList.get(1) + "\"");

                                    if (!BaseUtils.isEmptyString(voiceList.get(0))) {
                                        timer.startCountDownFrom(Integer.valueOf(voiceList.get(1)));
                                        MediaManager.playSound(APIDefineConst.currentImageUrl + voiceList.get(0), new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                playingPosition = -1;
                                                timer.stop();

                                                viewHolder.leftVoiceLength.setText(voiceList.get(1)+"\"");
                                            }
                                        }, context);
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            case "9":
                viewHolder.leftGiftImage.setVisibility(View.GONE);
                viewHolder.leftAvatar.setVisibility(View.GONE);
                viewHolder.leftMessageText.setVisibility(View.GONE);
                viewHolder.leftVoiceLayout.setVisibility(View.GONE);
                viewHolder.leftVideoNotes.setVisibility(View.VISIBLE);
                double chatTime=0;
                String chatTime2=null;
                if (message.getM() instanceof String){
                    chatTime2=(String)message.getM();
                }else if (message.getM() != null) {
                    // The cast assumes a boxed Double, as Gson yields for numbers in Object
                    // fields; a string value goes through Integer.valueOf instead.
                    chatTime=(double)message.getM();
                }
                if (chatTime> 0) {
                    viewHolder.leftTime.setText(TimeUtil.formatDuration(Long.valueOf((int) chatTime)));
                } else if (!BaseUtils.isEmptyString(chatTime2)) {
                    viewHolder.leftTime.setText(TimeUtil.formatDuration(Integer.valueOf(chatTime2).longValue()));
                }
                viewHolder.leftVideoNotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (BaseUtils.isDoubleClick())
                            return;
                        clickListener.onClick();
                    }
                });
                break;
            case "4":
                viewHolder.leftGiftImage.setVisibility(View.GONE);
                viewHolder.leftAvatar.setVisibility(View.GONE);
                viewHolder.leftMessageText.setVisibility(View.GONE);
                viewHolder.leftVoiceLayout.setVisibility(View.GONE);
                viewHolder.leftVideoNotes.setVisibility(View.VISIBLE);
                double chatTime1=0;
                String chatTime3=null;
                if (message.getM() instanceof String){
                    chatTime3=(String) message.getM();
                }else if (message.getM() != null) {
                    chatTime1=(double) message.getM();
                }
                viewHolder.leftLiveTip.setText("视频通话");
                if (chatTime1>0){
                    viewHolder.leftTime.setText(TimeUtil.formatDuration(Long.valueOf((int) chatTime1)));
                }else if (!BaseUtils.isEmptyString(chatTime3)){
                    viewHolder.leftTime.setText(TimeUtil.formatDuration(Integer.valueOf(chatTime3).longValue()));
                }else{
                    // With no usable duration the tip switches to "not connected" and the time is
                    // cleared.
                    viewHolder.leftLiveTip.setText("未接通");
                    viewHolder.leftTime.setText("");
                }

                viewHolder.leftVideoNotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (BaseUtils.isDoubleClick())
                            return;
                        clickListener.onClick();
                    }
                });
                break;
            case "5":
                viewHolder.leftGiftImage.setVisibility(View.VISIBLE);
                viewHolder.leftAvatar.setVisibility(View.GONE);
                viewHolder.leftMessageText.setVisibility(View.GONE);
                viewHolder.leftVoiceLayout.setVisibility(View.GONE);
                viewHolder.leftVideoNotes.setVisibility(View.GONE);

                ChatGiftInfoB chatGiftInfo=new ChatGiftInfoB();
                if (!BaseUtils.isEmpty(message.getGiftInfoB())){
                    chatGiftInfo = message.getGiftInfoB();
                    imagePresenter.displayImageCachedWithPlaceholder(APIDefineConst.currentServerUrlHome + chatGiftInfo.getGift_image(),
                            viewHolder.leftGiftImage, R.drawable.img_dft);
                }else {
                    try {
                        // Falls back to reading gift fields from the Gson map in m; failures are
                        // caught and logged, leaving the gift view unchanged.
                        LinkedTreeMap obj = (LinkedTreeMap) message.getM();
                        chatGiftInfo.setGift_id((String) obj.get("gift_id"));
                        chatGiftInfo.setGift_name((String) obj.get("gift_name"));
                        chatGiftInfo.setGift_url((String) obj.get("gift_url"));
                        chatGiftInfo.setGift_image((String) obj.get("gift_image"));
                        chatGiftInfo.setGift_num((String) obj.get("gift_num"));
                        chatGiftInfo.setP_nick((String) obj.get("p_nick"));
                        chatGiftInfo.setU_icon((String) obj.get("u_icon"));
                        chatGiftInfo.setU_nick((String) obj.get("u_nick"));
                        chatGiftInfo.setU_vip((String) obj.get("u_vip"));
                        chatGiftInfo.setGift_ub((String) obj.get("gift_ub"));

                        imagePresenter.displayImageCachedWithPlaceholder(APIDefineConst.currentServerUrlHome + chatGiftInfo.getGift_image(),
                                viewHolder.leftGiftImage, R.drawable.img_dft);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            default:
                viewHolder.leftGiftImage.setVisibility(View.GONE);
                viewHolder.leftVideoNotes.setVisibility(View.GONE);
                viewHolder.leftMessageText.setVisibility(View.VISIBLE);
                viewHolder.leftVoiceLayout.setVisibility(View.GONE);
                viewHolder.leftAvatar.setVisibility(View.GONE);
                if (!BaseUtils.isEmpty(viewHolder.leftMessageText)) {
                    // As on the right, a null m shows as the text "null".
                    String requestText = String.valueOf(message.getM());
                    if (!BaseUtils.isEmptyString(requestText)) {
                        viewHolder.leftMessageText.setText(SpanStringUtils.buildEmotionText(1, context, viewHolder.leftMessageText, CommonUtils.urlDecode(requestText)));
                    }
                }
                break;
        }
    }

    /**
     * Adds the timer when it is not already listed, then stops every listed timer. The list is
     * never cleared, so it holds each timer created by a voice tap.
     */
    private void registerTimer(CommonTimer timer) {
        if (!timers.contains(timer)) {
            timers.add(timer);
        }

        // Stopping all timers leaves at most the caller's own countdown running once the caller
        // starts it again.
        for (CommonTimer myTimer : timers) {
            myTimer.stop();
        }
    }

    /**
     * Loads an image message into the given view and makes it open a full-screen preview. When m
     * is not a non-empty String nothing is loaded and no listener is set, so the view keeps its
     * current image and listener.
     */
    private void bindAvatar(CircleImageView imageView, final ChatListDetailsP.ChatListDetailsB message) {
        String url = null;
        if (message.getM() instanceof String){
            url = (String) message.getM();
        }
        if (!BaseUtils.isEmptyString(url)) {
            // The thumbnail is loaded from m as given, with img_dft as placeholder.
            imagePresenter.displayImage(false, url, imageView, R.drawable.img_dft);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ImageItem> imageItems = new ArrayList<>();
                    ImageItem imageItem = new ImageItem();
                    // The preview path prefixes APIDefineConst.currentImageUrl to m, unlike the
                    // thumbnail load above.
                    imageItem.setPath(APIDefineConst.currentImageUrl + message.getM());
                    imageItems.add(imageItem);
                    // Opens the preview with this single image, which needs the adapter's context
                    // to be an Activity.
                    BaseUtils.openImagePreview((Activity) context, imageItems);
                }
            });
        }
    }

}
