/*
 * Runs a user search screen: typed text goes to SearchPresenter, and its results fill a
 * RecyclerView that replaces the hot-user section. The hot users come back as a
 * RecommendToYouListP EventBus event after initData asks for recommendations. hotListAll keeps the
 * whole pool, and hotlist holds the up to three entries shown, which the change button redraws at
 * random. The chat and live buttons both ask for a room id, and the isVideo flag chosen before
 * that request decides what getRoomIdSuccess does with it.
 */
package com.app.uwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.HotUsersP;
import com.app.baseproduct.net.model.protocol.RecommendToYouListP;
import com.app.baseproduct.net.model.protocol.bean.FriendB;
import com.app.baseproduct.net.model.protocol.bean.RecommendToYouListB;
import com.app.baseproduct.net.model.protocol.bean.UserJoinB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.uwo.R;
import com.app.uwo.adapter.SearchAdapter;
import com.app.uwo.adapter.SearchHotAdapter;
import com.app.uwo.iview.ISearchView;
import com.app.uwo.presenter.SearchPresenter;
import com.app.uwo.widget.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends UBaseActivity implements ISearchView {
    /**
     * hotlist is the list the grid shows, with at most three entries once the event has arrived;
     * hotListAll is the pool that new batches are drawn from.
     */
    private List<RecommendToYouListB> hotlist, hotListAll;
    private SearchHotAdapter hotAdapter;
    private SearchAdapter searchAdapter;
    private ImageView iv_back;
    private NoScrollGridView gridview_hot;
    private EditText edt_search_content;
    private TextView tv_search, tvChange;
    private RecyclerView recy_search;
    private LinearLayout ll_hot;
    private SearchPresenter presenter;
    /**
     * Set by the chat or live click just before getFriendRoomId, and read in getRoomIdSuccess, so
     * the last button pressed decides the outcome.
     */
    private boolean isVideo = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        // Registered before initData asks for the hot users, so an answer that comes while the
        // screen is still being built is not missed (UBaseActivity registers only after it).
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, Object> params = new HashMap<>();
        // The stored user id is sent as the uid with the page event each time the screen resumes,
        // not only on first open.
        params.put("uid", SPManager.getInstance().getInt("id"));
        MobclickAgent.onEventObject(this, "page_search", params);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View view) {
        // Uses the given view's window token, so the view must be attached to a window for the
        // keyboard to close.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void initView() {
        // Created empty here so that initData's adapter and the change button have non-null lists
        // before any event arrives.
        hotlist = new ArrayList<>();
        hotListAll = new ArrayList<>();
        iv_back = (ImageView) this.findViewById(R.id.iv_back);
        gridview_hot = (NoScrollGridView) this.findViewById(R.id.gridview_hot);
        edt_search_content = (EditText) this.findViewById(R.id.edt_search_content);
        tv_search = (TextView) this.findViewById(R.id.tv_search);
        tvChange = (TextView) this.findViewById(R.id.tv_change);
        recy_search = (RecyclerView) this.findViewById(R.id.recy_search);
        ll_hot = (LinearLayout) this.findViewById(R.id.ll_hot);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()); // 线性布局管理器
        manager.setOrientation(LinearLayoutManager.VERTICAL); // 设置为竖向的线性布局
        recy_search.setLayoutManager(manager);
        // Gets the presenter field as it stands at this point in setup.
        searchAdapter = new SearchAdapter(this, presenter);
        recy_search.setAdapter(searchAdapter);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridview_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes hotlist, the same list the current hotAdapter was built over.
                DetailsActivity.startAction(mContext, hotlist.get(position).getId());
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input of only spaces counts as empty.
                if (BaseUtils.isEmptyString(edt_search_content.getText().toString().trim())) {
                    showToast("搜索内容不能为空");
                    return;
                }
                BaseUtils.forceHideKeyboard(SearchActivity.this);
                presenter.searchUser(edt_search_content.getText().toString().trim());
            }
        });

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不足三个时无法换一批
                if (hotListAll.size() < 3)
                    return;
                // Refills hotlist in place rather than replacing it, because hotAdapter was built
                // with this list object.
                hotlist.clear();
                Random random = new Random();
                int size = hotListAll.size();
                Set<RecommendToYouListB> hotSet = new HashSet<>();
                // Draws random indexes until three distinct entries are collected, and the set
                // drops repeats. With a pool of 5, the draws 2, 4, 2, 0 give {2, 4, 0}. HashSet
                // order does not follow draw order.
                while (hotSet.size() < 3)
                    hotSet.add(hotListAll.get(random.nextInt(size)));
                for (RecommendToYouListB recommendToYouListB : hotSet) {
                    hotlist.add(recommendToYouListB);
                }
                hotAdapter.notifyDataSetChanged();
            }
        });

        searchAdapter.setListener(new SearchAdapter.OnClickListener() {
            @Override
            public void onItemClick(UserJoinB userJoinB) {
                // Each action below goes ahead only when checkLoggedIn accepts the context.
                if (BaseUtils.checkLoggedIn(mContext)) {
                    DetailsActivity.startAction(mContext, userJoinB.getId());
                }
            }

            @Override
            public void onChatClick(UserJoinB userJoinB) {
                if (BaseUtils.checkLoggedIn(mContext)) {
                    isVideo = false;
                    presenter.getFriendRoomId(userJoinB.getId());
                }
            }

            @Override
            public void onLiveClick(UserJoinB userJoinB) {
                if (BaseUtils.checkLoggedIn(mContext)) {
                    // A user who is already live cannot start a video call, so no room id is
                    // requested.
                    if (UserController.getInstance().isLiving()) {
                        showToast(R.string.tips_you_are_living);
                    } else {
                        isVideo = true;
                        presenter.getFriendRoomId(userJoinB.getId());
                    }
                }
            }
        });

        edt_search_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field only hides the result list, and ll_hot stays as it was.
                if (s.length() == 0) {
                    hideView(recy_search);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning true consumes it,
                // and false leaves it to the editor.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Runs before the empty check, so the keyboard closes even when the toast is
                    // shown.
                    hideKeyboard(edt_search_content);
                    if (BaseUtils.isEmptyString(edt_search_content.getText().toString().trim())) {
                        showToast("搜索内容不能为空");
                        return false;
                    }
                    BaseUtils.forceHideKeyboard(SearchActivity.this);
                    presenter.searchUser(edt_search_content.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(RecommendToYouListP p) {
        // Called before the early returns, so loading ends even when the event is empty or
        // ignored.
        requestDataFinish();
        if (BaseUtils.isNull(p) || BaseUtils.isEmptyList(p.getL())) {
            return;
        }
        // Once a batch is showing, later events are ignored, so a repeated broadcast does not
        // reset the user's current batch.
        if (hotlist != null && hotlist.size() > 0) {
            return;
        }
        if (!BaseUtils.isEmptyList(p.getL())) {
            // hotListAll holds the event's own list and becomes the pool for the change button.
            hotListAll = p.getL();
            // 复制一份，避免换一批时修改到全部列表
            if (p.getL().size() > 3) {
                // With seven users, entries 0 to 2 are shown first.
                hotlist = new ArrayList<>(p.getL().subList(0, 3));
            } else {
                hotlist = new ArrayList<>(p.getL());
            }
            // A new adapter is needed because hotlist now points to a new list object.
            hotAdapter = new SearchHotAdapter(this, hotlist);
            gridview_hot.setAdapter(hotAdapter);
        }
    }

    @Override
    protected void initData() {
        // Starts the grid over the still-empty hotlist until the recommendation event fills it.
        hotAdapter = new SearchHotAdapter(this, hotlist);
        gridview_hot.setAdapter(hotAdapter);

        UserSimpleB userSimpleB = UserController.getInstance().getCurrentLocalUser();
        // A nonzero stored id means a local user exists, and that user's u_sex is sent. Otherwise
        // 1 is sent.
        if (SPManager.getInstance().getId() != 0) {
            presenter.recommendUsers(userSimpleB.getU_sex());
        } else {
            presenter.recommendUsers(1);
        }
    }

    @Override
    public void getRoomIdSuccess(String friendId, String rid) {
        // For a live call, a "say" message with typ "4", an empty text, the room id and the
        // friend's id goes out through UserController, and no screen is opened here.
        if (isVideo) {
            SendMsgB s = new SendMsgB();
            s.setType("say");
            s.setTyp("4");
            s.setRid(rid);
            s.setMsg("");
            s.setPid(friendId);
            UserController.getInstance().sendChatMessage(s);
        } else {
            // For chat, the friend is wrapped in a one-item list and passed to ChatActivity under
            // "messgeList" with position 0, which selects that single entry.
            FriendB f1 = new FriendB();
            f1.setR_name(rid);
            f1.setP_id(friendId);
            ArrayList f1List = new ArrayList<>();
            f1List.add(f1);
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("messgeList", f1List);
            intent.putExtra("position", 0);
            startActivity(intent);
        }
    }

    @Override
    public void empty() {
        // Clears earlier results when the presenter reports nothing to show.
        searchAdapter.clearUsers();
    }

    @Override
    public void searchSuccess(HotUsersP p) {
        // The hot section is hidden even when the result is empty, so an empty list replaces it.
        showView(recy_search);
        hideView(ll_hot);
        if (BaseUtils.isNull(p) || BaseUtils.isEmptyList(p.getList())) {
            searchAdapter.clearUsers();
            return;
        }
        searchAdapter.setUsers(p.getList());
    }

    @Override
    public SearchPresenter getPresenter() {
        // Created lazily on first call and cached, so every later caller gets the same presenter.
        if (presenter == null) {
            presenter = new SearchPresenter(this);
        }
        return presenter;
    }
}
