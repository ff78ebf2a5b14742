/*
 * Runs a one-to-one chat screen: a horizontal gallery of conversation partners taken from the
 * intent, the message list for the partner in the centre, and an input bar that sends text, emoji,
 * pictures, voice clips, gifts and typ "4" requests through UserController. History pages, live
 * messages and socket status events arrive over EventBus and are handled on the main thread. The
 * friendB, page, isfrist and isMoveBottom fields are shared state: switching partner, the
 * pull-to-refresh gesture and the HIDEVIDEOVIEW events reset or advance them before asking for
 * history. Pictures are compressed with Luban and uploaded to Qiniu before their keys are sent,
 * and voice files are uploaded directly. A Handler runs delayed work, including a 10-second
 * online-status poll that onResume starts and onPause stops.
 */
package com.app.uwo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseproduct.activity.BaseActivity;
import com.app.baseproduct.activity.BaseCameraActivity;
import com.app.baseproduct.callback.LubanCompressListener;
import com.app.baseproduct.imagePicker.ImagePicker;
import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.imagePicker.ui.ImageGridActivity;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.ChatListDetailsP;
import com.app.baseproduct.net.model.protocol.EventMessage;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.QiNiuResponse;
import com.app.baseproduct.net.model.protocol.UserBalanceP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.net.model.protocol.bean.ChatGiftInfoB;
import com.app.baseproduct.net.model.protocol.bean.FriendB;
import com.app.baseproduct.net.model.protocol.bean.LiveGiftInfoB;
import com.app.baseproduct.net.model.protocol.bean.MessageRefreshB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.view.floatView.ChatFloatWidget;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.baseproduct.websocket.ReceiveMsgB;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.widget.UDialogManager;
import com.app.uwo.R;
import com.app.uwo.activity.web.WebPayActivity;
import com.app.uwo.adapter.ChatAdapter;
import com.app.uwo.adapter.ChatTopMenuAdapter;
import com.app.uwo.db.dbbean.ChatMessageDbBean;
import com.app.uwo.db.dbbean.ChatMessageLocalUtils;
import com.app.uwo.iview.IChatView;
import com.app.uwo.presenter.ChatPresenter;
import com.app.uwo.util.QiniuUploadUtils;
import com.app.uwo.util.SoundPoolUtil;
import com.app.uwo.util.SpanStringUtils;
import com.app.uwo.view.CustomVideoView;
import com.app.uwo.view.EmojiController;
import com.app.uwo.view.PopupSendGift;
import com.app.uwo.view.audio.AudioRecordButton;
import com.app.uwo.view.audio.MediaManager;
import com.app.uwo.view.audio.Record;
import com.app.uwo.view.listener.EmojiSendListener;
import com.app.uwo.view.listener.SendGiftListener;
import com.app.uwo.widget.KeyboardChangeListener;
import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;

/**
 * Acts as the presenter's view (IChatView), the click handler for every button in the input bar
 * and the more-menu, the refresh listener of the message list and the keyboard listener.
 */
public class ChatActivity extends BaseCameraActivity implements View.OnClickListener, IChatView, XRecyclerView.LoadingListener, KeyboardChangeListener.KeyBoardListener {

    private RecyclerView recycler;
    private EditText edt_content;
    private ImageView iv_chat_gift;
    private ImageView iv_chat_more;
    private TextView tv_send;
    private ImageView iv_chat_top_more;
    private ImageView iv_chat_voice;
    private ImageView iv_chat_expression;
    private TextView tv_chat_preice;
    private TextView tv_chat_name;
    private TextView tv_status;
    private View view_chat_oval;
    /**
     * Partner whose messages are shown. Its p_id is made to name the other party: when it equals
     * the logged-in user's id it is replaced by u_id.
     */
    FriendB friendB;
    /**
     * Partner list from the intent. The same reference is handed to ChatTopMenuAdapter, so Join
     * data written here in getUserDataSuccess shows up in the gallery.
     */
    private ArrayList<FriendB> messgeList;
    /**
     * Index in messgeList of the partner now centred in the gallery. It starts from the "position"
     * extra and changes only through a gallery selection.
     */
    public int position;
    private LinearLayout ll_emoji;
    private LinearLayout ll_vip;
    private LinearLayout ll_back;
    private RelativeLayout rl_vip;
    /**
     * Stays true until the first history answer arrives. Until then gallery selections are
     * ignored, so the scroll made during setup does not start a partner switch.
     */
    private boolean isfrist = true;
    private XRecyclerView rc_messages;
    private View pop;
    private ChatTopMenuAdapter chatTopMenuAdapter;
    /**
     * Next history page to ask for. It is reset to 1 on a partner switch or a HIDEVIDEOVIEW event
     * and goes up by one for each non-empty page received.
     */
    private int page = 1;
    /**
     * False only while a pull-to-refresh request is pending. The history handler then scrolls near
     * the loaded block instead of to the end, and sets the flag back to true.
     */
    private boolean isMoveBottom = true;
    private ChatAdapter chatAdapter;
    private UserController controller;
    private TextView tv_count;
    /**
     * Unread count shown in the badge. When it is above zero, leaving the screen notifies the
     * caller named by from.
     */
    private int count = 0;
    private CustomVideoView videoplayer;
    /**
     * Caller code from the intent. Only 103 (post an event that switches MainActivity to its
     * message tab) and 104 (set RESULT_OK) change what leaving the screen does.
     */
    private int from;
    private ChatPresenter presenter;
    private EmojiController emojiController;
    private TextView tv_report;
    private TextView tv_cancle;
    private TextView tv_black;
    private TextView tv_follow;
    private PopupSendGift popupRoomGift;
    private List<LiveGiftInfoB> mAllGiftList = new ArrayList<LiveGiftInfoB>();
    private KeyboardChangeListener mKeyboardChangeListener;
    private ChatFloatWidget float_widget;
    private AudioRecordButton arb_record;
    /**
     * Becomes true after an unfollow succeeds. From then on, following again does not send the
     * automatic greeting message.
     */
    private boolean isFollow = false;
    /**
     * Throttle for the floating widget. A tap clears it, and WHAT_CLICK_LIVE sets it again 2
     * seconds later, so taps within that window are dropped.
     */
    private boolean canSendLive = true;
    /**
     * Built in initData and shared by the image and voice uploads. Any upload started before
     * initData has run would find it null.
     */
    private UploadManager uploadManager;

    /**
     * Returns the folder under external storage that Luban writes compressed images to. mkdirs
     * returns false when the folder already exists, so the path is returned in either case.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/uwo/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    /**
     * Opens the image picker with request code 100, which onActivityResult matches. On API 23 and
     * up, if any of the three permissions is missing, the picker opens only from the
     * storageAccepted callback after the request with code 200 is granted.
     */
    private void requestCameraPerm() {

        // Greater than LOLLIPOP_MR1 means API 23 or higher, the levels where permissions are
        // granted at run time.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // The callback is registered before requestPermissions, so the base activity
                // already holds it when the permission result comes back.
                setOnRequestPermissionInterface(new BaseActivity.onRequestPermissionsResult() {
                    @Override
                    public void storageRefuse() {
                    }

                    @Override
                    public void storageAccepted() {
                        ArrayList<ImageItem> imageItems = new ArrayList<>();
                        Intent intent = new Intent(ChatActivity.this, ImageGridActivity.class);
                        intent.putExtra("extra_image_items", imageItems);
                        intent.putExtra("isUpload", false);
                        startActivityForResult(intent,
                                100);
                    }
                });
                String[] androidPermissions = new String[3];
                androidPermissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                androidPermissions[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
                androidPermissions[2] = Manifest.permission.CAMERA;
                requestPermissions(androidPermissions, 200);
            } else {
                ArrayList<ImageItem> imageItems = new ArrayList<>();
                Intent intent = new Intent(ChatActivity.this, ImageGridActivity.class);
                intent.putExtra("extra_image_items", imageItems);
                intent.putExtra("isUpload", false);
                startActivityForResult(intent,
                        100);
            }
        } else {
            ArrayList<ImageItem> imageItems = new ArrayList<>();
            Intent intent = new Intent(ChatActivity.this, ImageGridActivity.class);
            intent.putExtra("extra_image_items", imageItems);
            intent.putExtra("isUpload", false);
            startActivityForResult(intent,
                    100);
        }


    }

    /**
     * Switches the input bar between the hold-to-record button and the text field, closing the
     * emoji panel first. If the record button is GONE it is shown and the text field hidden, and
     * otherwise the reverse. On API 23 and up a missing permission defers the switch to the grant
     * callback.
     */
    private void requestVoicePerm() {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                setOnRequestPermissionInterface(new BaseActivity.onRequestPermissionsResult() {
                    @Override
                    public void storageRefuse() {
                        // On refusal the record button is told it has no permission, and the bar
                        // is left as it was.
                        showToast("请授予[录音]，[读写]权限，否则无法录音");
                        arb_record.setHasRecordPromission(false);
                    }

                    @Override
                    public void storageAccepted() {
                        arb_record.setHasRecordPromission(true);
                        if (ll_emoji.getVisibility() == View.VISIBLE) {
                            hideView(ll_emoji);
                        }
                        if (View.GONE == arb_record.getVisibility()) {
                            showView(arb_record);
                            hideView(edt_content);
                        } else {
                            showView(edt_content);
                            hideView(arb_record);
                        }

                    }
                });
                String[] androidPermissions = new String[2];
                androidPermissions[0] = Manifest.permission.RECORD_AUDIO;
                androidPermissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                requestPermissions(androidPermissions, 200);
            } else {
                arb_record.setHasRecordPromission(true);
                if (ll_emoji.getVisibility() == View.VISIBLE) {
                    hideView(ll_emoji);
                }
                if (View.GONE == arb_record.getVisibility()) {
                    showView(arb_record);
                    hideView(edt_content);
                } else {
                    showView(edt_content);
                    hideView(arb_record);
                }
            }
        } else {
            arb_record.setHasRecordPromission(true);
            if (ll_emoji.getVisibility() == View.VISIBLE) {
                hideView(ll_emoji);
            }
            if (View.GONE == arb_record.getVisibility()) {
                showView(arb_record);
                hideView(edt_content);
            } else {
                showView(edt_content);
                hideView(arb_record);
            }
        }


    }

    /**
     * Gate used before sending anything. It returns false, and offers a dialog whose confirm
     * button routes to authentication, only when the user's sex is 0 and u_identity is "0". For
     * example, a user with sex 1 always passes.
     */
    private boolean checkAnchorStatue() {
        if (UserController.getInstance().getSex() == 0 && UserController.getInstance().getCurrentLocalUser().getU_identity().equals("0")) {
            UDialogManager.getInstance().showCommonDialog(getActivity(), "需要您成为主播", "认证成功能获得UB奖励哦！", "取消", "去认证", new UDialogManager.EventListener() {
                @Override
                public void sureListener() {
                    ControllerFactory.getCurrentFunctionRouterImpl().gotoAuth();
                }

                @Override
                public void cancleListener() {

                }

                @Override
                public void customListener(Object obj) {

                }
            });
            return false;
        }
        return true;
    }

    /**
     * Sends the typed text as a typ "0" message to the current partner's room. The message is not
     * added to the list here; the list only changes when a ChatListDetailsB event arrives for this
     * partner.
     */
    private void sendMsg() {
        if (BaseUtils.isEmptyString(edt_content.getText().toString())) {
            return;
        }
        // Checked before the bar is reset, so a rejected user keeps both the text and the send
        // button.
        if (!checkAnchorStatue()) {
            return;
        }
        // Restores the idle bar layout (gift, more and emoji buttons shown, send hidden) before
        // the field is cleared.
        hideView(tv_send);
        showView(iv_chat_gift);
        showView(iv_chat_more);
        showView(iv_chat_expression);
        if (!TextUtils.isEmpty(edt_content.getText().toString())) {
            SendMsgB sendMsgB = new SendMsgB();
            sendMsgB.setType("say");
            sendMsgB.setTyp("0");
            sendMsgB.setRid(friendB.getR_name());
            sendMsgB.setPid(friendB.getP_id());
            // The text is trimmed, then stripped of full-width spaces, then URL-encoded, in that
            // order.
            sendMsgB.setMsg(CommonUtils.urlEncode(BaseUtils.trimFullWidthSpaces(edt_content.getText().toString().trim())));
            UserController.getInstance().sendChatMessage(sendMsgB);
            SoundPoolUtil.getInstance().playSound(2, 0);
            // Clearing fires the TextWatcher with empty text, which changes nothing there, because
            // the bar was already reset above.
            edt_content.setText("");
        }

    }

    /**
     * Sends one typ "1" message for each uploaded image key, in list order. An empty list sends
     * nothing.
     */
    private void sendPicMsg(List<String> images) {
        for (int i = 0; i < images.size(); i++) {
            SendMsgB sendMsgB = new SendMsgB();
            sendMsgB.setType("say");
            sendMsgB.setTyp("1");
            sendMsgB.setRid(friendB.getR_name());
            sendMsgB.setPid(friendB.getP_id());
            sendMsgB.setMsg(images.get(i));
            UserController.getInstance().sendChatMessage(sendMsgB);
        }

    }

    /**
     * Balance answer for the gift popup. Only the u_num of the first list entry is used, and an
     * empty list leaves the popup's balance unchanged.
     */
    @Override
    public void dataSuccess(UserBalanceP userBalanceP) {
        if (BaseUtils.isEmpty(userBalanceP) || BaseUtils.isEmpty(userBalanceP.getList())) {
            return;
        }
        popupRoomGift.updataUB(userBalanceP.getList().get(0).getU_num());
    }

    /**
     * Handles the answer to followUser. The s_type of the first entry chooses the branch: "0"
     * follow, "1" unfollow, "2" blacklist. These are the same codes the click handlers pass in.
     */
    @Override
    public void followSuccess(FollowUserP followUserP, String pid) {
        if (BaseUtils.isEmpty(followUserP) || BaseUtils.isEmpty(followUserP.getList())) {
            return;
        }
        if (followUserP.getList().size() > 0) {
            if (followUserP.getList().get(0).getS_type().equals("0")) {
                // A successful follow logs a "user_attention" analytics event with the partner and
                // own ids, switches the button to its unfollow label and, unless an unfollow
                // happened earlier, sends a greeting with vip_code "1".
                Map<String, Object> map = new HashMap<>();
                map.put("pid", pid);
                map.put("uid", SPManager.getInstance().getInt("id"));
                MobclickAgent.onEventObject(this, "user_attention", map);
                tv_follow.setText("取关");
                showToast("关注成功");
                SendMsgB sendMsgB1 = new SendMsgB();
                sendMsgB1.setType("say");
                sendMsgB1.setTyp("0");
                sendMsgB1.setRid(followUserP.getList().get(0).getR_name());
                sendMsgB1.setPid(pid);
                sendMsgB1.setVip_code("1");
                sendMsgB1.setMsg("我关注了你，一起来聊聊吧！");
                if (!isFollow) {
                    UserController.getInstance().sendChatMessage(sendMsgB1);
                }

            } else if (followUserP.getList().get(0).getS_type().equals("2")) {
                showToast("操作成功！");
                // Blacklisting removes the local record of this room, posts a MessageRefreshB
                // carrying the user's id so other screens can reload, and closes the chat.
                ChatMessageDbBean chatMessageDbBean = ChatMessageLocalUtils.getInstance().findByRoom(friendB.getR_name());
                if (!BaseUtils.isEmpty(chatMessageDbBean)) {
                    ChatMessageLocalUtils.getInstance().delete(chatMessageDbBean);
                    MessageRefreshB messageRefreshB = new MessageRefreshB();
                    messageRefreshB.setId(SPManager.getInstance().getInt("id"));
                    EventBus.getDefault().post(messageRefreshB);
                }
                finish();
            } else if (followUserP.getList().get(0).getS_type().equals("1")) {
                // After an unfollow the follow button gets the follow label back. isFollow then
                // suppresses the greeting on any later follow.
                isFollow = true;
                showToast("操作成功");
                showView(tv_follow);
                tv_follow.setText("添加关注");
            }

        }

    }

    /**
     * Replaces the cached gift list with the server's list and pushes it into the gift popup.
     */
    @Override
    public void getAllGiftListSucc(List<LiveGiftInfoB> pGiftInfoList) {
        mAllGiftList.clear();
        mAllGiftList.addAll(pGiftInfoList);
        popupRoomGift.updataGiftListData(mAllGiftList);

    }

    /**
     * Creates the ChatPresenter on first call only. The same instance is kept in presenter, which
     * the rest of the activity calls directly.
     */
    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }

    /**
     * Merges the partner's profile into the centred messgeList entry, creating its Join when it
     * has none. It then refreshes the gallery: a single item when the list has more than one
     * entry, the whole adapter otherwise. Name and price labels come from the same answer.
     */
    @Override
    public void getUserDataSuccess(UserSimpleP userSimpleP) {
        if (userSimpleP == null || BaseUtils.isEmpty(userSimpleP.getList())) {
            return;
        }
        if (!BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_icon())) {
            // The entry is read at the current position when the answer arrives, not at the
            // position the request was made for.
            if (BaseUtils.isEmpty(messgeList.get(position).getJoin())) {
                FriendB.Join join = new FriendB.Join();
                join.setId(userSimpleP.getUserSimpleB().getId() + "");
                join.setU_nick(userSimpleP.getUserSimpleB().getU_nick());
                join.setS_icon(userSimpleP.getUserSimpleB().getU_icon());
                join.setVip_code(userSimpleP.getUserSimpleB().getVip_code());
                messgeList.get(position).setJoin(join);
            } else {
                messgeList.get(position).getJoin().setId(userSimpleP.getUserSimpleB().getId() + "");
                messgeList.get(position).getJoin().setU_nick(userSimpleP.getUserSimpleB().getU_nick());
                messgeList.get(position).getJoin().setS_icon(userSimpleP.getUserSimpleB().getU_icon());
                messgeList.get(position).getJoin().setVip_code(userSimpleP.getUserSimpleB().getVip_code());

            }
            if (chatTopMenuAdapter != null) {
                if (messgeList.size() > 1) {
                    chatTopMenuAdapter.notifyItemChanged(position);
                } else {
                    chatTopMenuAdapter.notifyDataSetChanged();
                }

            }
        }
        if (!BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_nick())) {
            tv_chat_name.setText(userSimpleP.getUserSimpleB().getU_nick());

        }
        // The price label is shown only when u_b_num is non-empty, is not "0" and u_identity is
        // "1". For example, u_b_num "30" with identity "1" shows "30UB/分钟", and identity "0" hides
        // the label.
        if (!BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_b_num()) && !userSimpleP.getUserSimpleB().getU_b_num().equals("0")) {
            if (!BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_identity()) && userSimpleP.getUserSimpleB().getU_identity().equals("1")) {
                showView(tv_chat_preice);
                tv_chat_preice.setText(userSimpleP.getUserSimpleB().getU_b_num() + "UB/分钟");
            } else {
                hideView(tv_chat_preice);
            }

        } else {
            hideView(tv_chat_preice);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so they are already set for anything the base
        // class runs during it.
        setContentView(R.layout.activity_chat);
        controller = UserController.getInstance();
        messgeList = (ArrayList<FriendB>) getIntent().getSerializableExtra("messgeList");
        // Both position and from default to 0 when the extra is missing.
        position = getIntent().getIntExtra("position", 0);
        from = getIntent().getIntExtra("from", 0);
        // Registered before initData asks for the history, so an answer that comes while the
        // screen is still being built is not missed (UBaseActivity registers only after it).
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        if (BaseUtils.isEmpty(messgeList)) {


        }
    }

    /**
     * Receives taps from the emoji panel. "del" is turned into a delete key press on the text
     * field. Any other code is inserted at the cursor, and the whole text is rebuilt as spanned
     * emoji text.
     */
    private EmojiSendListener emojiSendListener = new EmojiSendListener() {
        @Override
        public void emojoSend(int type, String emoji) {
            if (emoji.equals("del")) {
                edt_content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                // The insert is refused when the result would pass 80 characters. For example, 78
                // characters plus a 3-character code makes 81, so nothing is inserted.
                if (edt_content.getText().toString().length() + emoji.length() > 80) {
                    return;
                }
                int index = edt_content.getSelectionStart();
                StringBuilder stringBuilder = new StringBuilder(edt_content.getText().toString());
                stringBuilder.insert(index, emoji);
                edt_content.setText(SpanStringUtils.buildEmotionText(type, ChatActivity.this, edt_content, stringBuilder.toString()));
                // Rebuilding the text with setText would reset the cursor, so it is put back at
                // the end.
                edt_content.setSelection(edt_content.getText().length());
            }
        }
    };

    /**
     * Asks for the gift list, decides whether the VIP banner shows, builds the partner gallery,
     * loads the first history page and creates the upload manager.
     */
    @Override
    protected void initData() {
        presenter.loadAllGifts();
//判断会员状态
        if (!BaseUtils.isEmpty(UserController.getInstance().getCurrentLocalUser()) && !BaseUtils.isEmptyString(UserController.getInstance().getCurrentLocalUser().getVip_code()) && Integer.valueOf(UserController.getInstance().getCurrentLocalUser().getVip_code()) > 0) {
            rl_vip.setVisibility(View.GONE);
        } else {
            if (UserController.getInstance().getSex() == 1) {
                rl_vip.setVisibility(View.VISIBLE);
            } else {
                rl_vip.setVisibility(View.GONE);
            }
        }
        //初始化最上面menu
        chatTopMenuAdapter = new ChatTopMenuAdapter(this, messgeList);
        GalleryLayoutManager layoutManager = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        layoutManager.attach(recycler);
        layoutManager.setItemTransformer(new Transformer());
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(chatTopMenuAdapter);
        recycler.smoothScrollToPosition(position);
        // Removing the item animator stops notifyItemChanged from playing a change animation on
        // the gallery item.
        recycler.setItemAnimator(null);
        layoutManager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int index) {
                Log.d("一直", "滑动" + index);

                // Ignored until the first history page has arrived, and when the centred item did
                // not change. A real switch repoints friendB, resets paging, clears the message
                // list, fetches page 1 and reloads the partner's profile.
                if (!isfrist && position != index) {
                    position = index;
                    friendB = messgeList.get(position);
                    page = 1;
                    if (friendB != null) {
                        // Same rule as in initView: p_id must name the other party, so the user's
                        // own id is swapped for u_id.
                        if (friendB.getP_id().equals(String.valueOf(SPManager.getInstance().getInt("id")))) {
                            friendB.setP_id(friendB.getU_id());

                        }
                        startRequestData();
                        // page was set to 1 just above, so the list is always cleared before the
                        // new partner's history is requested.
                        if (page == 1) {
                            chatAdapter.clearMessages();
                        }

                        controller.getHistoryMsgList(friendB.getR_name(), page);


                    }
                    presenter.loadOtherUser(Integer.valueOf(friendB.getP_id()));

                }
            }
        });

        // First history request. The answer comes back as a ChatListDetailsP event.
        if (friendB != null) {
            startRequestData();
            if (page == 1) {
                chatAdapter.clearMessages();
            }
            controller.getHistoryMsgList(friendB.getR_name(), page);
        }

        // 构造上传配置
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时，单位秒
                .useHttps(true)               // 是否使用 https 上传域名
                .responseTimeout(60)          // 服务器响应超时，单位秒
                .urlConverter(url -> url.replaceFirst("^https?://[^/]+", System.getProperty("uwo.upload.host", "$0"))) // setting: upload host
                .zone(FixedZone.zone0)        // 设置机房
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * Handler message codes. Code 0 is the delayed scroll to the end of the list.
     */
    private static final int WHAT_SEND_ISONLINE = 19;
    /**
     * 点击直播消息
     */
    private static final int WHAT_CLICK_LIVE = 17;
    private static final int WHAT_SHOW_CHAT_LIVE_IN = 18;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper and every
     * case runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Posted 250 ms after a tap on the text field.
                    rc_messages.scrollToPosition(chatAdapter.getItemCount());
                    break;
                case WHAT_SHOW_CHAT_LIVE_IN:
                    float_widget.showFromEdge();
                    break;
                case WHAT_CLICK_LIVE:
                    canSendLive = true;
                    break;
                case WHAT_SEND_ISONLINE:

                    // Asks the server for the partner's online status, whose answer arrives as an
                    // "ISONLINE" ReceiveMsgB. The message then posts itself again every 10 seconds
                    // until onPause removes it.
                    controller.sendUserOnline(friendB.getP_id());
                    if (friendB != null) {
                        handler.sendEmptyMessageDelayed(WHAT_SEND_ISONLINE, 10 * 1000);
                    }
                    break;
            }
        }
    };


    @Override
    protected void initView() {
        // Starts from an empty FriendB so later calls have an object even when the intent carried
        // no usable entry.
        friendB = new FriendB();
        giftLink = new LinkedList<>();
        // The selected entry replaces the placeholder. Its profile is requested only when p_id is
        // non-empty, because that id is parsed as an integer.
        if (!BaseUtils.isEmpty(messgeList) && !BaseUtils.isEmpty(messgeList.get(position))) {
            friendB = messgeList.get(position);
            if (!BaseUtils.isEmptyString(friendB.getP_id())) {
                if (friendB.getP_id().equals(String.valueOf(SPManager.getInstance().getInt("id")))) {
                    friendB.setP_id(friendB.getU_id());

                }
                presenter.loadOtherUser(Integer.valueOf(friendB.getP_id()));

            }

        }
        rc_messages = (XRecyclerView) findViewById(R.id.rc_messages);
        //禁止上拉
        rc_messages.setLoadingMoreEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rc_messages.setLayoutManager(linearLayoutManager);
        chatAdapter = new ChatAdapter(this);
        rc_messages.setAdapter(chatAdapter);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        iv_chat_voice = (ImageView) findViewById(R.id.iv_chat_voice);
        edt_content = (EditText) findViewById(R.id.edt_content);
        iv_chat_gift = (ImageView) findViewById(R.id.iv_chat_gift);
        iv_chat_more = (ImageView) findViewById(R.id.iv_chat_more);
        iv_chat_expression = (ImageView) findViewById(R.id.iv_chat_expression);
        tv_send = (TextView) findViewById(R.id.tv_send);
        iv_chat_top_more = (ImageView) findViewById(R.id.iv_chat_top_more);
        tv_chat_preice = (TextView) findViewById(R.id.tv_chat_preice);
        tv_chat_name = (TextView) findViewById(R.id.tv_chat_name);
        view_chat_oval = (View) findViewById(R.id.view_chat_oval);
        tv_status = (TextView) findViewById(R.id.tv_status);
        ll_vip = (LinearLayout) findViewById(R.id.ll_vip);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_emoji = (LinearLayout) findViewById(R.id.ll_emoji);
        rl_vip = (RelativeLayout) findViewById(R.id.rl_vip);
        tv_count = (TextView) findViewById(R.id.tv_count);
        float_widget = (ChatFloatWidget) findViewById(R.id.float_widget);
        arb_record = (AudioRecordButton) findViewById(R.id.arb_record);
        videoplayer = (CustomVideoView) findViewById(R.id.videoplayer);
        ViewGroup contentView = getRootView();
        pop = LayoutInflater.from(this).inflate(R.layout.layout_chat_more, contentView, false);
        // The more-menu is added to the root view and hidden. Its buttons are looked up after this
        // addView, because they exist only inside that layout.
        contentView.addView(pop);
        hideView(pop);
        tv_report = (TextView) findViewById(R.id.tv_report);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_black = (TextView) findViewById(R.id.tv_black);
        tv_follow = (TextView) findViewById(R.id.tv_follow);


    }

    /**
     * Handles the picker result. Each chosen image is compressed and then uploaded on its own, and
     * a single sendPicMsg call sends all the keys once every image has reported back.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the picker request code. The picker returns its result code along with the
        // chosen images under "data".
        if (requestCode == 100 && resultCode == ImagePicker.RESULT_CODE_DATA) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("data");
            if (images != null && !BaseUtils.isEmpty(images) && images.size() > 0) {
                // Keys of uploaded images are collected here. The list is sent once every selected
                // image has finished uploading, whether it succeeded or failed.
                List<String> list = new ArrayList<>();
                // A one-element array, so the callbacks can share and change the count. Upload
                // success, upload failure and compression error each add one. When the count
                // equals the number of images, the keys collected so far are sent. For example,
                // with 3 images and one failed upload, 2 keys go out after the third callback.
                final int[] finished = {0};
                for (int i = 0; i < images.size(); i++) {
                    // A copy of i is kept for the callbacks, which run later.
                    final int j = i;
                    // Luban leaves files under 100 KB uncompressed.
                    Luban.with(this)
                            .load(images.get(i).getPath())                     //传入要压缩的图片
                            .ignoreBy(100)                                  //忽略不压缩图片的大小
                            .setTargetDir(getPath())                        //设置压缩后文件存储位置
                            .setCompressListener(new LubanCompressListener() {   //设置回调
                                @Override
                                public void onSuccessful(File file) {

                                    QiniuUploadUtils.uploadFile(uploadManager, file, new QiniuUploadUtils.UploadCallBack() {
                                        @Override
                                        public void progress(double v) {

                                        }

                                        @Override
                                        public void sucess(JSONObject json) {
                                            QiNiuResponse qiNiuResponse = new Gson().fromJson(String.valueOf(json), QiNiuResponse.class);

                                            // Keys are added in the order uploads finish, which
                                            // may differ from the order of selection.
                                            list.add(qiNiuResponse.getKey());
                                            if (++finished[0] == images.size()) {
                                                sendPicMsg(list);
                                            }
                                        }

                                        @Override
                                        public void fail(String error, ResponseInfo responseInfo) {
                                            // A failed upload reports its error but still counts
                                            // toward the total, so the other images are sent.
                                            requestDataFail(responseInfo.error);
                                            if (++finished[0] == images.size()) {
                                                sendPicMsg(list);
                                            }
                                        }
                                    });

                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    if (++finished[0] == images.size()) {
                                        sendPicMsg(list);
                                    }
                                }
                            }).filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Returns false for empty paths and for paths ending in ".gif", which
                            // exempts them from compression.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    }).launch();

                }

            }

        }
    }

    /**
     * When the emoji panel or the more-menu is open, Back closes both instead of leaving.
     * Otherwise it leaves as the back button does, first notifying the caller when there are
     * unread messages.
     */
    @Override
    public void onBackPressed() {
        if (ll_emoji.getVisibility() != View.VISIBLE && pop.getVisibility() != View.VISIBLE) {
            if (count > 0) {
                if (from == 103) {
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setChangeFragment(MainActivity.TAB_MESSAGE);
                    EventBus.getDefault().post(eventMessage);
                } else if (from == 104) {
                    setResult(RESULT_OK);
                }
            }
            finish();
        } else {
            hideView(ll_emoji);
            hideView(pop);
        }

    }

    /**
     * One click handler for the input bar and the more-menu. Send, the "more" (picture) button,
     * the floating widget and voice recording all pass the anchor gate before doing anything.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_send) {
            sendMsg();
        } else if (view.getId() == R.id.iv_chat_more) {
            // The keyboard is hidden before the gate, so a rejected user still sees it close.
            BaseUtils.forceHideKeyboard(this);
            if (!checkAnchorStatue()) {
                return;
            }
            hideView(ll_emoji);
            requestCameraPerm();
        } else if (view.getId() == R.id.ll_back) {
            BaseUtils.forceHideKeyboard(this);
            if (count > 0) {
                if (from == 103) {
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setChangeFragment(MainActivity.TAB_MESSAGE);
                    EventBus.getDefault().post(eventMessage);
                } else if (from == 104) {
                    setResult(RESULT_OK);
                }
            }
            finish();
        } else if (view.getId() == R.id.iv_chat_top_more) {
            BaseUtils.forceHideKeyboard(this);
            showView(pop);

        } else if (view.getId() == R.id.ll_vip) {
            BaseUtils.forceHideKeyboard(this);
            WebPayActivity.startActionBuyVIP(getActivity());
        } else if (view.getId() == R.id.iv_chat_expression) {
            // Opening emoji input also forces text mode, because emoji are inserted into the text
            // field.
            BaseUtils.forceHideKeyboard(this);
            hideView(arb_record);
            showView(edt_content);
            if (ll_emoji.getVisibility() == View.VISIBLE) {
                hideView(ll_emoji);
            } else {
                showView(ll_emoji);
            }
            // The send button replaces the gift and more buttons only when text is already typed.
            if (edt_content.getText().toString().length() > 0) {
                showView(tv_send);
                hideView(iv_chat_gift);
                hideView(iv_chat_more);
            } else {
                showView(iv_chat_gift);
                hideView(tv_send);
                showView(iv_chat_more);
            }
        } else if (view.getId() == R.id.tv_report) {
            hideView(pop);
            Intent intent = new Intent(getActivity(), ReportActivity.class);
            intent.putExtra("pid", friendB.getP_id());
            startActivity(intent);

        } else if (view.getId() == R.id.tv_cancle) {

            hideView(pop);
        } else if (view.getId() == R.id.iv_chat_voice) {
            BaseUtils.forceHideKeyboard(this);
            requestVoicePerm();


        } else if (view.getId() == R.id.iv_chat_gift) {
            BaseUtils.forceHideKeyboard(this);
            hideView(ll_emoji);
            // A fresh balance is requested on every opening of the popup. It arrives later through
            // dataSuccess.
            presenter.loadUserBalance();
            popupRoomGift.showOrHide(view);
        } else if (view.getId() == R.id.tv_black) {
            hideView(pop);
            // Code 2 is answered in followSuccess by deleting this chat locally and closing the
            // screen.
            presenter.followUser(friendB.getP_id(), 2);

        } else if (view.getId() == R.id.tv_follow) {
            hideView(pop);
            // The label decides the call: the unfollow label means the partner is followed now, so
            // code 1 unfollows, and any other label sends code 0 to follow.
            if ("取关".equals(tv_follow.getText().toString())) {
                presenter.followUser(friendB.getP_id(), 1);

            } else {
                presenter.followUser(friendB.getP_id(), 0);

            }
        }
    }

    /**
     * Left empty because loading at the bottom is disabled in initView.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Wires every listener. It also needs chatTopMenuAdapter from initData and the views from
     * initView to exist.
     */
    @Override
    protected void initListener() {
        // The floating widget slides in after 3 seconds for users whose u_sex is 1 and is hidden
        // for everyone else.
        if (UserController.getInstance().getCurrentLocalUser().getU_sex() == 1) {
            handler.sendEmptyMessageDelayed(WHAT_SHOW_CHAT_LIVE_IN, 3 * 1000);
        } else {
            float_widget.hideChatLayout();
        }
        rc_messages.setLoadingListener(this);
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);
        edt_content.setOnClickListener(view -> {
            hideView(ll_emoji);
            handler.sendEmptyMessageDelayed(0, 250);
        });
        // A focus change closes the emoji panel and sets the send or idle buttons according to
        // whether text is present.
        edt_content.setOnFocusChangeListener((view, b) -> {
            hideView(ll_emoji);
            if (edt_content.getText().toString().length() > 0) {
                showView(tv_send);
                hideView(iv_chat_gift);
                hideView(iv_chat_more);
            } else {
                showView(iv_chat_gift);
                hideView(tv_send);
                showView(iv_chat_more);
            }
        });
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Only non-empty text changes the bar here. Going back to empty is handled by the
                // focus, keyboard and send paths.
                if (s.length() > 0) {
                    showView(tv_send);
                    hideView(iv_chat_gift);
                    hideView(iv_chat_more);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        emojiController = new EmojiController(this, ll_emoji, emojiSendListener);
        rc_messages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BaseUtils.forceHideKeyboard(ChatActivity.this);
                hideView(ll_emoji);
                return false;
            }
        });
        tv_send.setOnClickListener(this);
        iv_chat_more.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        iv_chat_top_more.setOnClickListener(this);
        ll_vip.setOnClickListener(this);
        iv_chat_expression.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        iv_chat_voice.setOnClickListener(this);
        iv_chat_gift.setOnClickListener(this);
        tv_black.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        float_widget.setFloatOnClickListener(() -> {
            // The throttle is set before the anchor check, so even a rejected tap blocks the
            // widget for 2 seconds. If the user is already live, only a toast is shown; otherwise
            // a typ "4" message goes to the partner.
            if (!canSendLive) {
                return;
            }
            canSendLive = false;
            float_widget.hideToEdge();
            handler.sendEmptyMessageDelayed(WHAT_CLICK_LIVE, 2000);
            if (!checkAnchorStatue()) {
                return;
            }
            if (UserController.getInstance().isLiving()) {
                showToast(R.string.tips_you_are_living);
            } else {
                SendMsgB sendMsgB = new SendMsgB();
                sendMsgB.setType("say");
                sendMsgB.setTyp("4");
                sendMsgB.setRid(friendB.getR_name());
                sendMsgB.setMsg("");
                sendMsgB.setPid(friendB.getP_id());
                UserController.getInstance().sendChatMessage(sendMsgB);
            }
        });
        arb_record.setAudioFinishRecorderListener((seconds, filePath, recordname) -> {
            if (!checkAnchorStatue()) {
                return;
            }

            final Record recorder = new Record();
            // Durations of 0 or less are stored as 1 second.
            recorder.setSecond((int) seconds <= 0 ? 1 : (int) seconds);
            recorder.setPath(filePath);
            recorder.setPlayed(false);
            if (filePath != null) {
                // Voice clips are uploaded without compression, and the progress shown is the
                // fraction times 100. For example, 0.42 shows "42%".
                startUpdataRequestData();

                QiniuUploadUtils.uploadFilePath(uploadManager, filePath, new QiniuUploadUtils.UploadCallBack() {

                    @Override
                    public void progress(double v) {
                        int progress = (int) (v * 100);
                        setProgress(progress + "%");
                    }

                    @Override
                    public void sucess(JSONObject json) {
                        requestDataFinish();
                        QiNiuResponse qiNiuResponse = new Gson().fromJson(String.valueOf(json), QiNiuResponse.class);
                        SendMsgB sendMsgB = new SendMsgB();
                        sendMsgB.setType("say");
                        sendMsgB.setTyp("3");
                        sendMsgB.setRid(friendB.getR_name());
                        sendMsgB.setPid(friendB.getP_id());
                        sendMsgB.setCon("");
                        // The message body is the upload key, a comma, then the duration plus one
                        // cut to an int. For example, 4.6 seconds gives "key,5".
                        sendMsgB.setMsg(qiNiuResponse.getKey() + "," + (int) (seconds + 1));
                        UserController.getInstance().sendChatMessage(sendMsgB);
                        SoundPoolUtil.getInstance().playSound(2, 0);
                    }

                    @Override
                    public void fail(String error, ResponseInfo responseInfo) {
                        requestDataFail(responseInfo.error);
                    }
                });
            }
        });
        // A tap on the adapter's action sends the same typ "4" request as the floating widget, but
        // without its throttle or anchor check.
        chatAdapter.setClickListener(new ChatAdapter.OnClickListener() {
            @Override
            public void onClick() {
                SendMsgB sendMsgB = new SendMsgB();
                sendMsgB.setType("say");
                sendMsgB.setTyp("4");
                sendMsgB.setRid(friendB.getR_name());
                sendMsgB.setMsg("");
                sendMsgB.setPid(friendB.getP_id());
                UserController.getInstance().sendChatMessage(sendMsgB);
            }
        });
        chatTopMenuAdapter.setOnItemClickListener(new ChatTopMenuAdapter.OnClickListener() {
            @Override
            public void onClick(String uid, int pos) {
                // Only a tap on the already-centred item opens the partner's details. A tap on the
                // user's own entry does nothing.
                if (pos == position) {
                    if (uid.equals(String.valueOf(SPManager.getInstance().getInt("id")))) {
                        return;
                    }
                    ControllerFactory.getCurrentFunctionRouterImpl().gotoDetails(ChatActivity.this, uid);
                }
            }
        });
        popupRoomGift = new PopupSendGift(getActivity(), new SendGiftListener() {
            @Override
            public boolean jumpToPay() {
                return true;
            }

            @Override
            public void clickSendGift(LiveGiftInfoB item, int price) {
                SendMsgB sendMsgB = new SendMsgB();
                sendMsgB.setType("say");
                sendMsgB.setTyp("5");
                sendMsgB.setRid(friendB.getR_name());
                sendMsgB.setPid(friendB.getP_id());
                sendMsgB.setMsg("");
                item.setP_nick(friendB.getJoin() != null ? friendB.getJoin().getU_nick() : "");
                item.setU_nick(UserController.getInstance().getCurrentLocalUser().getU_nick());
                item.setU_icon(UserController.getInstance().getCurrentLocalUser().getU_icon());
                item.setU_vip(UserController.getInstance().getCurrentLocalUser().getVip_code());
                sendMsgB.setGiftInfoB(item);
                UserController.getInstance().sendChatMessage(sendMsgB);
                SoundPoolUtil.getInstance().playSound(2, 0);
            }
        });
        videoplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The video player hides itself when playback ends.
                hideView(videoplayer);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unless the user is live, the shared volume setting is set to 0.1 on leaving.
        if (!UserController.getInstance().isLiving()) {
            RuntimeData.getInstance().setVolume(0.1f);
        }
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // A keyboard taller than 200 px counts as open and shows the send button even with empty
        // text. For example, a 150 px change counts as closed and brings back the gift and more
        // buttons.
        if (keyboardHeight > 200) {
            showView(tv_send);
            hideView(iv_chat_gift);
            hideView(iv_chat_more);
        } else {
            showView(iv_chat_gift);
            hideView(tv_send);
            showView(iv_chat_more);
        }
    }

    /**
     * Receives single live messages. A gift (b "5") is queued in giftLink, a message for the
     * current partner is shown, and any other message raises the unread badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(ChatListDetailsP.ChatListDetailsB chatList) {
        if (!BaseUtils.isEmpty(chatList)) {
            //是否是礼物
            if (chatList.getB().equals("5") && !BaseUtils.isEmpty(chatList.getGiftInfoB())) {
                giftLink.add(chatList.getGiftInfoB());
            }

            // Finds the other party of the message. For example, with own id 7, u "7" and p "12"
            // the result is "12"; with u "12" it is "12" directly.
            String pid = Integer.valueOf(chatList.getU()).intValue() == SPManager.getInstance().getInt("id") ? chatList.getP() : chatList.getU();
            // 消息来自当前聊天对象则加入列表，否则未读消息数+1
            if (pid.equals(friendB.getP_id())) {
                // A message read on screen resets that room's stored unread count to 0.
                ChatMessageDbBean chatMessageDbBean = ChatMessageLocalUtils.getInstance().findByRoom(chatList.getR());
                if (chatMessageDbBean != null) {
                    chatMessageDbBean.setUnreadCount(0);
                    ChatMessageLocalUtils.getInstance().update(chatMessageDbBean);
                }
                chatAdapter.addMessage(chatList);
                rc_messages.scrollToPosition(chatAdapter.getItemCount());
            } else {
                count++;
                tv_count.setText(count + "");
                showView(tv_count);
            }
        }
    }

    //历史消息得到列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(ChatListDetailsP chatListWrapper) {
        ChatMessageDbBean chatMessageDbBean = ChatMessageLocalUtils.getInstance().findByRoom(friendB.getR_name());
        if (!BaseUtils.isEmpty(chatMessageDbBean)) {
            chatMessageDbBean.setUnreadCount(0);
            ChatMessageLocalUtils.getInstance().update(chatMessageDbBean);
            MessageRefreshB messageRefreshB = new MessageRefreshB();
            EventBus.getDefault().post(messageRefreshB);
        }

        // The first answer of any kind unlocks gallery selection.
        if (isfrist) {
            isfrist = false;
        }
        requestDataFinish();
        if (!BaseUtils.isEmpty(chatListWrapper) && !BaseUtils.isEmpty(chatListWrapper.getL())) {
            page++;
            chatAdapter.addMessages(chatListWrapper.getL());

        }

        if (isMoveBottom) {
            rc_messages.scrollToPosition(chatAdapter.getItemCount());
        } else {
            if (!BaseUtils.isEmpty(chatListWrapper) && !BaseUtils.isEmpty(chatListWrapper.getL())) {
                // After a refresh, the view scrolls to just past the newly loaded block (its size
                // plus 5) instead of jumping to the newest message.
                rc_messages.scrollToPosition(chatListWrapper.getL().size() + 5);
            }
            isMoveBottom = true;
            rc_messages.refreshComplete();
        }

        // The badge total is recomputed from scratch. When no rooms are stored, count stays 0 but
        // the badge is left as it was.
        count = 0;
        List<ChatMessageDbBean> list = ChatMessageLocalUtils.getInstance().getAll();
        if (!BaseUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                count = count + list.get(i).getUnreadCount();
            }
            if (count > 0) {
                tv_count.setText(count + "");
                showView(tv_count);
            } else {
                showINView(tv_count);
            }
        }
    }

    @Override
    protected void onPause() {
        // Releases the audio player and stops the online-status poll while the screen is in the
        // background.
        MediaManager.release();
        super.onPause();

        handler.removeMessages(WHAT_SEND_ISONLINE);

    }

    /**
     * Pull-to-refresh asks for the next page number, leaving isMoveBottom false so the history
     * handler keeps the view near the loaded block.
     */
    @Override
    public void onRefresh() {

        if (friendB != null) {
            isMoveBottom = false;
            if (page == 1) {
                chatAdapter.clearMessages();
            }
            controller.getHistoryMsgList(friendB.getR_name(), page);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (friendB != null) {
            // Starts the status poll at once. WHAT_SEND_ISONLINE then repeats itself every 10
            // seconds.
            handler.sendEmptyMessageDelayed(WHAT_SEND_ISONLINE, 0);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SPManager.getInstance().getInt("id"));
        MobclickAgent.onEventObject(this, "page_chart", map);

    }


    /**
     * Shrinks gallery items as they move off centre: fraction 0 keeps scale 1, and a fraction of 1
     * gives 0.85. Only an item at exactly 0 gets the highlighted background; all others get a
     * transparent one.
     */
    private class Transformer implements GalleryLayoutManager.ItemTransformer {
        @Override
        public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
            item.setPivotX(item.getWidth() / 2f);
            item.setPivotY(item.getHeight() / 2f);
            float scale = 1 - Math.abs(fraction) * 0.15f;
            item.setScaleX(scale);
            item.setScaleY(scale);
            // A holder is built on each call only to look up the item's layout. It is not attached
            // to the adapter.
            ChatTopMenuAdapter.RecyclerHolder holder = new ChatTopMenuAdapter.RecyclerHolder(item);
            RelativeLayout chatTopMenuLayout = holder.topMenuLayout;
            if (chatTopMenuLayout != null) {
                if (fraction == 0) {
                    chatTopMenuLayout.setBackgroundResource(R.drawable.shape_chat_top_menu_bg);
                } else {
                    chatTopMenuLayout.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
        }
    }

    /**
     * Sets the follow and blacklist labels from the relation type: 0 means followed and 2 means
     * blacklisted, and every other value gives the default labels.
     */
    @Override
    public void shipSuccess(int type) {
        if (type == 0) {
            tv_follow.setText("取关");
        } else {
            tv_follow.setText("添加关注");
        }
        if (type == 2) {
            tv_black.setText("移除拉黑");
        } else {
            tv_black.setText("拉黑");
        }
    }

    /**
     * Created in initView; gift objects from live messages are appended to it.
     */
    protected LinkedList<ChatGiftInfoB> giftLink = null;

    /**
     * 接收socket事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(ReceiveMsgB event) {
        if (event == null) {
            return;
        }
        // Status updates and reload triggers from the socket. Event types other than these three
        // are ignored.
        switch (event.getT()) {
            case "ISONLINE":
                // o 1 shows online in green and o 2 shows busy in red. Every other value shows
                // active in orange.
                if (event.getO() == 1) {
                    view_chat_oval.setBackgroundResource(R.drawable.shape_chat_oval_gree);
                    tv_status.setText("在线");
                } else if (event.getO() == 2) {
                    view_chat_oval.setBackgroundResource(R.drawable.shape_chat_oval_red);
                    tv_status.setText("忙碌");
                } else {
                    view_chat_oval.setBackgroundResource(R.drawable.shape_chat_oval_orange);
                    tv_status.setText("活跃");
                }
                break;
            case "HIDEVIDEOVIEW":
            case "JTHIDEVIDEOVIEW":
                // Reloads the conversation from page 1, clearing the list first so old messages
                // are not repeated.
                page = 1;
                if (friendB != null) {
                    startRequestData();
                    chatAdapter.clearMessages();
                    controller.getHistoryMsgList(friendB.getR_name(), page);
                }
                break;
        }
    }
}
