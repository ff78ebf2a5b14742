package com.app.uwo.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.baseproduct.activity.BaseFragment;
import com.app.baseproduct.net.model.protocol.HomeAuthorUserP;
import com.app.baseproduct.net.model.protocol.bean.HomeAuthorUserB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.activity.DetailsActivity;
import com.app.uwo.adapter.HomeRecommendAdapter;
import com.app.uwo.databinding.FragmentHomeRecommendBinding;
import com.app.uwo.iview.IHomeRecommendView;
import com.app.uwo.presenter.HomeRecommendPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommend tab of the home page: a grid of recommended anchors; a tap opens the anchor's details.
 * The list comes whole over the websocket (there are no pages), so pulling down reloads it and
 * there is nothing more to load at its end.
 */
public class HomeRecommendFragment extends BaseFragment implements IHomeRecommendView {

    private FragmentHomeRecommendBinding binding;
    private HomeRecommendPresenter presenter;
    private HomeRecommendAdapter adapter;
    /**
     * Changed in place only. It was handed to the adapter and is indexed by the click handler, so
     * grid positions are indexes into this list.
     */
    private List<HomeAuthorUserB> users = new ArrayList<>();

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new HomeRecommendPresenter(this);
        }
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_recommend, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // Two columns.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new HomeRecommendAdapter(users);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, i) -> DetailsActivity.startAction(mContext, users.get(i).getAnchor_id()));
        // Pulling down asks for the whole list again.
        binding.refreshView.setOnRefreshListener(() -> presenter.loadRecommendAnchors());
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        presenter.loadRecommendAnchors();
    }

    /**
     * The home tab was hidden: the rows show still covers only, so nothing plays; a load still
     * pending ends its loading state here and its list is still taken when it comes.
     */
    public void pauseRecommend() {
        if (binding != null) {
            binding.refreshView.setRefreshing(false);
            requestDataFinish();
        }
    }

    /** The home tab is shown again: an empty list (e.g. the first load found no socket) reloads. */
    public void resumeRecommend() {
        if (binding != null && users.isEmpty()) {
            presenter.loadRecommendAnchors();
        }
    }

    @Override
    public void getTokenSuccess(String msg) {
        // This tab asks for no upload token (it never calls fetchQiniuToken): nothing to keep.
    }

    /** Only fromTab 1 (GETRECOMMENDANCHORLIST) is this tab's; the whole list replaces the old. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthorUsers(HomeAuthorUserP homeAuthorUserP) {
        // Both home tabs subscribe to this event, and fromTab 1 marks this tab's answer. binding
        // is null until onCreateView has run.
        if (BaseUtils.isNull(homeAuthorUserP) || homeAuthorUserP.getFromTab() != 1 || binding == null) {
            return;
        }
        binding.refreshView.setRefreshing(false);
        requestDataFinish();
        // Cleared first, so a null or empty answer leaves the grid empty, and resumeRecommend then
        // reloads it.
        users.clear();
        if (!BaseUtils.isEmptyList(homeAuthorUserP.getL())) {
            users.addAll(homeAuthorUserP.getL());
        }
        // Each answer replaces the whole list, so the whole grid is redrawn.
        adapter.notifyDataSetChanged();
    }
}
