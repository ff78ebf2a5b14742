/*
 * Screen where the user picks profile tags in up to five groups: figure and looks, personality,
 * hobbies, current status, and one further optional group. It is used both as a sign-up step and
 * from settings. The presenter loads the groups in initData and passes them to dateSuccess, which
 * stores them in likeTagPS, shows one tag layout per group and preselects any names found in the
 * current local user's like-tag string. Each group's select listener rewrites that group's
 * StringBuffer, and the next button joins the buffers into one comma-separated string for
 * presenter.saveTagList. On updateSuccess, a settings caller simply closes, while the sign-up flow
 * promotes the provisional user, logs in and restarts at MainActivity.
 */
package com.app.uwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.LikeTagP;
import com.app.baseproduct.net.model.protocol.bean.LikeTagB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.view.flowlayout.FlowLayout;
import com.app.baseproduct.view.flowlayout.TagAdapter;
import com.app.baseproduct.view.flowlayout.TagFlowLayout;
import com.app.uwo.R;
import com.app.uwo.db.GreenDaoManager;
import com.app.uwo.iview.IInterestSelectView;
import com.app.uwo.presenter.InterestSelectPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class InterestWoManSelectActivity extends UBaseActivity implements IInterestSelectView {
    /**
     * Built lazily by getPresenter. initData and the next button read this field directly, so they
     * depend on getPresenter having run before them.
     */
    private InterestSelectPresenter presenter;
    /**
     * The group title views receive each group's server-supplied s_name in dateSuccess when it is
     * non-empty, replacing whatever text the layout gives them.
     */
    private TextView tv_next, tv_identity,tv_body_appearance,tv_disposition,tv_like,tv_current_status,tv_more,tv_completeinfo;
    private String[] mVals_identity = new String[]{"学生", "公司职员", "主播", "演员/模特", "自由职业"};
    private String[] mVals_body_appearance = new String[]{"性感苗条", "肤白貌美", "风姿卓越", "可爱嘤嘤嘤", "美若天仙"};
    private String[] mVals_disposition = new String[]{"感性", "可爱", "成熟", "文艺", "幽默", "温柔"};
    private String[] mVals_like = new String[]{"电影&电视", "棋牌&电竞", "逛街&美食", "穿搭&美妆", "唱歌&跳舞"};
    private String[] mVals_current_status = new String[]{"单身", "失恋", "不婚", "离婚", "丧偶"};


    /**
     * Index 0 to 4 of likeTagPS map in order to body appearance, disposition, like, current status
     * and more.
     */
    private TagFlowLayout flow_layout_body_appearance, flow_layout_disposition, flow_layout_like, flow_layout_current_status,flow_layout_more;
    private LinearLayout ll_identity,ll_body_appearance,ll_disposition,ll_like,ll_current_status, ll_more;
    /**
     * Scratch set shared by all five select listeners. Each callback clears it first, so it only
     * ever holds the positions from the latest callback.
     */
    private Set<Integer> identity = new HashSet<>();
    /**
     * Each buffer holds the chosen names of one group, each followed by ",". It is filled by
     * preselection in dateSuccess and rebuilt by that group's listener, and the next button
     * concatenates all five.
     */
    private StringBuffer sb_body_appearance,sb_disposition,sb_like,sb_current_status,sb_more;
    /**
     * Taken from the "setting" extra. It decides whether back works, whether updateSuccess just
     * finishes, and it is forwarded to saveTagList.
     */
    private boolean isSetting = false;
    /**
     * Read from the "id" extra with default 0. It is sent with saveTagList and, on the sign-up
     * path, stored through SPManager.setId.
     */
    private int mUid;
    /**
     * Tag groups in display order. Listeners and hasTags index into it by group number, so it must
     * hold the same entries that dateSuccess laid out.
     */
    private List<LikeTagP> likeTagPS;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and both extras are in place before super.onCreate is called.
        setContentView(R.layout.activity_interestwomanselect);
        mUid = getIntent().getIntExtra("id", 0);
        isSetting = getIntent().getBooleanExtra("setting", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        if (isSetting)
            super.onBackPressed();
    }


    @Override
    protected Presenter getPresenter() {
        // Created once and then reused, so repeated calls return the same presenter bound to this
        // view.
        if (null == presenter)
            presenter = new InterestSelectPresenter(this);
        return presenter;
    }

    @Override
    protected void initData() {
        // Fresh containers on every initData. The buffers start empty, so only preselection or
        // user taps can fill them.
        likeTagPS = new ArrayList<>();
        sb_body_appearance = new StringBuffer();
        sb_disposition = new StringBuffer();
        sb_like = new StringBuffer();
        sb_current_status = new StringBuffer();
        sb_more = new StringBuffer();
        presenter.loadLikeTags(0);

    }

    /**
     * True only when the group at index exists, is non-null and has a non-empty s_list. For
     * example, with three groups loaded, hasTags(3) is false, so current status is not required at
     * submit.
     */
    private boolean hasTags(int index) {
        return index < likeTagPS.size() && likeTagPS.get(index) != null && !BaseUtils.isEmptyList(likeTagPS.get(index).getS_list());
    }

    @Override
    protected void initListener() {
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects each group's trimmed buffer in group order. Each buffer ends with a
                // comma, so plain concatenation keeps the names separated.
                StringBuffer stringBuffer = new StringBuffer();
                // The groups are checked in display order, and each one's text goes into
                // stringBuffer only once the groups before it are filled or have no tags. At most one toast
                // shows per tap, for the first empty group that has tags, and saveTagList runs only
                // when all four are filled. Before any group has loaded, group 0 is required.
                if ((likeTagPS.isEmpty() || hasTags(0)) && BaseUtils.isEmptyString(sb_body_appearance.toString().trim()))
                    showToast("请选择身材容貌");
                else {
                    stringBuffer.append(sb_body_appearance.toString().trim());
                    if (hasTags(1) && BaseUtils.isEmptyString(sb_disposition.toString().trim()))
                        showToast("请选择性格");
                    else {
                        stringBuffer.append(sb_disposition.toString().trim());
                        if (hasTags(2) && BaseUtils.isEmptyString(sb_like.toString().trim()))
                            showToast("请选择爱好");
                        else {
                            stringBuffer.append(sb_like.toString().trim());
                            if (hasTags(3) && BaseUtils.isEmptyString(sb_current_status.toString().trim()))
                                showToast("请选择当前状态");
                            else {
                                stringBuffer.append(sb_current_status.toString().trim());
                                stringBuffer.append(sb_more.toString().trim());
                                // Each selected name in the five buffers ends with ",", so
                                // dropping only the last character gives a comma-joined list: with
                                // "感性," and "单身," the result is "感性,单身". The "more" group
                                // (sb_more) is appended last and sent too, but its selection is
                                // not required.
                                presenter.saveTagList(mUid, stringBuffer.length() == 0 ? "" : stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1), isSetting);
                            }
                        }

                    }
                }
            }
        });

        // Rebuilds the body appearance buffer from the full set of selected positions, mapping
        // each position to a name in likeTagPS group 0. Picking positions 1 and 3 of names A, B,
        // C, D gives "B,D,", in the set's iteration order.
        flow_layout_body_appearance.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // identity is shared with the other four listeners, so it is cleared before reuse
                // to drop another group's positions.
                identity.clear();
                identity.addAll(selectPosSet);
                Iterator<Integer> iterator = identity.iterator();
                // Clearing before appending means deselecting a tag removes it. An empty selection
                // leaves the buffer empty, which makes the next button show the toast for this
                // group.
                sb_body_appearance.setLength(0);
                while (iterator.hasNext()) {
                    int key = iterator.next();
                    sb_body_appearance.append(likeTagPS.get(0).getS_list().get(key).getS_name() + ",");
                }
            }
        });
        // Same rebuild for disposition, reading names from likeTagPS group 1.
        flow_layout_disposition.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                identity.clear();
                identity.addAll(selectPosSet);
                Iterator<Integer> iterator = identity.iterator();
                sb_disposition.setLength(0);
                while (iterator.hasNext()) {
                    int key = iterator.next();
                    sb_disposition.append(likeTagPS.get(1).getS_list().get(key).getS_name() + ",");
                }
            }
        });
        // Same rebuild for the like group, reading names from likeTagPS group 2.
        flow_layout_like.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                identity.clear();
                identity.addAll(selectPosSet);
                Iterator<Integer> iterator = identity.iterator();
                sb_like.setLength(0);
                while (iterator.hasNext()) {
                    int key = iterator.next();
                    sb_like.append(likeTagPS.get(2).getS_list().get(key).getS_name() + ",");
                }
            }
        });
        // Same rebuild for current status, reading names from likeTagPS group 3.
        flow_layout_current_status.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                identity.clear();
                identity.addAll(selectPosSet);
                Iterator<Integer> iterator = identity.iterator();
                sb_current_status.setLength(0);
                while (iterator.hasNext()) {
                    int key = iterator.next();
                    sb_current_status.append(likeTagPS.get(3).getS_list().get(key).getS_name() + ",");
                }
            }
        });
        // Same rebuild for the more group, reading names from likeTagPS group 4. Its buffer is
        // sent but never checked at submit.
        flow_layout_more.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                identity.clear();
                identity.addAll(selectPosSet);
                Iterator<Integer> iterator = identity.iterator();
                sb_more.setLength(0);
                while (iterator.hasNext()) {
                    int key = iterator.next();
                    sb_more.append(likeTagPS.get(4).getS_list().get(key).getS_name() + ",");
                }
            }
        });
    }

    @Override
    protected void initView() {
        flow_layout_body_appearance = (com.app.baseproduct.view.flowlayout.TagFlowLayout) findViewById(R.id.flow_layout_body_appearance);
        // -1 is passed as the max select count for body appearance, disposition, like and more.
        flow_layout_body_appearance.setMaxSelectCount(-1);
        flow_layout_disposition = (com.app.baseproduct.view.flowlayout.TagFlowLayout) findViewById(R.id.flow_layout_disposition);
        flow_layout_disposition.setMaxSelectCount(-1);
        flow_layout_like = (com.app.baseproduct.view.flowlayout.TagFlowLayout) findViewById(R.id.flow_layout_like);
        flow_layout_like.setMaxSelectCount(-1);
        flow_layout_current_status = (com.app.baseproduct.view.flowlayout.TagFlowLayout) findViewById(R.id.flow_layout_current_status);
        // The current status layout is found here, but its limit is set only at the end of
        // initView.
        flow_layout_more = (com.app.baseproduct.view.flowlayout.TagFlowLayout) findViewById(R.id.flow_layout_more);
        flow_layout_more.setMaxSelectCount(-1);
        tv_next = (TextView) findViewById(R.id.tv_next);
        ll_identity = (LinearLayout) findViewById(R.id.ll_identity);
        ll_body_appearance = (LinearLayout) findViewById(R.id.ll_body_appearance);
        ll_disposition = (LinearLayout) findViewById(R.id.ll_disposition);
        ll_like = (LinearLayout) findViewById(R.id.ll_like);
        ll_current_status = (LinearLayout) findViewById(R.id.ll_current_status);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        tv_identity = (TextView) findViewById(R.id.tv_identity);
        tv_body_appearance = (TextView) findViewById(R.id.tv_body_appearance);
        tv_disposition = (TextView) findViewById(R.id.tv_disposition);
        tv_like = (TextView) findViewById(R.id.tv_like);
        tv_current_status = (TextView) findViewById(R.id.tv_current_status);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_completeinfo = (TextView) findViewById(R.id.tv_completeinfo);
        // Current status is the only group given a max select count of 1.
        flow_layout_current_status.setMaxSelectCount(1);
    }

    @Override
    public void dateSuccess(List<LikeTagP> likeTagPS) {
        // The parameter shadows the field of the same name. The field accumulates the groups for
        // the listeners and hasTags, while the loop below reads the passed list directly.
        this.likeTagPS.addAll(likeTagPS);
        List<String> userTags = new ArrayList<String>();
        UserSimpleB userSimpleB = UserController.getInstance().getCurrentLocalUser();
        if (!BaseUtils.isNull(userSimpleB)) {
            if (!BaseUtils.isEmptyString(userSimpleB.getU_like_tag())) {
                // Spaces are removed before splitting, so " 感性, 单身" becomes "感性,单身" and then the
                // list ["感性", "单身"]. Each entry must match an s_name exactly to be preselected.
                userTags = Arrays.asList(userSimpleB.getU_like_tag().replace(" ", "").split(","));
            }
        }
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Only indexes 0 to 4 have a branch, so any sixth or later group is received but not
        // shown.
        for (int i = 0; i < likeTagPS.size(); i++) {
            if (i == 0) {
                // Group 0 is made visible only when its tag list is non-empty. Groups 1 to 4 are
                // made visible whenever their entry is non-null.
                if (!BaseUtils.isEmptyList(likeTagPS.get(0).getS_list())) {
                    flow_layout_body_appearance.setVisibility(View.VISIBLE);
                    ll_body_appearance.setVisibility(View.VISIBLE);
                    if (!BaseUtils.isEmptyString(likeTagPS.get(0).getS_name())) {
                        tv_body_appearance.setText(likeTagPS.get(0).getS_name());
                    }
                    // Each tag is inflated from item_flow_layout as a TextView. A tag with an
                    // empty name keeps the text from that layout.
                    TagAdapter tagAdapter = new TagAdapter<LikeTagB>(likeTagPS.get(0).getS_list()) {
                        @Override
                        public View getView(FlowLayout parent, int position, LikeTagB likeTagB) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_layout,
                                    flow_layout_body_appearance, false);
                            if (!BaseUtils.isEmptyString(likeTagB.getS_name())) {
                                tv.setText(likeTagB.getS_name());
                            }
                            return tv;
                        }
                    };
                    // Every saved user tag is compared with every tag name in the group, so a name
                    // listed twice in s_list is selected at both positions and appended twice.
                    // User tags from other groups simply do not match.
                    if (!BaseUtils.isEmptyList(userTags)) {
                        Set<Integer> set = new HashSet<>();
                        for (int k = 0; k < userTags.size(); k++) {
                            for (int j = 0; j < likeTagPS.get(0).getS_list().size(); j++) {
                                if (userTags.get(k).equals(likeTagPS.get(0).getS_list().get(j).getS_name())) {
                                    set.add(j);
                                    // The buffer is filled along with the selection, so a user
                                    // with saved tags can press next without tapping anything.
                                    sb_body_appearance.append(userTags.get(k)+",");
                                }
                            }
                        }
                        // The preselected positions are handed to the adapter before it is
                        // attached to the layout.
                        tagAdapter.setSelectedList(set);
                        flow_layout_body_appearance.setAdapter(tagAdapter);
                    } else {
                        flow_layout_body_appearance.setAdapter(tagAdapter);
                    }
                }
            } else if (i == 1) {
                // Disposition section, group 1. Its title and visibility are handled separately
                // from its adapter, which is only built when s_list has entries.
                if (!BaseUtils.isNull(likeTagPS.get(1))) {
                    flow_layout_disposition.setVisibility(View.VISIBLE);
                    ll_disposition.setVisibility(View.VISIBLE);
                    if (!BaseUtils.isEmptyString(likeTagPS.get(1).getS_name())) {
                        tv_disposition.setText(likeTagPS.get(1).getS_name());
                    }
                }
                if (!BaseUtils.isEmptyList(likeTagPS.get(1).getS_list())) {
                    TagAdapter tagAdapter = new TagAdapter<LikeTagB>(likeTagPS.get(1).getS_list()) {
                        @Override
                        public View getView(FlowLayout parent, int position, LikeTagB likeTagB) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_layout,
                                    flow_layout_disposition, false);
                            if (!BaseUtils.isEmptyString(likeTagB.getS_name())) {
                                tv.setText(likeTagB.getS_name());
                            }
                            return tv;
                        }
                    };
                    // Preselection for disposition works as for group 0 and fills sb_disposition.
                    if (!BaseUtils.isEmptyList(userTags)) {
                        Set<Integer> set = new HashSet<>();
                        for (int k = 0; k < userTags.size(); k++) {
                            for (int j = 0; j < likeTagPS.get(1).getS_list().size(); j++) {
                                if (userTags.get(k).equals(likeTagPS.get(1).getS_list().get(j).getS_name())) {
                                    set.add(j);
                                    sb_disposition.append(userTags.get(k)+",");
                                }
                            }
                        }
                        tagAdapter.setSelectedList(set);
                        flow_layout_disposition.setAdapter(tagAdapter);
                    } else {
                        flow_layout_disposition.setAdapter(tagAdapter);
                    }
                }
            } else if (i == 2) {
                // Like section, group 2, laid out the same way as disposition.
                if (!BaseUtils.isNull(likeTagPS.get(2))) {
                    flow_layout_like.setVisibility(View.VISIBLE);
                    ll_like.setVisibility(View.VISIBLE);
                    if (!BaseUtils.isEmptyString(likeTagPS.get(2).getS_name())) {
                        tv_like.setText(likeTagPS.get(2).getS_name());
                    }
                }
                if (!BaseUtils.isEmptyList(likeTagPS.get(2).getS_list())) {
                    TagAdapter tagAdapter = new TagAdapter<LikeTagB>(likeTagPS.get(2).getS_list()) {
                        @Override
                        public View getView(FlowLayout parent, int position, LikeTagB likeTagB) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_layout,
                                    flow_layout_like, false);
                            if (!BaseUtils.isEmptyString(likeTagB.getS_name())) {
                                tv.setText(likeTagB.getS_name());
                            }
                            return tv;
                        }
                    };
                    // Matching saved tags fill sb_like and the like group's preselected positions.
                    if (!BaseUtils.isEmptyList(userTags)) {
                        Set<Integer> set = new HashSet<>();
                        for (int k = 0; k < userTags.size(); k++) {
                            for (int j = 0; j < likeTagPS.get(2).getS_list().size(); j++) {
                                if (userTags.get(k).equals(likeTagPS.get(2).getS_list().get(j).getS_name())) {
                                    set.add(j);
                                    sb_like.append(userTags.get(k)+",");
                                }
                            }
                        }
                        tagAdapter.setSelectedList(set);
                        flow_layout_like.setAdapter(tagAdapter);
                    } else {
                        flow_layout_like.setAdapter(tagAdapter);
                    }
                }
            } else if (i == 3) {
                // Current status section, group 3, laid out the same way as disposition.
                if (!BaseUtils.isNull(likeTagPS.get(3))) {
                    flow_layout_current_status.setVisibility(View.VISIBLE);
                    ll_current_status.setVisibility(View.VISIBLE);
                    if (!BaseUtils.isEmptyString(likeTagPS.get(3).getS_name())) {
                        tv_current_status.setText(likeTagPS.get(3).getS_name());
                    }
                }
                if (!BaseUtils.isEmptyList(likeTagPS.get(3).getS_list())) {
                    TagAdapter tagAdapter = new TagAdapter<LikeTagB>(likeTagPS.get(3).getS_list()) {
                        @Override
                        public View getView(FlowLayout parent, int position, LikeTagB likeTagB) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_layout,
                                    flow_layout_current_status, false);
                            if (!BaseUtils.isEmptyString(likeTagB.getS_name())) {
                                tv.setText(likeTagB.getS_name());
                            }
                            return tv;
                        }
                    };
                    // Matching saved tags fill sb_current_status and the preselected positions.
                    if (!BaseUtils.isEmptyList(userTags)) {
                        Set<Integer> set = new HashSet<>();
                        for (int k = 0; k < userTags.size(); k++) {
                            for (int j = 0; j < likeTagPS.get(3).getS_list().size(); j++) {
                                if (userTags.get(k).equals(likeTagPS.get(3).getS_list().get(j).getS_name())) {
                                    set.add(j);
                                    sb_current_status.append(userTags.get(k)+",");
                                }
                            }
                        }
                        tagAdapter.setSelectedList(set);
                        flow_layout_current_status.setAdapter(tagAdapter);
                    } else {
                        flow_layout_current_status.setAdapter(tagAdapter);
                    }
                }
            }else if (i == 4) {
                // More section, group 4, laid out the same way as disposition.
                if (!BaseUtils.isNull(likeTagPS.get(4))) {
                    flow_layout_more.setVisibility(View.VISIBLE);
                    ll_more.setVisibility(View.VISIBLE);
                    if (!BaseUtils.isEmptyString(likeTagPS.get(4).getS_name())) {
                        tv_more.setText(likeTagPS.get(4).getS_name());
                    }
                }
                if (!BaseUtils.isEmptyList(likeTagPS.get(4).getS_list())) {
                    TagAdapter tagAdapter = new TagAdapter<LikeTagB>(likeTagPS.get(4).getS_list()) {
                        @Override
                        public View getView(FlowLayout parent, int position, LikeTagB likeTagB) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_layout,
                                    flow_layout_more, false);
                            if (!BaseUtils.isEmptyString(likeTagB.getS_name())) {
                                tv.setText(likeTagB.getS_name());
                            }
                            return tv;
                        }
                    };
                    // Matching saved tags fill sb_more and the preselected positions.
                    if (!BaseUtils.isEmptyList(userTags)) {
                        Set<Integer> set = new HashSet<>();
                        for (int k = 0; k < userTags.size(); k++) {
                            for (int j = 0; j < likeTagPS.get(4).getS_list().size(); j++) {
                                if (userTags.get(k).equals(likeTagPS.get(4).getS_list().get(j).getS_name())) {
                                    set.add(j);
                                    sb_more.append(userTags.get(k)+",");
                                }
                            }
                        }
                        tagAdapter.setSelectedList(set);
                        flow_layout_more.setAdapter(tagAdapter);
                    } else {
                        flow_layout_more.setAdapter(tagAdapter);
                    }
                }
            }
        }
    }

    @Override
    public void updateSuccess() {
        // From settings, saving only closes this screen. The sign-up path below finishes the login
        // instead.
        if (isSetting)
            finish();
        else {
            // A non-empty "hasOpenid" value is copied to "third_auth" and then blanked, so a later
            // save does not copy it again.
            if (!TextUtils.isEmpty(SPManager.getInstance().getString("hasOpenid"))) {
                SPManager.getInstance().saveString("third_auth", SPManager.getInstance().getString("hasOpenid"));
                SPManager.getInstance().saveString("hasOpenid", "");
            }
            // The provisional user becomes the current local user and the provisional slot is
            // cleared.
            if(null != UserController.getInstance().getProvisionalCurrentLocalUser()){
                UserController.getInstance().setCurrentLocalUser(UserController.getInstance().getProvisionalCurrentLocalUser());
                UserController.getInstance().setProvisionalCurrentLocalUser(null);
            }
            // The uid from the "id" extra is stored before login is called.
            SPManager.getInstance().setId(mUid);
            UserController.getInstance().login();
            GreenDaoManager.getInstance().init();
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK removes this screen and everything before it from
            // the task, so back from MainActivity cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
