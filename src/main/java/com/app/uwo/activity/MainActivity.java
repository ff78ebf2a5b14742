package com.app.uwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.EventMessage;
import com.app.baseproduct.net.model.protocol.UserLoginP;
import com.app.baseproduct.net.model.protocol.bean.SignInB;
import com.app.baseproduct.net.model.protocol.bean.UpdateB;
import com.app.baseproduct.net.model.protocol.bean.UserLoginB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.websocket.WSManager;
import com.app.baseproduct.widget.UDialogManager;
import com.app.uwo.R;
import com.app.uwo.application.BaseApplication;
import com.app.uwo.fragment.HomeFragment;
import com.app.uwo.fragment.MessageFragment;
import com.app.uwo.fragment.MineFragment;
import com.app.uwo.fragment.WorldFragment;
import com.app.uwo.iview.IMainView;
import com.app.uwo.presenter.MainPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：首页、世界、消息、我的四个标签页。
 * Tab codes 101-104 are the values EventMessage.changeFragment carries (103 is the message tab).
 */
public class MainActivity extends UBaseActivity implements IMainView, View.OnClickListener {

    public static final int TAB_HOME = 101;
    public static final int TAB_WORLD = 102;
    public static final int TAB_MESSAGE = 103;
    public static final int TAB_MINE = 104;

    private MainPresenter presenter;
    private TextView tabHome, tabWorld, tabMessage, tabMine;
    private Fragment[] fragments = new Fragment[4];
    private int currentTab = -1;

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new MainPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tabHome = findViewById(R.id.tab_home);
        tabWorld = findViewById(R.id.tab_world);
        tabMessage = findViewById(R.id.tab_message);
        tabMine = findViewById(R.id.tab_mine);
    }

    @Override
    protected void initListener() {
        tabHome.setOnClickListener(this);
        tabWorld.setOnClickListener(this);
        tabMessage.setOnClickListener(this);
        tabMine.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        selectTab(TAB_HOME);
        presenter.loadSealingInfo();
        presenter.checkVersionUpdate(this);
        // The upload token that chat, service and other screens read from SPManager.
        BaseApplication.getInstance().fetchQiniuToken();
        handlePush(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handlePush(intent);
    }

    /**
     * A push opened from a notification arrives as pushBundle (the notification's extras, passed on
     * by Splash and Permission) or as pushBundleData (the push's JSON data from MyMobPushReceiver);
     * both name the screen the same way the receiver's extras do.
     */
    private void handlePush(Intent intent) {
        Bundle bundle = intent.getBundleExtra("pushBundle");
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (openPushTarget(String.valueOf(bundle.get(key)), bundle.getString("user_id"))) {
                    return;
                }
            }
        }
        String data = intent.getStringExtra("pushBundleData");
        if (!BaseUtils.isEmptyString(data)) {
            JSONObject json = JSON.parseObject(data);
            for (String key : json.keySet()) {
                if (openPushTarget(json.getString(key), json.getString("user_id"))) {
                    return;
                }
            }
        }
    }

    private boolean openPushTarget(String value, String userId) {
        if ("message".equals(value) || "video".equals(value)) {
            selectTab(TAB_MESSAGE);
        } else if ("appointment".equals(value)) {
            ControllerFactory.getCurrentFunctionRouterImpl().gotoAppointment(this);
        } else if ("online".equals(value) && !BaseUtils.isEmptyString(userId)) {
            ControllerFactory.getCurrentFunctionRouterImpl().gotoLiveDetails(this, Integer.parseInt(userId));
        } else if ("like".equals(value)) {
            ControllerFactory.getCurrentFunctionRouterImpl().gotoFollowList(this);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_home) {
            selectTab(TAB_HOME);
        } else if (id == R.id.tab_world) {
            selectTab(TAB_WORLD);
        } else if (id == R.id.tab_message) {
            selectTab(TAB_MESSAGE);
        } else if (id == R.id.tab_mine) {
            selectTab(TAB_MINE);
        }
    }

    /**
     * The message and mine tabs belong to a signed-in user; without one they open the login screen.
     */
    public void selectTab(int tab) {
        if ((tab == TAB_MESSAGE || tab == TAB_MINE) && SPManager.getInstance().getId() == 0) {
            ControllerFactory.getCurrentFunctionRouterImpl().gotoLogin();
            return;
        }
        if (tab == currentTab) {
            return;
        }
        int index = tab - TAB_HOME;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab != -1) {
            transaction.hide(fragments[currentTab - TAB_HOME]);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(tab);
            transaction.add(R.id.main_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        currentTab = tab;
        tabHome.setSelected(tab == TAB_HOME);
        tabWorld.setSelected(tab == TAB_WORLD);
        tabMessage.setSelected(tab == TAB_MESSAGE);
        tabMine.setSelected(tab == TAB_MINE);
    }

    private Fragment newTab(int tab) {
        switch (tab) {
            case TAB_WORLD:
                return new WorldFragment();
            case TAB_MESSAGE:
                return new MessageFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMainThread(EventMessage event) {
        if (event.getChangeFragment() >= TAB_HOME && event.getChangeFragment() <= TAB_MINE) {
            selectTab(event.getChangeFragment());
        }
    }

    @Override
    public void userSealingInfoSuccess(UserLoginP user) {
        if (BaseUtils.isEmptyList(user.getList())) {
            return;
        }
        UserLoginB userLoginB = user.getList().get(0);
        if (userLoginB.getIs_sealing() != 1) {
            return;
        }
        UDialogManager.getInstance().showSealingDialog(this, userLoginB.getSealing_msg(), new UDialogManager.EventListener() {
            @Override
            public void sureListener() {
                userDataDestory();
            }

            @Override
            public void cancleListener() {
                ControllerFactory.getCurrentFunctionRouterImpl().gotoKF();
            }

            @Override
            public void customListener(Object object) {
            }
        });
    }

    /**
     * The stored user is no longer valid: log out and go to the login screen.
     */
    @Override
    public void userDataDestory() {
        SendMsgB sendMsgB = new SendMsgB();
        sendMsgB.setType("sendLogOut");
        WSManager.instance().sendMsg(sendMsgB);
        SPManager.getInstance().saveString("third_auth", "");
        SPManager.getInstance().setId(0);
        UserController.getInstance().setCurrentLocalUser(null);
        ControllerFactory.getCurrentFunctionRouterImpl().gotoLogin();
        finish();
    }

    @Override
    public void upDataSuccess(int titleName) {
    }

    @Override
    public void isSignIn(SignInB signInB) {
        // issign 0: not signed in today.
        if (signInB.getIssign() != 0) {
            return;
        }
        UDialogManager.getInstance().showSignInDialog(this, signInB.getSignContent(), new UDialogManager.EventListener() {
            @Override
            public void sureListener() {
                presenter.signIn();
            }

            @Override
            public void cancleListener() {
            }

            @Override
            public void customListener(Object object) {
            }
        });
    }

    @Override
    public void checkUpdataSucc(UpdateB updateB) {
        UDialogManager.getInstance().showCommonDialog(this, String.format(getString(R.string.update_title), updateB.getVersion_name()),
                updateB.getVersion_content(), getString(R.string.btn_open_net_cancel), getString(R.string.lbl_update_now), new UDialogManager.EventListener() {
                    @Override
                    public void sureListener() {
                        // The download and install live in Settings, which checks the version again.
                        startActivity(new Intent(MainActivity.this, SettingActivity.class));
                    }

                    @Override
                    public void cancleListener() {
                    }

                    @Override
                    public void customListener(Object object) {
                    }
                });
    }

    @Override
    public void signInSuccess(String msg) {
        UDialogManager.getInstance().showSignInGiftDialog(this, msg);
    }
}
