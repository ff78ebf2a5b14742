/*
 * Shows one ranking board: a header with the top three entries and a detail panel for first place,
 * then a list of the remaining entries. CharmDayPresenter loads the board for the ranking type in
 * the "t_type" argument and reports back through dataSuccess, empty and requestDataFinish. The
 * "p_type" argument picks the score shown (getU_mlz or getU_ub), the first-place panel and the
 * default avatars. Pull to refresh and first visibility both call the presenter's refresh, and
 * loading more is turned off. Tapping an avatar opens that user's details unless the tapped user
 * is the logged-in one.
 */
package com.app.uwo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseproduct.activity.BaseFragment;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.MlListP;
import com.app.baseproduct.net.model.protocol.bean.MlListB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.uwo.R;
import com.app.uwo.adapter.CharmDayAdapter;
import com.app.uwo.iview.ICharmDayView;
import com.app.uwo.presenter.CharmDayPresenter;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.util.TimeUtil;
import com.app.uwo.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ICharmDayView so the presenter can push results here, and LoadingListener so the
 * XRecyclerView's pull gesture reaches onRefresh.
 */
public class CharmDayFragment extends BaseFragment implements ICharmDayView, XRecyclerView.LoadingListener {


    private XRecyclerView recyclerView;
    private CharmDayAdapter adapter;
    private CharmDayPresenter charmPresenter;
    private LinearLayout contentLayout;
    /**
     * Both come from the fragment arguments. CharmFragment passes "t_type" values "1", "2", "3"
     * when "p_type" is "0", and "5", "6", "4" otherwise. A sexType of "0" shows getU_mlz with the
     * charm panel; any other value shows getU_ub with the heroism panel.
     */
    private String timeType, sexType;

    /**
     * Inflated once in initView and added as the XRecyclerView header, so it scrolls with the
     * rows; all the view fields below are looked up inside this header.
     */
    private View headerView;
    private LinearLayout charmLayout4, heroismLayout4;
    private CircleImageView avatarView1, avatarView2, avatarView3, charmPhoto4, heroismPhoto4;
    private TextView name1, name2, name3, value1, value2, value3, heroismName4, heroismValue4, charmName4,
            age4, city4, charmValue4, onlineTime4, followText4;//榜单
    private ImageView vipCode1, vipCode2, vipCode3, sexIcon4,
            vipCodeHeroism4, vipCodeCharm4;//vip头像
    private RelativeLayout followLayout4;
    private LinearLayout sexAgeLayout4;
    /**
     * Built in onAfterCreate with argument 0 and used by bindTopThree to load avatar images.
     */
    private ImagePresenter imagePresenter;


    @Override
    protected void initView() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_list);
        // Passing contentLayout with attachToRoot false resolves the header's layout parameters
        // without adding it there; addViewAction attaches it to the list instead.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_charm_header, contentLayout, false);

        charmLayout4 = (LinearLayout) headerView.findViewById(R.id.ll_charm_4);
        heroismLayout4 = (LinearLayout) headerView.findViewById(R.id.ll_heroism_4);

        avatarView1 = (CircleImageView) headerView.findViewById(R.id.iv_header_avatar_1);
        avatarView2 = (CircleImageView) headerView.findViewById(R.id.iv_header_avatar_2);
        avatarView3 = (CircleImageView) headerView.findViewById(R.id.iv_header_avatar_3);
        // Each podium place gets its own border colour at width 4, while the two first-place
        // detail photos below use width 1.
        avatarView1.setBorder(Color.parseColor("#FAD112"), 4);
        avatarView2.setBorder(Color.parseColor("#CECECE"), 4);
        avatarView3.setBorder(Color.parseColor("#FBBC7E"), 4);
        name1 = (TextView) headerView.findViewById(R.id.tv_header_name_1);
        name2 = (TextView) headerView.findViewById(R.id.tv_header_name_2);
        name3 = (TextView) headerView.findViewById(R.id.tv_header_name_3);
        value1 = (TextView) headerView.findViewById(R.id.tv_header_value_1);
        value2 = (TextView) headerView.findViewById(R.id.tv_header_value_2);
        value3 = (TextView) headerView.findViewById(R.id.tv_header_value_3);

        vipCode1 = (ImageView) headerView.findViewById(R.id.iv_vip_code_1);
        vipCode2 = (ImageView) headerView.findViewById(R.id.iv_vip_code_2);
        vipCode3 = (ImageView) headerView.findViewById(R.id.iv_vip_code_3);

        heroismName4 = (TextView) headerView.findViewById(R.id.tv_name_heroism_4);
        heroismValue4 = (TextView) headerView.findViewById(R.id.tv_heroism_value_4);
        heroismPhoto4 = (CircleImageView) headerView.findViewById(R.id.img_photo_heroism_4);
        heroismPhoto4.setBorder(Color.parseColor("#FE9500"), 1);

        charmName4 = (TextView) headerView.findViewById(R.id.tv_name_charm_4);
        sexAgeLayout4 = (LinearLayout) headerView.findViewById(R.id.ll_sex_age_charm_4);
        sexIcon4 = (ImageView) headerView.findViewById(R.id.iv_sex_charm_4);
        age4 = (TextView) headerView.findViewById(R.id.tv_age_charm_4);
        city4 = (TextView) headerView.findViewById(R.id.tv_city_charm_4);
        charmValue4 = (TextView) headerView.findViewById(R.id.tv_charm_value_4);
        onlineTime4 = (TextView) headerView.findViewById(R.id.tvOnlineTime4);
        followLayout4 = (RelativeLayout) headerView.findViewById(R.id.rl_follow_charm_4);
        followText4 = (TextView) headerView.findViewById(R.id.tv_follow_charm_4);
        vipCodeCharm4 = (ImageView) headerView.findViewById(R.id.iv_vip_code_charm_4);
        vipCodeHeroism4 = (ImageView) headerView.findViewById(R.id.iv_vip_code_heroism_4);
        charmPhoto4 = (CircleImageView) headerView.findViewById(R.id.img_photo_charm_4);
        charmPhoto4.setBorder(Color.parseColor("#FE9500"), 1);

        // sexType must already be set here, since equals is called on it; the placeholder avatars
        // shown before any data arrives follow the board's sex type.
        if (sexType.equals("0")) {
            avatarView1.setImageResource(R.drawable.avatar_default_women);
            avatarView2.setImageResource(R.drawable.avatar_default_women);
            avatarView3.setImageResource(R.drawable.avatar_default_women);

        } else {
            avatarView1.setImageResource(R.drawable.avatar_default_man);
            avatarView2.setImageResource(R.drawable.avatar_default_man);
            avatarView3.setImageResource(R.drawable.avatar_default_man);
        }

    }

    @Override
    protected void addViewAction() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets sexType and the presenter built by getPresenter, so charmPresenter must
        // be non-null by this point.
        adapter = new CharmDayAdapter(getActivity(), sexType, charmPresenter);
        recyclerView.setAdapter(adapter);
        recyclerView.addHeaderView(headerView);
        recyclerView.setLoadingListener(this);
        // Only refresh is supported, and onLoadMore is left empty, so each result replaces the
        // rows through dataSuccess.
        recyclerView.setLoadingMoreEnabled(false);
        adapter.setOnCharmClickListener(new CharmDayAdapter.OnCharmClickListener() {
            @Override
            public void onClickHead(String userId) {
                // Tapping one's own row does nothing: the stored "id" is compared as a string with
                // userId, and an id of 0 or less skips this check.
                if (SPManager.getInstance().getInt("id") > 0) {
                    if (String.valueOf(SPManager.getInstance().getInt("id")).equals(userId)) {
                        return;
                    }
                }
                //判断性别
                if (sexType.equals("0") && !BaseUtils.isNull(UserController.getInstance().getCurrentLocalUser())) {
                    if (UserController.getInstance().getSex() == 0) {
                        return;
                    }
                } else if (sexType.equals("1") && !BaseUtils.isNull(UserController.getInstance().getCurrentLocalUser())) {
                    if (UserController.getInstance().getSex() == 1) {
                        return;
                    }
                }
                ControllerFactory.getCurrentFunctionRouterImpl().gotoDetails(getActivity(), userId);
            }
        });
    }

    @Override
    protected void onFragmentFirstVisible() {
        // Returns early if addViewAction has not yet created the adapter. Boards other than "1"
        // and "5" are not refreshed in onAfterCreate, so this is where they first load.
        if (adapter == null) {
            return;
        }
        charmPresenter.refresh();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day_charm, container, false);
        setRootView(view);
        return view;
    }

    @Override
    protected Presenter getPresenter() {
        // Creates the presenter lazily and returns the same instance on later calls, so the
        // adapter and every refresh call share one charmPresenter.
        if (charmPresenter == null) {
            charmPresenter = new CharmDayPresenter(this);
        }
        return charmPresenter;
    }


    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onAfterCreate, so any setup that call triggers
        // already sees timeType and sexType.
        if (getArguments() != null) {
            timeType = getArguments().getString("t_type");
            sexType = getArguments().getString("p_type");
        }
        super.onAfterCreate(savedInstanceState);
        imagePresenter = new ImagePresenter(0);
        // timeType must be non-null here. Only "1" and "5", the first tab of each board type in
        // CharmFragment, load at once. The "5" board loads after a 500 ms delay posted on the
        // current thread's Handler.
        charmPresenter.setRankingType(timeType);
        if (timeType.equals("1")) {
            charmPresenter.refresh();
        } else if (timeType.equals("5")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    charmPresenter.refresh();
                }
            }, 500);
        }
    }

    @Override
    public void dataSuccess(MlListP mlListP) {
        // A null or empty list changes nothing here; clearing is left to empty().
        if (!BaseUtils.isEmptyList(mlListP.getList()) && mlListP.getList().size() > 0) {
            // On a refresh (getLoading true), items 0 to 2 go to the header and the list adapter
            // gets the rest. For 5 entries, the adapter shows 2 rows. Otherwise the whole page is
            // handed to the adapter.
            if (charmPresenter.getLoading()) {
                // Example: with 2 entries, Math.min gives 2, so the adapter gets subList(2, 2), an
                // empty list, and the header shows both entries.
                adapter.setData(mlListP.getList().subList(Math.min(3, mlListP.getList().size()), mlListP.getList().size()));
                // bindTopThree gets the full list, not the sublist.
                bindTopThree(mlListP.getList());
            } else {
                adapter.setData(mlListP.getList());
            }
        }
    }

    @Override
    public void empty() {
        // Only the rows are cleared; the header keeps whatever the last bindTopThree set.
        adapter.clearData();
    }

    /**
     * 绑定榜单前三名
     *
     * @param list 榜单数据
     */
    private void bindTopThree(final List<MlListB> list) {
        // An empty list hides both first-place panels. With fewer than three entries the loop
        // stops early, and the unused podium slots keep their earlier text and images.
        if (list.size() == 0) {
            hideView(charmLayout4);
            hideView(heroismLayout4);
        }
        // Podium slot i is filled from list.get(i) for each i below min(size, 3); for 5 entries
        // the loop runs for 0, 1 and 2.
        for (int i = 0; i < (list.size() < 3 ? list.size() : 3); i++) {
            if (i == 0) {
                // Both panels are hidden first, then sexType decides which one is shown below; a
                // null first entry leaves both hidden.
                hideView(charmLayout4);
                hideView(heroismLayout4);
                if (!BaseUtils.isNull(list.get(i))) {
                    // Empty fields are skipped rather than cleared, so text from an earlier bind
                    // stays on screen.
                    if (!BaseUtils.isEmptyString(list.get(i).getU_nick())) {
                        name1.setText(list.get(i).getU_nick());
                    }
                    if (!BaseUtils.isEmptyString(list.get(i).getS_icon())) {
                        // The placeholder in slot 1 follows the entry's own getU_sex ("0" gives
                        // the women's avatar), as in slot 3, while slot 2 uses sexType.
                        imagePresenter.displayImage(true, list.get(i).getS_icon(), avatarView1, "0".equals(list.get(i).getU_sex()) ? R.drawable.avatar_default_women : R.drawable.avatar_default_man);
                    }
                    if (sexType.equals("0")) {
                        // On board "0" the score is getU_mlz with a text suffix; otherwise getU_ub
                        // is shown without a suffix. Both go through CommonUtils.formatCount.
                        value1.setText(CommonUtils.formatCount(list.get(i).getU_mlz()) + "魅力");
                    } else {
                        value1.setText(CommonUtils.formatCount(list.get(i).getU_ub()));
                    }

                    AddVipImgUtils.setVipLevelIcon(vipCode1, list.get(i).getVip_code());
                    // Copied into a final local so the listener can use it; on a tap it reads
                    // list.get(position) from the list passed to this bind.
                    final int position = i;
                    avatarView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unlike onClickHead in addViewAction, the podium taps check only the
                            // current user's id, not the board's sex.
                            if (SPManager.getInstance().getInt("id") > 0) {
                                if (String.valueOf(SPManager.getInstance().getInt("id")).equals(list.get(position).getId())) {
                                    return;
                                }
                            }
                            ControllerFactory.getCurrentFunctionRouterImpl().gotoDetails(getActivity(), list.get(position).getId());
                        }
                    });

                    if (sexType.equals("0")) {
                        showView(charmLayout4);
                        hideView(heroismLayout4);
                        if (!BaseUtils.isEmptyString(list.get(i).getU_nick())) {
                            charmName4.setText(list.get(i).getU_nick());
                        }
                        if (!BaseUtils.isEmptyString(list.get(i).getS_icon())) {
                            imagePresenter.displayImage(true, list.get(i).getS_icon(), charmPhoto4, R.drawable.avatar_default_round);
                        }
                        if (!BaseUtils.isEmptyString(list.get(i).getU_bir())) {
                            // TimeUtil.calculateAge computes the age from the birth string, and
                            // concatenation with "" turns it into text.
                            age4.setText("" + TimeUtil.calculateAge(list.get(i).getU_bir()));
                        }
                        if (!BaseUtils.isEmptyString(list.get(i).getU_sex())) {
                            // "1" selects the boy icon; any other non-empty value selects the girl
                            // icon.
                            if (list.get(i).getU_sex().equals("1")) {
                                sexIcon4.setImageResource(R.drawable.ic_home_boy_whrite);
                            } else {
                                sexIcon4.setImageResource(R.drawable.ic_home_girl_whrite);
                            }
                        }
                        if (!BaseUtils.isEmptyString(list.get(i).getU_city())) {
                            city4.setText(list.get(i).getU_city());
                        }
                        charmValue4.setText(CommonUtils.formatCount(list.get(i).getU_mlz()));

                        // TimeUtil.formatHours converts the total online time to hours, and the
                        // result is inserted at %s in the label.
                        String tvOnlineTime4Str = String.format("累计在线时间%s小时", TimeUtil.formatHours(list.get(i).getAll_online_time()));
                        onlineTime4.setText(tvOnlineTime4Str);


                        // Podium slots use setVipLevelIcon, while both first-place panels use
                        // setHeaderBorder for their VIP image.
                        AddVipImgUtils.setHeaderBorder(vipCodeCharm4, list.get(i).getVip_code());
                        final int position1 = i;
                        charmPhoto4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (SPManager.getInstance().getInt("id") > 0) {
                                    if (String.valueOf(SPManager.getInstance().getInt("id")).equals(list.get(position1).getId())) {
                                        return;
                                    }
                                }
                                ControllerFactory.getCurrentFunctionRouterImpl().gotoDetails(getActivity(), list.get(position1).getId());
                            }
                        });

                    } else {
                        // On boards other than "0" the heroism panel shows only the photo, the
                        // name and the getU_ub score; no age, city or online time is bound.
                        hideView(charmLayout4);
                        showView(heroismLayout4);
                        if (!BaseUtils.isEmptyString(list.get(i).getS_icon())) {
                            imagePresenter.displayImage(true, list.get(i).getS_icon(), heroismPhoto4, R.drawable.avatar_default_round);
                        }
                        if (!BaseUtils.isEmptyString(list.get(i).getU_nick())) {
                            heroismName4.setText("" + list.get(i).getU_nick());
                        }
                        heroismValue4.setText(CommonUtils.formatCount(list.get(i).getU_ub()));

                        AddVipImgUtils.setHeaderBorder(vipCodeHeroism4, list.get(i).getVip_code());
                        final int position2 = i;

                        heroismPhoto4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (SPManager.getInstance().getInt("id") > 0) {
                                    if (String.valueOf(SPManager.getInstance().getInt("id")).equals(list.get(position2).getId())) {
                                        return;
                                    }
                                }
                                ControllerFactory.getCurrentFunctionRouterImpl().gotoDetails(getActivity(), list.get(position2).getId());
                            }
                        });
                    }
                }
            } else if (i == 1) {
                if (!BaseUtils.isNull(list.get(i))) {
                    if (!BaseUtils.isEmptyString(list.get(i).getU_nick())) {
                        name2.setText(list.get(i).getU_nick());
                    }
                    if (!BaseUtils.isEmptyString(list.get(i).getS_icon())) {
                        imagePresenter.displayImage(true, list.get(i).getS_icon(), avatarView2, "0".equals(sexType) ? R.drawable.avatar_default_women : R.drawable.avatar_default_man);
                    }
                    if (sexType.equals("0")) {
                        value2.setText(CommonUtils.formatCount(list.get(i).getU_mlz()) + "魅力");
                    } else {
                        value2.setText(CommonUtils.formatCount(list.get(i).getU_ub()));
                    }

                    AddVipImgUtils.setVipLevelIcon(vipCode2, list.get(i).getVip_code());
                    final int position = i;
                    avatarView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (SPManager.getInstance().getInt("id") > 0) {
                                if (String.valueOf(SPManager.getInstance().getInt("id")).equals(list.get(position).getId())) {
                                    return;
                                }
                            }

                            ControllerFactory.getCurrentFunctionRouterImpl().gotoDetails(getActivity(), list.get(position).getId());
                        }
                    });
                }
            } else if (i == 2) {
                if (!BaseUtils.isNull(list.get(i))) {
                    if (!BaseUtils.isEmptyString(list.get(i).getU_nick())) {
                        name3.setText(list.get(i).getU_nick());
                    }
                    if (!BaseUtils.isEmptyString(list.get(i).getS_icon())) {
                        imagePresenter.displayImage(true, list.get(i).getS_icon(), avatarView3, "0".equals(list.get(i).getU_sex()) ? R.drawable.avatar_default_women : R.drawable.avatar_default_man);
                    }
                    if (sexType.equals("0")) {
                        value3.setText(CommonUtils.formatCount(list.get(i).getU_mlz()) + "魅力");
                    } else {
                        value3.setText(CommonUtils.formatCount(list.get(i).getU_ub()));
                    }

                    AddVipImgUtils.setVipLevelIcon(vipCode3, list.get(i).getVip_code());
                    final int position = i;
                    avatarView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (SPManager.getInstance().getInt("id") > 0) {
                                if (String.valueOf(SPManager.getInstance().getInt("id")).equals(list.get(position).getId())) {
                                    return;
                                }
                            }

                            ControllerFactory.getCurrentFunctionRouterImpl().gotoDetails(getActivity(), list.get(position).getId());
                        }
                    });
                }
            }
        }
    }


    @Override
    public void requestDataFinish() {
        // recyclerView is null after onDestroyView, so this check keeps a late presenter callback
        // from touching it. Both the refresh indicator and the load-more indicator are stopped.
        super.requestDataFinish();
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void followSuccess(FollowUserP followUser, String pid) {

    }

    @Override
    public void followSuccessWithIndex(FollowUserP followUser, String id, int position) {
        // The row's follow state is updated before the response is checked, so it changes even
        // when the response list is empty.
        adapter.updateFollowState(position);
        // Only a response with at least one list entry triggers the analytics event and the chat
        // message.
        if (!BaseUtils.isNull(followUser) && !BaseUtils.isEmptyList(followUser.getList()) && followUser.getList().size() > 0) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("pid", id);
            map.put("uid", SPManager.getInstance().getInt("id"));
            // Logs the "user_attention" event, with the followed id as pid and the stored current
            // user id as uid.
            MobclickAgent.onEventObject(getActivity(), "user_attention", map);

            // Builds a fixed greeting for the followed user. Its room id comes from getR_name of
            // the first response entry, and its pid is the followed user's id.
            SendMsgB sendChat = new SendMsgB();
            sendChat.setType("say");
            sendChat.setTyp("0");
            sendChat.setRid(followUser.getList().get(0).getR_name());
            sendChat.setPid(id);
            sendChat.setVip_code("1");
            sendChat.setMsg("我关注了你，一起来聊聊吧！");
            UserController.getInstance().sendChatMessage(sendChat);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (recyclerView != null) {
            // Nulling the field after destroy lets requestDataFinish see that the view is gone.
            recyclerView.destroy();
            recyclerView = null;
        }

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Pull to refresh reloads the board through the presenter, and the results arrive in
        // dataSuccess.
        charmPresenter.refresh();
    }
}
