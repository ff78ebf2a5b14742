/*
 * Lets the user pick tags from up to five groups of tags loaded by the presenter and save them as
 * one comma-joined string. Each group has its own TagFlowLayout that allows many selections.
 * onCreate reads the user id and a settings flag from the intent. initData asks the presenter for
 * the groups, and dateSuccess stores them in likeTagPS, fills each layout and preselects the tags
 * already in the current user's u_like_tag. Each group keeps its chosen names in its own
 * StringBuffer. The layout's select listener rewrites that buffer, and the next button reads all
 * five. After a save, updateSuccess either just closes the screen or finishes login and opens
 * MainActivity.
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

public class InterestSelectActivity extends UBaseActivity implements IInterestSelectView {

    private InterestSelectPresenter presenter;
    /**
     * Groups in the order they arrived. Index 0 to 4 maps to the five layouts, the five buffers
     * and the five select listeners, and hasTags looks groups up by the same index. The list stays
     * empty until dateSuccess runs.
     */
    private List<LikeTagP> likeTagPS;
    private TagFlowLayout flow_layout_body_appearance, flow_layout_disposition, flow_layout_like, flow_layout_current_status, flow_layout_more;
    private TextView tv_next, tv_body_appearance, tv_disposition, tv_like, tv_current_status, tv_more;
    private LinearLayout ll_body_appearance, ll_disposition, ll_like, ll_current_status, ll_more;
    /**
     * Per-group selected names, each followed by a comma, for example "a,b,". Preselection in
     * dateSuccess fills them, each group's select listener rewrites them, and the next button
     * joins them in group order.
     */
    private StringBuffer sb_body_appearance, sb_disposition, sb_like, sb_current_status, sb_more;
    private String[] mVals_identity = {"学生", "公司职员", "主播", "演员/模特", "自由职业"};
    private String[] mVals_body_appearance = {"性感苗条", "肤白貌美", "风姿卓越", "可爱嘤嘤嘤", "美若天仙"};
    private String[] mVals_disposition = {"感性", "可爱", "成熟", "文艺", "幽默", "温柔"};
    private String[] mVals_like = {"电影&电视", "棋牌&电竞", "逛街&美食", "穿搭&美妆", "唱歌&跳舞"};
    private String[] mVals_current_status = {"单身", "失恋", "不婚", "离婚", "丧偶"};
    /**
     * Scratch set shared by all five select listeners. Each listener clears and refills it before
     * iterating, so it only ever holds the positions from the latest callback.
     */
    private Set<Integer> identity = new HashSet<>();
    /**
     * User id from the "id" extra, or 0 when the extra is absent. It is passed to saveTagList and,
     * after a save outside settings, stored with SPManager.setId.
     */
    private int mUid;
    /**
     * True when the activity was started with the "setting" extra. It decides whether back works
     * and whether a successful save only closes the screen.
     */
    private boolean isSetting = false;
    private TextView tv_completeinfo;
    private TextView tv_completeinfo_2;

    @Override
    protected Presenter getPresenter() {
        // The presenter is created on the first call and reused afterwards. initData and the click
        // handler read the field directly, so they depend on it having been set here first.
        if (null == this.presenter) {
            this.presenter = new InterestSelectPresenter((this));
        }
        return this.presenter;
    }

    @Override
    protected void initData() {
        // The list and buffers have to exist before dateSuccess appends preselected names and
        // before any select listener writes to them.
        likeTagPS = new ArrayList<>();
        sb_body_appearance = new StringBuffer();
        sb_disposition = new StringBuffer();
        sb_like = new StringBuffer();
        sb_current_status = new StringBuffer();
        sb_more = new StringBuffer();
        presenter.loadLikeTags(1);
    }

    /**
     * True only when the group at this index has been loaded, is non-null and holds at least one
     * tag. For example, if three groups are loaded, hasTags(4) is false and the fifth group is not
     * required. The size check also keeps likeTagPS.get from going out of range.
     */
    private boolean hasTags(int index) {
        return index < likeTagPS.size() && likeTagPS.get(index) != null && !BaseUtils.isEmptyList(likeTagPS.get(index).getS_list());
    }

    @Override
    protected void initListener() {
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group strings are added in group order 0 to 4. Each group that has tags must be
                // non-empty, and the first empty one stops the save with a toast. Before any group
                // has loaded, group 0 is required, so saved tags are not replaced by nothing.
                StringBuffer tagbuffer = new StringBuffer();
                if ((likeTagPS.isEmpty() || hasTags(0)) && BaseUtils.isEmptyString(sb_body_appearance.toString().trim())) {
                    showToast("请选择主播身份");
                    return;
                }
                tagbuffer.append(sb_body_appearance.toString().trim());
                if (hasTags(1) && BaseUtils.isEmptyString(sb_disposition.toString().trim())) {
                    showToast("请选择主播身材容貌");
                    return;
                }
                tagbuffer.append(sb_disposition.toString().trim());
                if (hasTags(2) && BaseUtils.isEmptyString(sb_like.toString().trim())) {
                    showToast("请选择主播性格");
                    return;
                }
                tagbuffer.append(sb_like.toString().trim());
                if (hasTags(3) && BaseUtils.isEmptyString(sb_current_status.toString().trim())) {
                    showToast("请选择主播爱好");
                    return;
                }
                tagbuffer.append(sb_current_status.toString().trim());
                if (hasTags(4) && BaseUtils.isEmptyString(sb_more.toString().trim())) {
                    showToast("请选择主播当前状态");
                    return;
                }
                tagbuffer.append(sb_more.toString().trim());
                // Every appended group ends with ",", so the last character is always a trailing
                // comma and is dropped here. For example, "a,b,c," becomes "a,b,c". When no group has
                // tags, the buffer is empty and is saved as is.
                presenter.saveTagList(mUid, tagbuffer.length() == 0 ? "" : tagbuffer.toString().substring(0, tagbuffer.toString().length() - 1), isSetting);
            }
        });
        // Positions in selectPosSet index this group's s_list, because dateSuccess builds the
        // adapter on that same list. The buffer is cleared and rebuilt from the whole selection
        // every time, so a deselected tag drops out. Names follow the set's iteration order, not
        // the order of taps.
        flow_layout_body_appearance.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                identity.clear();
                identity.addAll(selectPosSet);
                Iterator<Integer> iterator = identity.iterator();
                sb_body_appearance.setLength(0);
                while (iterator.hasNext()) {
                    int i = iterator.next().intValue();
                    sb_body_appearance.append(likeTagPS.get(0).getS_list().get(i).getS_name() + ",");
                }
            }
        });
        // Same rebuild as for group 0, reading group 1's tags into sb_disposition.
        flow_layout_disposition.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                identity.clear();
                identity.addAll(selectPosSet);
                Iterator<Integer> iterator = identity.iterator();
                sb_disposition.setLength(0);
                while (iterator.hasNext()) {
                    int i = iterator.next().intValue();
                    sb_disposition.append(likeTagPS.get(1).getS_list().get(i).getS_name() + ",");
                }
            }
        });
        // Same rebuild, reading group 2's tags into sb_like.
        flow_layout_like.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                identity.clear();
                identity.addAll(selectPosSet);
                Iterator<Integer> iterator = identity.iterator();
                sb_like.setLength(0);
                while (iterator.hasNext()) {
                    int i = iterator.next().intValue();
                    sb_like.append(likeTagPS.get(2).getS_list().get(i).getS_name() + ",");
                }
            }
        });
        // Same rebuild, reading group 3's tags into sb_current_status.
        flow_layout_current_status.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                identity.clear();
                identity.addAll(selectPosSet);
                Iterator<Integer> iterator = identity.iterator();
                sb_current_status.setLength(0);
                while (iterator.hasNext()) {
                    int i = iterator.next().intValue();
                    sb_current_status.append(likeTagPS.get(3).getS_list().get(i).getS_name() + ",");
                }
            }
        });
        // Same rebuild, reading group 4's tags into sb_more.
        flow_layout_more.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                identity.clear();
                identity.addAll(selectPosSet);
                Iterator<Integer> iterator = identity.iterator();
                sb_more.setLength(0);
                while (iterator.hasNext()) {
                    int i = iterator.next().intValue();
                    sb_more.append(likeTagPS.get(4).getS_list().get(i).getS_name() + ",");
                }
            }
        });
    }

    @Override
    protected void initView() {
        flow_layout_body_appearance = (TagFlowLayout) findViewById(R.id.flow_layout_body_appearance);
        flow_layout_body_appearance.setMaxSelectCount(-1);//允许选择的最大数;1表示单选；-1表示全选
        flow_layout_disposition = (TagFlowLayout) findViewById(R.id.flow_layout_disposition);
        flow_layout_disposition.setMaxSelectCount(-1);//允许选择的最大数;1表示单选；-1表示全选
        flow_layout_like = (TagFlowLayout) findViewById(R.id.flow_layout_like);
        flow_layout_like.setMaxSelectCount(-1);//允许选择的最大数;1表示单选；-1表示全选
        flow_layout_current_status = (TagFlowLayout) findViewById(R.id.flow_layout_current_status);
        flow_layout_more = (TagFlowLayout) findViewById(R.id.flow_layout_more);
        flow_layout_more.setMaxSelectCount(-1);//允许选择的最大数;1表示单选；-1表示全选
        tv_next = (TextView) findViewById(R.id.tv_next);
        ll_body_appearance = (LinearLayout) findViewById(R.id.ll_body_appearance);
        ll_disposition = (LinearLayout) findViewById(R.id.ll_disposition);
        ll_like = (LinearLayout) findViewById(R.id.ll_like);
        ll_current_status = (LinearLayout) findViewById(R.id.ll_current_status);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        tv_body_appearance = (TextView) findViewById(R.id.tv_body_appearance);
        tv_disposition = (TextView) findViewById(R.id.tv_disposition);
        tv_like = (TextView) findViewById(R.id.tv_like);
        tv_current_status = (TextView) findViewById(R.id.tv_current_status);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_completeinfo = (TextView) findViewById(R.id.tv_completeinfo);
        // This layout's selection limit is set here, after the other views are found. Like the
        // other four, it allows any number of tags.
        flow_layout_current_status.setMaxSelectCount(-1);//允许选择的最大数;1表示单选；-1表示全选
    }

    @Override
    public void onBackPressed() {
        // When the screen was not opened from settings, back is ignored. A successful save, which
        // leads to updateSuccess, is then the way to leave.
        if (isSetting)
            super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view and both extras are set before super.onCreate. Anything the base class
        // does during onCreate therefore already sees the layout, mUid and isSetting.
        setContentView(R.layout.activity_interestselect);
        mUid = getIntent().getIntExtra("id", 0);
        isSetting = getIntent().getBooleanExtra("setting", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dateSuccess(List<LikeTagP> data) {
        // Groups are appended to likeTagPS in data's order. The listeners and hasTags read groups
        // by that position.
        likeTagPS.addAll(data);
        final List<String> likeTagLsit = new ArrayList<>();
        final UserSimpleB mUser = UserController.getInstance().getCurrentLocalUser();
        // The saved tags have all spaces removed and are split on commas. For example, "a, b,c"
        // becomes [a, b, c]. With no user or no saved tags, the list stays empty and nothing is
        // preselected.
        if (!BaseUtils.isNull(mUser) && !BaseUtils.isEmptyString(mUser.getU_like_tag())) {
            String u_like_tag = mUser.getU_like_tag().replace(" ", "");
            String tag[] = u_like_tag.split(",");
            likeTagLsit.addAll(Arrays.asList(tag));
        }
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Only indices 0 to 4 have a layout. Any later groups are kept in likeTagPS but are not
        // shown.
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                // Group 0's section is shown only when it has tags. Groups 1 to 4 are shown
                // whenever the group object is non-null, even if their list is empty, and then
                // they get no adapter.
                if (!BaseUtils.isEmptyList(data.get(0).getS_list())) {
                    flow_layout_body_appearance.setVisibility(View.VISIBLE);
                    ll_body_appearance.setVisibility(View.VISIBLE);
                    if (!BaseUtils.isEmptyString(data.get(0).getS_name())) tv_body_appearance.setText(data.get(0).getS_name());
                    // The adapter wraps the group's own s_list. Each tag is inflated from
                    // item_flow_layout without being attached, and its text is set only when the
                    // name is non-empty.
                    TagAdapter<LikeTagB> tagAdapter = new TagAdapter<LikeTagB>(data.get(0).getS_list()) {
                        @Override
                        public View getView(FlowLayout parent, int position, LikeTagB s) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_layout,
                                    flow_layout_body_appearance, false);
                            if (!BaseUtils.isEmptyString(s.getS_name())) tv.setText(s.getS_name());
                            return tv;
                        }
                    };
                    // Every saved tag is compared with every name in the group using exact equals.
                    // Each match selects that position and appends the name to the group's buffer,
                    // so the buffer matches the preselection without any tap. For example, saved
                    // tags [x, z] and group names [x, y, z] give select {0, 2} and the buffer
                    // "x,z,".
                    if (!BaseUtils.isEmptyList(likeTagLsit)) {
                        Set<Integer> select = new HashSet<>();
                        for (int j = 0; j < likeTagLsit.size(); j++) {
                            for (int k = 0; k < data.get(0).getS_list().size(); k++) {
                                if (likeTagLsit.get(j).equals(data.get(0).getS_list().get(k).getS_name())) {
                                    select.add(k);
                                    sb_body_appearance.append(likeTagLsit.get(j) + ",");
                                }
                            }
                        }
                        // The selection is set on the adapter before the adapter is attached to
                        // the layout.
                        tagAdapter.setSelectedList(select);
                        flow_layout_body_appearance.setAdapter(tagAdapter);
                    } else
                        flow_layout_body_appearance.setAdapter(tagAdapter);

                }
            } else if (i == 1) {
                if (!BaseUtils.isNull(data.get(1))) {
                    flow_layout_disposition.setVisibility(View.VISIBLE);
                    ll_disposition.setVisibility(View.VISIBLE);
                    if (!BaseUtils.isEmptyString(data.get(1).getS_name())) tv_disposition.setText(data.get(1).getS_name());
                }
                // Unlike group 0, the tag list is checked apart from the visibility step. A
                // visible group with no tags has a title but no tags and no adapter.
                if (!BaseUtils.isEmptyList(data.get(1).getS_list())) {
                    TagAdapter<LikeTagB> tagAdapter = new TagAdapter<LikeTagB>(data.get(1).getS_list()) {
                        @Override
                        public View getView(FlowLayout parent, int position, LikeTagB s) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_layout,
                                    flow_layout_disposition, false);
                            if (!BaseUtils.isEmptyString(s.getS_name())) tv.setText(s.getS_name());
                            return tv;
                        }
                    };
                    // Preselection works as in group 0 and fills sb_disposition.
                    if (!BaseUtils.isEmptyList(likeTagLsit)) {
                        Set<Integer> select = new HashSet<>();
                        for (int j = 0; j < likeTagLsit.size(); j++) {
                            for (int k = 0; k < data.get(1).getS_list().size(); k++) {
                                if (likeTagLsit.get(j).equals(data.get(1).getS_list().get(k).getS_name())) {
                                    select.add(k);
                                    sb_disposition.append(likeTagLsit.get(j) + ",");
                                }
                            }
                        }
                        tagAdapter.setSelectedList(select);
                        flow_layout_disposition.setAdapter(tagAdapter);
                    } else
                        flow_layout_disposition.setAdapter(tagAdapter);

                }
            } else if (i == 2) {
                if (!BaseUtils.isNull(data.get(2))) {
                    flow_layout_like.setVisibility(View.VISIBLE);
                    ll_like.setVisibility(View.VISIBLE);
                    if (!BaseUtils.isEmptyString(data.get(2).getS_name())) tv_like.setText(data.get(2).getS_name());
                }
                if (!BaseUtils.isEmptyList(data.get(2).getS_list())) {
                    TagAdapter<LikeTagB> tagAdapter = new TagAdapter<LikeTagB>(data.get(2).getS_list()) {

                        @Override
                        public View getView(FlowLayout parent, int position, LikeTagB s) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_layout,
                                    flow_layout_like, false);
                            if (!BaseUtils.isEmptyString(s.getS_name())) tv.setText(s.getS_name());
                            return tv;
                        }
                    };
                    // Preselection works as in group 0 and fills sb_like.
                    if (!BaseUtils.isEmptyList(likeTagLsit)) {
                        Set<Integer> select = new HashSet<>();
                        for (int j = 0; j < likeTagLsit.size(); j++) {
                            for (int k = 0; k < data.get(2).getS_list().size(); k++) {
                                if (likeTagLsit.get(j).equals(data.get(2).getS_list().get(k).getS_name())) {
                                    select.add(k);
                                    sb_like.append(likeTagLsit.get(j) + ",");
                                }
                            }
                        }
                        tagAdapter.setSelectedList(select);
                        flow_layout_like.setAdapter(tagAdapter);
                    } else
                        flow_layout_like.setAdapter(tagAdapter);

                }
            } else if (i == 3) {
                if (!BaseUtils.isNull(data.get(3))) {
                    flow_layout_current_status.setVisibility(View.VISIBLE);
                    ll_current_status.setVisibility(View.VISIBLE);
                    if (!BaseUtils.isEmptyString(data.get(3).getS_name())) tv_current_status.setText(data.get(3).getS_name());
                }
                if (!BaseUtils.isEmptyList(data.get(3).getS_list())) {
                    TagAdapter<LikeTagB> tagAdapter = new TagAdapter<LikeTagB>(data.get(3).getS_list()) {

                        @Override
                        public View getView(FlowLayout parent, int position, LikeTagB s) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_layout,
                                    flow_layout_current_status, false);
                            if (!BaseUtils.isEmptyString(s.getS_name())) tv.setText(s.getS_name());
                            return tv;
                        }
                    };
                    // Preselection works as in group 0 and fills sb_current_status.
                    if (!BaseUtils.isEmptyList(likeTagLsit)) {
                        Set<Integer> select = new HashSet<>();
                        for (int j = 0; j < likeTagLsit.size(); j++) {
                            for (int k = 0; k < data.get(3).getS_list().size(); k++) {
                                if (likeTagLsit.get(j).equals(data.get(3).getS_list().get(k).getS_name())) {
                                    select.add(k);
                                    sb_current_status.append(likeTagLsit.get(j) + ",");
                                }
                            }
                        }
                        tagAdapter.setSelectedList(select);
                        flow_layout_current_status.setAdapter(tagAdapter);
                    } else
                        flow_layout_current_status.setAdapter(tagAdapter);

                }
            } else if (i == 4) {
                if (!BaseUtils.isNull(data.get(4))) {
                    flow_layout_more.setVisibility(View.VISIBLE);
                    ll_more.setVisibility(View.VISIBLE);
                    if (!BaseUtils.isEmptyString(data.get(4).getS_name())) tv_more.setText(data.get(4).getS_name());
                }
                if (!BaseUtils.isEmptyList(data.get(4).getS_list())) {
                    TagAdapter<LikeTagB> tagAdapter = new TagAdapter<LikeTagB>(data.get(4).getS_list()) {

                        @Override
                        public View getView(FlowLayout parent, int position, LikeTagB s) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_layout,
                                    flow_layout_more, false);
                            if (!BaseUtils.isEmptyString(s.getS_name())) tv.setText(s.getS_name());
                            return tv;
                        }
                    };
                    // Preselection works as in group 0 and fills sb_more.
                    if (!BaseUtils.isEmptyList(likeTagLsit)) {
                        Set<Integer> select = new HashSet<>();
                        for (int j = 0; j < likeTagLsit.size(); j++) {
                            for (int k = 0; k < data.get(4).getS_list().size(); k++) {
                                if (likeTagLsit.get(j).equals(data.get(4).getS_list().get(k).getS_name())) {
                                    select.add(k);
                                    sb_more.append(likeTagLsit.get(j) + ",");
                                }
                            }
                        }
                        tagAdapter.setSelectedList(select);
                        flow_layout_more.setAdapter(tagAdapter);
                    } else
                        flow_layout_more.setAdapter(tagAdapter);

                }
            }
        }
    }

    @Override
    public void updateSuccess() {
        // When opened from settings, a successful save only closes the screen and leaves login
        // state unchanged.
        if (isSetting)
            finish();
        else {
            // A stored "hasOpenid" value is copied to "third_auth" and then cleared, so each value
            // is moved only once.
            if (!TextUtils.isEmpty(SPManager.getInstance().getString("hasOpenid"))) {
                SPManager.getInstance().saveString("third_auth", SPManager.getInstance().getString("hasOpenid"));
                SPManager.getInstance().saveString("hasOpenid", "");
            }
            // If a provisional user exists, it becomes the current local user and the provisional
            // slot is cleared.
            if (UserController.getInstance().getProvisionalCurrentLocalUser() != null) {
                UserController.getInstance().setCurrentLocalUser(UserController.getInstance().getProvisionalCurrentLocalUser());
                UserController.getInstance().setProvisionalCurrentLocalUser(null);
            }
            // The id, the current user and the saved keys are all set before login() and
            // initDatabase() are called.
            SPManager.getInstance().setId(mUid);
            UserController.getInstance().login();
            GreenDaoManager.getInstance().initDatabase();
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the existing task before MainActivity
            // starts, so back from MainActivity cannot return to this screen. finish() ends this
            // activity as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
