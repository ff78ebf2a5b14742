/*
 * Shows a screen where the user rates another user with one of three levels, picks tags from that
 * level's tag group, may type extra text for the lowest level, and submits. initData reads the
 * intent extras and asks the presenter for the other user's profile and for the tag groups.
 * dataSuccess stores the groups and checks the top-level button. The radio listener then fills the
 * flow layout from the group whose index equals mAppraiseLevel. The tag listener rebuilds a
 * comma-joined string of the chosen tag names, which the next button trims and submits, and the
 * back key does nothing.
 */
package com.app.uwo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.AppraiseUserTagP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.net.model.protocol.bean.AppraiseUserTagB;
import com.app.baseproduct.net.model.protocol.bean.AppraiseUserTagListB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.view.flowlayout.FlowLayout;
import com.app.baseproduct.view.flowlayout.TagAdapter;
import com.app.baseproduct.view.flowlayout.TagFlowLayout;
import com.app.baseproduct.widget.UDialogManager;
import com.app.uwo.R;
import com.app.uwo.iview.IAppraiseView;
import com.app.uwo.presenter.AppraisePresenter;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.TimeUtil;
import com.app.uwo.widget.CircleImageView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 功能介绍：评价对方
 */
public class AppraiseActivity extends UBaseActivity implements IAppraiseView {

    private AppraisePresenter presenter;//评价presenter

    //图片展示，控制图片展示处理和效果
    private ImagePresenter imagePresenter = new ImagePresenter(0);
    /**
     * view控件
     */
    private TextView tv_next;//下一步
    private TextView tv_appraise_stuts;//评价不同状态底部tip显示
    private TagFlowLayout flow_layout_appraise;//评价标签
    private EditText edt_appraise;//评价输入框
    private RadioGroup rgp_appraise;//评价状态选择
    private RadioButton rbt_evaluate_anger;//生气
    private RadioButton rbt_evaluate_commonly;//一般
    private RadioButton rbt_evaluate_fantastic;//很棒
    private TextView tv_hint;//提示
    private CircleImageView iv_appraise_avatar;//圆形头像
    private TextView tv_appraise_time;//时间

    private AppraiseUserTagP appraiseUserTagP;//标签列表

    /**
     * Holds each chosen tag name followed by a comma, for example "A,B,", so the last character is
     * always a trailing comma whenever the buffer is not empty.
     */
    private StringBuffer sb_identity;//用来客户选择的标签（被选中对应的标签的 s_name）
    /**
     * Positions refer to the tag group shown now, so they are cleared whenever another group is
     * loaded into the layout.
     */
    private Set<Integer> identity = new HashSet<>();//存储被选中标签对应位置
    /**
     * Doubles as the submitted level and as the index into the tag groups: 0 for anger, 1 for
     * commonly, 2 for fantastic; the default 2 matches the button checked in dataSuccess.
     */
    private int mAppraiseLevel = 2;//评价等级
    private String time;//时间参数
    /**
     * Id of the user being rated, read from the "pid" extra with 0 as default, and used both to
     * load that user's data and in the submission.
     */
    private int pid;
    private String warning;//警告信息

    /**
     * 功能描述：根据不同状态设置填充对应的数据信息
     */
    private void initFlowLayout(List<AppraiseUserTagB> mList) {
        // A new group means old positions would index the wrong list, so selection state is reset
        // before the adapter changes.
        identity.clear();
        sb_identity.setLength(0);
        final LayoutInflater mInflater = LayoutInflater.from(this);
        flow_layout_appraise.setAdapter(new TagAdapter<AppraiseUserTagB>(mList) {

            @Override
            public View getView(FlowLayout parent, int position, AppraiseUserTagB s) {
                // Inflated with attachToRoot false so the flow layout, not the inflater, adds the
                // view.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_appraise_flow_layout,
                        flow_layout_appraise, false);
                // An empty or null name leaves the item layout's own default text in place.
                if (!BaseUtils.isEmptyString(s.getS_name())) {
                    tv.setText(s.getS_name());
                }
                return tv;
            }
        });
    }

    /**
     * 功能描述：评价成功后处理事务
     */
    @Override
    public void appraiseSuccess() {
        // Delays closing by 500 ms on the current thread's looper, so the user sees any feedback
        // before the screen goes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void dataSuccess(AppraiseUserTagP appraiseUserTagP) {
        // A null result leaves nothing to show, so the screen explains and closes. Otherwise
        // checking the fantastic button fires the group listener if it was not already checked,
        // which fills the tags for level 2.
        if (!BaseUtils.isNull(appraiseUserTagP)) {
            this.appraiseUserTagP = appraiseUserTagP;
            rbt_evaluate_fantastic.setChecked(true);
        } else {
            showToast("数据获取有误，无法评价");
            finish();
        }
    }

    @Override
    public void getAppraiseFailed() {
        showToast("数据获取有误，无法评价");
        finish();
    }

    @Override
    protected Presenter getPresenter() {
        // The presenter is created once on first request and reused, so this is the only place the
        // field is assigned.
        if (null == presenter) {
            presenter = new AppraisePresenter(this);
        }
        return presenter;
    }

    /**
     * 功能描述：获取用户数据失败后处理事务
     */
    @Override
    public void getUserDataFailed() {
        showToast("数据获取有误，无法评价");
        finish();
    }

    @Override
    public void getUserDataSuccess(UserSimpleP userSimpleP) {
        // The emptiness test is on the list, while the fields shown below are read from the single
        // user bean.
        if (BaseUtils.isNull(userSimpleP) || BaseUtils.isEmptyList(userSimpleP.getList())) {
            getUserDataFailed();
        } else {
            if (!BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_icon())) {
                imagePresenter.displayImage(true, userSimpleP.getUserSimpleB().getU_icon(), iv_appraise_avatar, R.drawable.avatar_default_round);
            }
            if (!BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_nick())) {
                tv_appraise_stuts.setText("您对" + userSimpleP.getUserSimpleB().getU_nick() + "的印象如何");
            }
            // A sex value of 1 picks the male pronoun, and any other value, including 0, picks the
            // female one.
            if (userSimpleP.getUserSimpleB().getU_sex() == 1) {
                tv_hint.setText("你的评价有助遇见更好的他");
            } else {
                tv_hint.setText("你的评价有助遇见更好的她");
            }
        }
    }

    /**
     * 功能描述：初始化数据
     */
    @Override
    protected void initData() {
        //获取解析参数
        pid = getIntent().getIntExtra("pid", 0);
        // The "time" extra must be an integer string, because it is parsed with Integer.valueOf
        // before formatting as a duration. The "isF" extra, when not empty, becomes the text of a
        // one-button warning dialog.
        time = getIntent().getStringExtra("time");
        warning = getIntent().getStringExtra("isF");

        // 获取用户数据
        presenter.loadOtherUserData(pid);

        //获取评价标签
        presenter.loadAppraiseTags(String.valueOf(UserController.getInstance().getCurrentLocalUser().getU_sex()));

        if (!BaseUtils.isEmptyString(time))
            tv_appraise_time.setText(TimeUtil.formatDuration(Integer.valueOf(time).longValue()));

        //进行警告操作
        if (!BaseUtils.isEmptyString(warning))
            UDialogManager.getInstance().showOnlyOneDialog(this, "严重警告", warning, "确定", new UDialogManager.EventListener() {
                // No callback does anything, so the dialog only informs and never changes this
                // screen's state.
                @Override
                public void cancleListener() {

                }

                @Override
                public void customListener(Object o) {

                }

                @Override
                public void sureListener() {

                }
            });
    }

    /**
     * 功能描述：初始化监听事件
     */
    @Override
    protected void initListener() {
        // Each branch sets the level, button text and input visibility, then fills tags from group
        // 0, 1 or 2 only when the list is long enough; for example, a list of size 2 on fantastic
        // reloads tags instead of reading index 2. Only anger shows the text input.
        rgp_appraise.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 根据情况进行相应的处理操作
                if (rbt_evaluate_anger.getId() == checkedId) {
                    tv_next.setText("(优优将为您优化匹配推荐)");
                    mAppraiseLevel = 0;
                    showView(edt_appraise);
                    //根据mAppraiseLevel填充数据
                    if (BaseUtils.isNull(appraiseUserTagP) || BaseUtils.isEmptyList(appraiseUserTagP.getList())) {
                        presenter.loadAppraiseTags(String.valueOf(UserController.getInstance().getCurrentLocalUser().getU_sex()));
                    } else {
                        // Fills the flow layout with anger's tags and shows that group's name as
                        // the tip.
                        initFlowLayout(appraiseUserTagP.getList().get(0).getS_list());
                        tv_appraise_stuts.setText(appraiseUserTagP.getList().get(0).getS_name());
                    }
                } else if (rbt_evaluate_commonly.getId() == checkedId) {
                    tv_next.setText("完成");
                    mAppraiseLevel = 1;
                    hideView(edt_appraise);

                    //根据mAppraiseLevel填充数据
                    if (BaseUtils.isNull(appraiseUserTagP) || BaseUtils.isEmptyList(appraiseUserTagP.getList()) || appraiseUserTagP.getList().size() <= 1) {
                        presenter.loadAppraiseTags(String.valueOf(UserController.getInstance().getCurrentLocalUser().getU_sex()));
                    } else {
                        // Fills the flow layout with commonly's tags and shows that group's name
                        // as the tip.
                        initFlowLayout(appraiseUserTagP.getList().get(1).getS_list());
                        tv_appraise_stuts.setText(appraiseUserTagP.getList().get(1).getS_name());
                    }
                } else if (rbt_evaluate_fantastic.getId() == checkedId) {
                    tv_next.setText("完成");
                    mAppraiseLevel = 2;
                    hideView(edt_appraise);

                    //根据mAppraiseLevel填充数据
                    if (BaseUtils.isNull(appraiseUserTagP) || BaseUtils.isEmptyList(appraiseUserTagP.getList()) || appraiseUserTagP.getList().size() <= 2) {
                        // Needs at least three groups, since index 2 is read below; otherwise the
                        // tags are requested again.
                        presenter.loadAppraiseTags(String.valueOf(UserController.getInstance().getCurrentLocalUser().getU_sex()));
                    } else {
                        // Fills the flow layout with fantastic's tags and shows that group's name
                        // as the tip.
                        initFlowLayout(appraiseUserTagP.getList().get(2).getS_list());
                        tv_appraise_stuts.setText(appraiseUserTagP.getList().get(2).getS_name());
                    }
                }
            }
        });
        //标签展示--这里设置标签监听事件，目的为保存被选择的标签
        flow_layout_appraise.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

                // The layout reports the full selected set each time, so the set and string are
                // rebuilt from scratch rather than updated.
                identity.clear();
                identity.addAll(selectPosSet);

                Iterator it = identity.iterator();

                sb_identity.setLength(0);
                while (it.hasNext()) {
                    // HashSet order is not selection order, so names may appear in any order in
                    // the string.
                    int i = (int) it.next();
                    // Reads the group at index mAppraiseLevel, which relies on the group shown
                    // matching the current level.
                    sb_identity.append(appraiseUserTagP.getList().get(mAppraiseLevel).getS_list().get(i).getS_name() + ",");
                }
            }
        });
    }

    /**
     * 功能描述：初始化info view
     */
    @Override
    protected void initView() {
        // Starts with an empty tag holder and buffer so the listeners have non-null objects before
        // data arrives.
        appraiseUserTagP = new AppraiseUserTagP();
        sb_identity = new StringBuffer();

        // 下一步
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blocks submission with no tag chosen. The submitted tag string drops the final
                // character, turning "A,B," into "A,B", and the typed text is trimmed even when
                // the input is hidden.
                if (BaseUtils.isEmptyString(sb_identity.toString().trim())) {
                    showToast("请选择评价意见");
                    return;
                }

                //提交评价事务
                presenter.submitAppraise(sb_identity.toString().substring(0, sb_identity.toString().length() - 1),
                        String.valueOf(mAppraiseLevel), String.valueOf(pid), edt_appraise.getText().toString().trim());
            }
        });
        // 评价添加标签
        tv_appraise_stuts = (TextView) findViewById(R.id.tv_appraise_stuts);
        // 标签 流式布局
        flow_layout_appraise = (TagFlowLayout) findViewById(R.id.flow_layout_appraise);
        // 补充评价
        edt_appraise = (EditText) findViewById(R.id.edt_appraise);
        // 评价
        rgp_appraise = (RadioGroup) findViewById(R.id.rgp_appraise);
        rbt_evaluate_anger = (RadioButton) findViewById(R.id.rbt_evaluate_anger);
        rbt_evaluate_commonly = (RadioButton) findViewById(R.id.rbt_evaluate_commonly);
        rbt_evaluate_fantastic = (RadioButton) findViewById(R.id.rbt_evaluate_fantastic);
        //提示
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        //头像
        iv_appraise_avatar = (CircleImageView) findViewById(R.id.iv_appraise_avatar);
        //时间
        tv_appraise_time = (TextView) findViewById(R.id.tv_appraise_time);
    }

    /**
     * 功能描述：设置禁止点击返回键
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * 功能描述：设置布局
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before the superclass onCreate, so any view lookups made during it
        // find these views.
        setContentView(R.layout.activity_appraise);
        super.onCreate(savedInstanceState);
    }


}
