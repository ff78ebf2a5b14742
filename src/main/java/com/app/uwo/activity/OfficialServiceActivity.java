/*
 * Runs a customer-service chat screen where text, emoji and images are sent through
 * UserController.sendChatMessage as "sayKefu" messages, and the history is asked for page by page
 * over the websocket as "getUserKfList" requests. Answers arrive as EventBus events on the main
 * thread: a UserKfP page is appended to the adapter and advances page, and a single UserKfB
 * message is appended when it involves the stored user id. Images are picked, compressed with
 * Luban into an external folder and uploaded to Qiniu, and the returned key is sent as a message
 * with B set to "1". initData uses the adapter built in initView, so initView must run first.
 */
package com.app.uwo.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.callback.LubanCompressListener;
import com.app.baseproduct.imagePicker.ImagePicker;
import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.imagePicker.ui.ImageGridActivity;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.QiNiuResponse;
import com.app.baseproduct.net.model.protocol.UserKfP;
import com.app.baseproduct.net.model.protocol.bean.UserKfB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.websocket.WSManager;
import com.app.uwo.R;
import com.app.uwo.adapter.OfficialServiceAdapter;
import com.app.uwo.iview.IOfficialServiceView;
import com.app.uwo.presenter.OfficialServicePresenter;
import com.app.uwo.util.QiniuUploadUtils;
import com.app.uwo.util.SoundPoolUtil;
import com.app.uwo.util.SpanStringUtils;
import com.app.uwo.view.EmojiController;
import com.app.uwo.view.listener.EmojiSendListener;
import com.app.uwo.widget.KeyboardChangeListener;
import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;

/**
 * 客服
 */

public class OfficialServiceActivity extends UBaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener, KeyboardChangeListener.KeyBoardListener, IOfficialServiceView {
    /**
     * Built in initData and shared by every image upload in onActivityResult; null until initData
     * has run.
     */
    private UploadManager uploadManager;
    private ImageView iv_back;
    private TextView tvTitle;
    private ImageView iv_top_more;
    private EditText edt_content;
    private ImageView iv_photo;
    private ImageView iv_chat_expression;
    private TextView tv_send;
    private LinearLayout ll_emoji;
    private EmojiController emojiController;
    private OfficialServiceAdapter chatAdapter;
    private KeyboardChangeListener mKeyboardChangeListener;
    private XRecyclerView rc_messages;
    private OfficialServicePresenter presenter;
    /**
     * Next history page to ask for; starts at 1 and advances only when a reply carries a non-empty
     * list, so any request made while it is still 1 clears the adapter first.
     */
    private int page = 1;
    private boolean isfrist = true;
    /**
     * True means the next history reply scrolls to the newest message; onRefresh sets it false so
     * that a pull-down reply stays near the older messages, and that reply sets it back to true.
     */
    private boolean isMoveBottom = true;
    /**
     * Overlay inflated in initView, added to the root view and kept hidden until the more icon is
     * tapped.
     */
    private View pop;//更多
    private TextView tv_qust_back;//意见反馈
    private TextView tv_take_phone;//联系客服
    private TextView tv_cancle;//取消


    /**
     * Gives the folder Luban writes compressed images into; the path is returned either way,
     * because mkdirs also returns false when the folder already exists.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/uwo/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }

        return path;
    }

    /**
     * On API 23 and up the picker opens at once only when all three permissions are already
     * granted; otherwise they are requested with code 200 and the picker opens from
     * storageAccepted, while a refusal does nothing. Below API 23 it opens directly. Each time the
     * picker starts with an empty selection, isUpload false and request code 100, which
     * onActivityResult checks.
     */
    private void requestCameraPerm() {
        if (Build.VERSION.SDK_INT > 22) {
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                ArrayList<ImageItem> mSelectedImages = new ArrayList<>();
                Intent intent2 = new Intent(this, ImageGridActivity.class);
                intent2.putExtra("extra_image_items", mSelectedImages);
                intent2.putExtra("isUpload", false);
                startActivityForResult(intent2, 100);
            } else {
                // The callback is registered before requestPermissions is issued, so it is in
                // place when the answer comes back.
                setOnRequestPermissionInterface(new onRequestPermissionsResult() {

                    @Override
                    public void storageRefuse() {
                    }

                    @Override
                    public void storageAccepted() {
                        ArrayList<ImageItem> mSelectedImages = new ArrayList<>();
                        Intent intent2 = new Intent(OfficialServiceActivity.this, ImageGridActivity.class);
                        intent2.putExtra("extra_image_items", mSelectedImages);
                        intent2.putExtra("isUpload", false);
                        startActivityForResult(intent2, 100);
                    }
                });
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 200);


            }
        } else {
            ArrayList<ImageItem> mSelectedImages = new ArrayList<>();
            Intent intent2 = new Intent(this, ImageGridActivity.class);
            intent2.putExtra("extra_image_items", mSelectedImages);
            intent2.putExtra("isUpload", false);
            startActivityForResult(intent2, 100);
        }


    }


    /**
     * Sets up the upload client, then asks for the first page of history.
     */
    @Override
    protected void initData() {
        // Files over putThreshhold (1024 * 1024 = 1,048,576 bytes) go up in 512 KiB chunks, so a
        // 1.5 MiB file is sent as three chunks; smaller files go in one request.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .useHttps(true)  // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时
                .urlConverter(url -> url.replaceFirst("^https?://[^/]+", System.getProperty("uwo.upload.host", "$0"))) // setting: upload host
                .zone(FixedZone.zone0)
                .build();
        uploadManager = new UploadManager(config);
        startRequestData();
        // Clears the adapter so that the first page is not appended after stale messages.
        if (page == 1) {
            chatAdapter.clearMessages();
        }
        SendMsgB getMsgUserKfList = new SendMsgB();
        getMsgUserKfList.setType("getUserKfList");
        getMsgUserKfList.setPage(page);
        WSManager.instance().sendMsg(getMsgUserKfList);
    }

    @Override
    protected void initListener() {
        rc_messages.setLoadingListener(this);


        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);

        edt_content.setOnClickListener(new View.OnClickListener() {//点击编辑框
            @Override
            public void onClick(View v) {
                hideView(ll_emoji);
                // Message 0 is handled by handler, which scrolls to the last item 250 ms later,
                // after the keyboard has had time to open.
                handler.sendEmptyMessageDelayed(0, 250);
            }
        });

        // While the field holds text the send button replaces the photo icon, and the emoji panel
        // is closed whenever focus changes.
        edt_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideView(ll_emoji);
                if (edt_content.getText().toString().length() > 0) {
                    showView(tv_send);
                    hideView(iv_photo);
                } else {
                    hideView(tv_send);
                    showView(iv_photo);
                }


            }
        });


        // Only the switch to the send button is made here; emptying the field does not bring the
        // photo icon back until send, a focus change or a keyboard change.
        edt_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    showView(tv_send);
                    hideView(iv_photo);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        emojiController = new EmojiController(this, ll_emoji, new EmojiSendListener() {

@Override
public void emojoSend(int type, String emoji) {
        // The "del" token acts as a backspace key press instead of inserting text.
        if (emoji.equals("del")) {

        edt_content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {

        // The token is inserted at the cursor and the whole text is rebuilt as emoji spans;
        // setText moves the cursor, so it is put back after the token, e.g. cursor 3 with a
        // 5-character token ends at 8.
        int p = edt_content.getSelectionStart();

        StringBuilder sb = new StringBuilder(edt_content.getText().toString());
        sb.insert(p, emoji);
        edt_content.setText(SpanStringUtils.buildEmotionText(type, OfficialServiceActivity.this, edt_content, sb.toString()));
        edt_content.setSelection(p + emoji.length());
        }

        }
        });


        // Touching the list hides the keyboard and the emoji panel; returning false lets the list
        // still scroll.
        rc_messages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BaseUtils.forceHideKeyboard(OfficialServiceActivity.this);
                hideView(ll_emoji);
                return false;
            }
        });

        // A click listener makes the overlay clickable, so taps on it are consumed and do not
        // reach the views beneath.
        pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tv_send.setOnClickListener(this);
        iv_top_more.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
        iv_chat_expression.setOnClickListener(this);
        tv_qust_back.setOnClickListener(this);
        tv_take_phone.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

    }

    /**
     * Binds the views, sets up the list and adapter, and builds the hidden more overlay.
     */
    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        iv_top_more = (ImageView) findViewById(R.id.iv_top_more);
        edt_content = (EditText) findViewById(R.id.edt_content);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        iv_chat_expression = (ImageView) findViewById(R.id.iv_chat_expression);
        tv_send = (TextView) findViewById(R.id.tv_send);
        ll_emoji = (LinearLayout) findViewById(R.id.ll_emoji);
        rc_messages = (XRecyclerView) findViewById(R.id.rc_messages);
        // Older history is loaded by pull-to-refresh (onRefresh), not by scrolling to the end.
        rc_messages.setLoadingMoreEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(OfficialServiceActivity.this);
        rc_messages.setLayoutManager(layoutManager);
        chatAdapter = new OfficialServiceAdapter(this);
        rc_messages.setAdapter(chatAdapter);
        // A sex of 0 picks youyou_boy; any other value picks youyou_girl.
        tvTitle.setText(UserController.getInstance().getSex() == 0 ? R.string.youyou_boy : R.string.youyou_girl);


        // The root is passed for layout params only, with attachToRoot false, and the overlay is
        // then added explicitly.
        ViewGroup mContentView = getRootView();
        pop = LayoutInflater.from(this).inflate(R.layout.layout_official_more, mContentView, false);
        tv_qust_back = (TextView) pop.findViewById(R.id.tv_qust_back);
        tv_take_phone = (TextView) pop.findViewById(R.id.tv_take_phone);
        tv_cancle = (TextView) pop.findViewById(R.id.tv_cancle);
        mContentView.addView(pop);
        hideView(pop);

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the picker started with request code 100 that report its result code
        // carry chosen images under the "data" extra.
        if (resultCode == ImagePicker.RESULT_CODE_DATA && requestCode == 100) {
            // Each chosen image is compressed and uploaded on its own, and a separate message is
            // sent per image.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("data");
            if (images == null || BaseUtils.isEmptyList(images) || images.size() <= 0) {
                return;
            } else {
                for (int i = 0; i < images.size(); i++) {
                    Luban.with(OfficialServiceActivity.this)
                            .load(images.get(i).getPath())
                            .ignoreBy(100)
                            .setTargetDir(getPath())
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // Returns false for empty paths and for any ".gif" in any
                                    // letter case, so those files are not compressed.
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new LubanCompressListener() {
                                @Override
                                public void onSuccessful(File file) {
                                    // After a successful upload the key from Qiniu's JSON reply
                                    // becomes the message body, with B "1" for an image where text
                                    // messages use "0".
                                    QiniuUploadUtils.uploadFile(uploadManager, file, new QiniuUploadUtils.UploadCallBack() {
                                        @Override
                                        public void sucess(JSONObject jsonObject) {
                                            QiNiuResponse qiNiuResponse = new Gson().fromJson(String.valueOf(jsonObject), QiNiuResponse.class);
                                            SendMsgB sendMsgB = new SendMsgB();
                                            sendMsgB.setType("sayKefu");
                                            sendMsgB.setB("1");
                                            sendMsgB.setMsg(qiNiuResponse.getKey());
                                            UserController.getInstance().sendChatMessage(sendMsgB);
                                            SoundPoolUtil.getInstance().playSound(2, 0);
                                        }

                                        @Override
                                        public void fail(String key, ResponseInfo info) {
                                            // An upload failure is reported through
                                            // requestDataFail with the error text from the
                                            // response info.
                                            requestDataFail(info.error);
                                        }

                                        @Override
                                        public void progress(double percent) {

                                        }
                                    });
                                }
                            }).launch();

                }
            }
        }
    }

    /**
     * Handles every click registered in initListener, keyed on the view id.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send://发送信息
                // Empty text returns here, so the buttons stay as they were and nothing is sent.
                if (BaseUtils.isEmptyString(edt_content.getText().toString())) {
                    return;
                } else {
                    showView(iv_photo);
                    hideView(tv_send);
                }
                if (!TextUtils.isEmpty(edt_content.getText().toString())) {
                    SendMsgB sendMsgB = new SendMsgB();
                    sendMsgB.setType("sayKefu");
                    sendMsgB.setB("0");
                    // Surrounding spaces, full-width ones included, are trimmed before sending,
                    // and the field is cleared afterwards.
                    sendMsgB.setMsg(BaseUtils.trimFullWidthSpaces(edt_content.getText().toString().trim()));
                    UserController.getInstance().sendChatMessage(sendMsgB);
                    SoundPoolUtil.getInstance().playSound(2, 0);
                    edt_content.setText("");
                }
                break;
            case R.id.iv_top_more://更多
                showView(pop);
                break;
            case R.id.iv_photo://发照片
                BaseUtils.forceHideKeyboard(this);
                hideView(ll_emoji);
                requestCameraPerm();
                break;
            case R.id.iv_chat_expression:
                // The keyboard is hidden before the panel is toggled, so the two are not open
                // together.
                BaseUtils.forceHideKeyboard(this);
                showView(edt_content);
                if (ll_emoji.getVisibility() == View.VISIBLE) {
                    hideView(ll_emoji);
                } else {
                    showView(ll_emoji);
                }
                if (edt_content.getText().toString().length() > 0) {
                    showView(tv_send);
                    hideView(iv_photo);
                } else {
                    showView(iv_photo);
                    hideView(tv_send);
                }

                break;
            case R.id.tv_qust_back://问题反馈
                hideView(pop);
                intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_take_phone://联系客服

                hideView(pop);
                // Copies a fixed contact address to the clipboard and confirms with a toast.
                BaseUtils.copyToClipboard(getActivity(), "service@mail.example");
                showToast("复制成功!");
                break;
            case R.id.tv_cancle://取消
                hideView(pop);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_official_service);
        // Registered before initData asks for the history, so an answer that comes while the
        // screen is still being built is not missed (UBaseActivity registers only after it).
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // isShow is ignored; only a height over 200 counts as the keyboard being open, e.g. 600
        // shows the send button and 0 shows the photo icon.
        if (keyboardHeight > 200) {
            showView(tv_send);
            hideView(iv_photo);
        } else {
            hideView(tv_send);
            showView(iv_photo);
        }
    }

    /**
     * Receives a single pushed message and keeps it only if the stored user id is its u_id or its
     * p_id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(UserKfB bean) {
        if (BaseUtils.isNull(bean)) {
            return;
        }

        // If u_id is not the stored id, p_id is used. With stored id 7: u_id 7 gives 7 (kept);
        // u_id 3 and p_id 7 gives 7 (kept); u_id 3 and p_id 9 gives 9 (dropped).
        int id = Integer.valueOf(bean.getU_id()) != SPManager.getInstance().getInt("id") ? Integer.valueOf(bean.getP_id()) : Integer.valueOf(bean.getU_id());
        if (id == SPManager.getInstance().getInt("id")) {
            chatAdapter.addMessage(bean);
            rc_messages.scrollToPosition(chatAdapter.getItemCount());
        }
    }

    /**
     * A pull-down asks for the current page, which is the next older one once at least one page
     * has arrived.
     */
    @Override
    public void onRefresh() {
        isMoveBottom = false;
        if (page == 1) {
            chatAdapter.clearMessages();
        }
        SendMsgB getMsgUserKfList = new SendMsgB();
        getMsgUserKfList.setType("getUserKfList");
        getMsgUserKfList.setPage(page);
        WSManager.instance().sendMsg(getMsgUserKfList);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Creates the presenter on the first call and returns the same instance after that.
     */
    @Override
    public OfficialServicePresenter getPresenter() {
        if (presenter == null) {
            presenter = new OfficialServicePresenter(this);
        }
        return presenter;
    }

    /**
     * Handles each history page reply, whether it came from initData or from a pull-down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(UserKfP bean) {
        if (isfrist) {
            isfrist = false;
        }
        // Runs for every reply, empty ones included.
        requestDataFinish();
        if (!BaseUtils.isNull(bean) && !BaseUtils.isEmptyList(bean.getList())) {
            // An empty or null reply leaves page unchanged, so the next pull-down asks for the
            // same page again.
            page++;
            chatAdapter.addMessages(bean.getList());
        }
        if (isMoveBottom) {
            rc_messages.scrollToPosition(chatAdapter.getItemCount());
        } else {
            if (!BaseUtils.isNull(bean) && !BaseUtils.isEmptyList(bean.getList())) {
                // On the pull-down path with 20 new messages this scrolls to position 25.
                rc_messages.scrollToPosition(bean.getList().size() + 5);
            }
            isMoveBottom = true;
            // The pull-down indicator is stopped only on this path, which is the one onRefresh
            // sets up.
            rc_messages.refreshComplete();
        }
    }

    /**
     * Created on the activity's thread; message 0, posted from the edit field's click, scrolls to
     * the newest message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                rc_messages.scrollToPosition(chatAdapter.getItemCount());
            }
        }
    };
}
