/*
 * Shows one user's published posts, taken from the activity parameter, in a paged list whose
 * inline videos start and stop with scrolling and the activity lifecycle. The lifecycle overrides
 * run in a fixed chain: initView reads the viewed user, hands its id to the presenter and looks up
 * the views. initData then builds the adapter and starts the first load, and initListener wires
 * clicks, scroll and detach handling. Loaded pages, deletions, finished requests and follow
 * results come back from the presenter through the IOtherWorldView callbacks. The presenter field
 * must exist before initView runs, and rv_list and the adapter before initListener, because each
 * step uses the fields set by the one before.
 */
package com.app.uwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.bean.PublishListB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.Jzvd;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.uwo.R;
import com.app.uwo.adapter.OtherWorldAdapter;
import com.app.uwo.iview.IOtherWorldView;
import com.app.uwo.presenter.OtherWorldPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherWorldActivity extends UBaseActivity implements XRecyclerView.LoadingListener, IOtherWorldView {

    private OtherWorldPresenter presenter;
    private XRecyclerView rv_list;
    private OtherWorldAdapter otherWorldAdapter;
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * The user whose posts are shown, passed to the adapter; it starts as an empty UserSimpleB and
     * is replaced by the activity parameter when one is given.
     */
    private UserSimpleB userSimpleB;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set ahead of super.onCreate, so any view lookup the base class's setup
        // triggers finds these views.
        setContentView(R.layout.activity_other_world);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Presenter getPresenter() {
        // Created lazily, once; initView and initData read the field directly, so they rely on
        // this having run first.
        if (presenter == null) {
            presenter = new OtherWorldPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_list.setLayoutManager(linearLayoutManager);
        otherWorldAdapter = new OtherWorldAdapter(this,presenter,userSimpleB);
        rv_list.setAdapter(otherWorldAdapter);
        // Pull-to-refresh and load-more gestures on the list arrive at onRefresh and onLoadMore.
        rv_list.setLoadingListener(this);

        // First page load; rows arrive through getDateSuccess and the spinners stop in
        // requestDataFinish.
        presenter.refresh();
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row leaves the window, every video is released, but only if that row has
                // a player whose state is 4.
                Jzvd videoPlayer = view.findViewById(R.id.videoplayer);
                if (videoPlayer != null) {
                    if (videoPlayer.state == 4) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        otherWorldAdapter.setListener(new OtherWorldAdapter.onOtherWorldListener() {
            @Override
            public void onClick(PublishListB publishListB) {
                // Tapping a post opens its detail screen, with the post passed as the serializable
                // "param" extra.
                Intent intent = new Intent(getActivity(), WorldDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("param", publishListB);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onClickHeader(String id) {

            }
        });
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                //当状态为停止滚动状态SCROLL_STATE_IDLE时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    totalItemCount = layoutManager.getItemCount();
                    // Any exception, such as a cast failure when the holder found is not an
                    // OtherWorldAdapter.Holder, is only printed, and playback is left as it is.
                    try {
                        OtherWorldAdapter.Holder viewHodler = null;
                        int firstItem = layoutManager.findFirstVisibleItemPosition();
                        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        if (recyclerView.getChildCount() == 2) {
                            View firstVisibleItemView = recyclerView.getChildAt(0);
                            if (firstVisibleItemView != null) {
                                int[] location = new int[2];
                                firstVisibleItemView.getLocationInWindow(location);
                                if (location[1] > 0) {
                                    viewHodler = (OtherWorldAdapter.Holder) recyclerView.findViewHolderForPosition(firstItem);
                                }
                            }
                            if (viewHodler == null) {
                                View secondVisibleItemView = recyclerView.getChildAt(1);
                                if (secondVisibleItemView != null) {
                                    int[] location = new int[2];
                                    secondVisibleItemView.getLocationInWindow(location);
                                }
                            }
                        } else {
                            if (recyclerView.getChildCount() == 1) {
                                viewHodler = (OtherWorldAdapter.Holder) recyclerView.findViewHolderForPosition(firstItem);
                            } else {
                                viewHodler = (OtherWorldAdapter.Holder) recyclerView.findViewHolderForPosition(firstItem + 1);
                            }
                        }
                        // A chosen row starts its video only if the player is visible and its
                        // state is 0 or 5. When no row is chosen, every video is released.
                        if (viewHodler != null) {
                            if (viewHodler.videoPlayer != null
                                    && viewHodler.videoPlayer.getVisibility() == View.VISIBLE) {
                                if (viewHodler.videoPlayer.state == 0
                                        || viewHodler.videoPlayer.state == 5) {
                                    viewHodler.videoPlayer.startVideo();
                                }
                            }
                        } else {
                            Jzvd.releaseAllVideos();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void initView() {
        // With no parameter, the field keeps this empty user and the method returns before any
        // view is looked up.
        userSimpleB = new UserSimpleB();
        if (getParam() == null) {
            return;
        }
        userSimpleB = (UserSimpleB) getParam();
        presenter.setUid(String.valueOf(userSimpleB.getId()));
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_list = (XRecyclerView) findViewById(R.id.rv_list);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The viewed id is compared with the logged-in id stored under "id". A match gives the
        // own-world title; otherwise u_sex 1 gives one gendered title and any other value gives
        // the other.
        if (Integer.valueOf(userSimpleB.getId()) == SPManager.getInstance().getInt("id")) {
            tv_title.setText("我的世界");
        } else {
            if (userSimpleB.getU_sex() == 1) {
                tv_title.setText("他的世界");
            } else {
                tv_title.setText("她的世界");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the video player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After releasing playback, the list is destroyed and the field nulled, so the null check
        // in requestDataFinish skips any callback that arrives late.
        Jzvd.releaseAllVideos();


        if (rv_list != null) {
            rv_list.destroy();
            rv_list = null;
        }
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses and resumes together with the activity.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void delworld(int positions) {
        otherWorldAdapter.removeItem(positions);
    }

    @Override
    public void getDateSuccess(List<PublishListB> list) {
        otherWorldAdapter.addItems(list);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Both the refresh and the load-more indicators are stopped, because this callback does
        // not say which kind of request finished.
        if (rv_list != null) {
            rv_list.refreshComplete();
            rv_list.loadMoreComplete();
        }
    }

    @Override
    public void followSuccess(FollowUserP followUserP,String uid) {
        // The list is reloaded first on every follow result. The analytics event and the chat
        // message below only happen when the response has at least one list entry.
        presenter.refresh();
        if(BaseUtils.isNull(followUserP) || BaseUtils.isEmptyList(followUserP.getList()) || followUserP.getList().size() <=0){
            return;
        }else {
            Map<String, Object> map = new HashMap<>();
            map.put("pid", uid);
            // The "user_attention" event records the followed user as "pid" and the logged-in id
            // as "uid".
            map.put("uid", SPManager.getInstance().getInt("id"));
            MobclickAgent.onEventObject(OtherWorldActivity.this, "user_attention", map);
        }

        // Sends the followed user a fixed greeting through the chat controller, using the first
        // entry's r_name as the room id.
        SendMsgB sendMsgB = new SendMsgB();
        sendMsgB.setType("say");
        sendMsgB.setTyp("0");
        sendMsgB.setRid(followUserP.getList().get(0).getR_name());
        sendMsgB.setPid(uid);
        sendMsgB.setVip_code("1");
        sendMsgB.setMsg("我关注了你，一起来聊聊吧！");
        UserController.getInstance().sendChatMessage(sendMsgB);
    }
}
