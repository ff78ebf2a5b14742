/*
 * Lets the user rate another user and pick tags that describe the impression. initData reads the
 * target id, an optional duration and an optional warning from the intent, then asks the presenter
 * for that user's profile and for tag groups chosen by the current user's sex. When the groups
 * arrive, dataSuccess checks the level-2 button; the radio listener then sets mAppraiseLevel (0, 1
 * or 2) and shows the group at that same list index. Tag taps rebuild sb_identity from that group,
 * and the next button submits the names, the level, the id and any typed text.
 */
package com.app.uwo.activity;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.baseproduct.activity.UBaseAppCompatActivity;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.AppraiseUserTagP;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.net.model.protocol.bean.AppraiseUserTagB;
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
 *
 * 对方信息评价页
 */
public class AppraiseActivity111 extends UBaseAppCompatActivity implements IAppraiseView{
    @BindView(R.id.iv_appraise_avatar)
    CircleImageView iv_appraise_avatar;
    @BindView(R.id.tv_appraise_stuts)
    TextView tv_appraise_stuts;
    @BindView(R.id.flow_layout_appraise)
    TagFlowLayout flow_layout_appraise;
    @BindView(R.id.tv_appraise_time)
    TextView tv_appraise_time;
    @BindView(R.id.edt_appraise)EditText edt_appraise;
    @BindView(R.id.rgp_appraise)RadioGroup rgp_appraise;
    @BindView(R.id.rbt_evaluate_anger)        RadioButton rbt_evaluate_anger;
    @BindView(R.id.rbt_evaluate_commonly)        RadioButton rbt_evaluate_commonly;
    @BindView(R.id.rbt_evaluate_fantastic)        RadioButton rbt_evaluate_fantastic;
    @BindView(R.id.tv_next)        TextView tv_next;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    private ImagePresenter imagePresenter = new ImagePresenter(0);

    /**
     * Id of the user being rated, read from the "pid" extra (0 when absent) and sent with the
     * rating.
     */
    private int pid ;
    private String  time;
    /**
     * Text of the "isF" extra; when it is non-empty a one-button warning dialog is shown on entry.
     */
    private String warningMessage;
    /**
     * Selected positions within the group currently shown; they only mean something for that
     * group, so a rating change clears them.
     */
    private Set<Integer> identity = new HashSet<>();
    private AppraisePresenter presenter;
    /**
     * Tag groups indexed by rating level: get(0) for level 0, get(1) for level 1, get(2) for level
     * 2.
     */
    private AppraiseUserTagP appraiseUserTagP;
    /**
     * Selected tag names, each followed by a comma, e.g. "A,C,"; the last comma is cut off on
     * submit.
     */
    private StringBuffer sb_identity;
    /**
     * Current rating level, also used as the index into the tag group list; it starts at 2, the
     * level that dataSuccess checks.
     */
    private int mAppraiseLevel = 2;

    /**
     * Each tag view is inflated with attachToRoot false so the flow layout can add it itself; a
     * blank name leaves the item layout's own text in place.
     */
    private void initFlowLayout(List<AppraiseUserTagB>list){

        final LayoutInflater mInflater = LayoutInflater.from(AppraiseActivity111.this);
        flow_layout_appraise.setAdapter(new TagAdapter<AppraiseUserTagB>(list) {
            @Override
            public View getView(FlowLayout parent, int position, AppraiseUserTagB appraiseUserTagB) {
                TextView view = (TextView) mInflater.inflate(R.layout.item_appraise_flow_layout, flow_layout_appraise,false);
                if (!BaseUtils.isEmptyString(appraiseUserTagB.getS_name())){
                    view.setText(appraiseUserTagB.getS_name());
                }
                return view;
            }
        });
    }

    @Override
    public void appraiseSuccess() {
        // Closes the screen 500 ms after a successful submit rather than at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                AppraiseActivity111.this.finish();
            }
        }, 500);
    }

    @Override
    public void dataSuccess(AppraiseUserTagP appraiseUserTagP) {
        // A null response makes rating impossible, so the screen shows a message and closes.
        if (BaseUtils.isNull(appraiseUserTagP)){
            showToast("数据获取有误，无法评价");
            finish();
        }else {
            this.appraiseUserTagP = appraiseUserTagP;
            // Checking this button fires the radio listener, which shows group 2 and its title.
            rbt_evaluate_fantastic.setChecked(true);
        }

    }

    @Override
    public void getAppraiseFailed() {
        showToast("数据获取有误，无法评价");
        finish();
    }

    @Override
    protected Presenter getPresenter() {
        // Created once and reused, so the presenter field used by initData and the listeners is
        // this instance.
        if (presenter==null){
            presenter=new AppraisePresenter(this);
        }
        return presenter;
    }

    @Override
    public void getUserDataFailed() {
        showToast("数据获取有误，无法评价");
        finish();
    }

    @Override
    public void getUserDataSuccess(UserSimpleP userSimpleP) {
        // The profile fields are read only when the response and its list are non-empty; otherwise
        // the same failure path as a request error is used.
        if (BaseUtils.isNull(userSimpleP)||BaseUtils.isEmptyList(userSimpleP.getList())){
            getUserDataFailed();
        }else {
            if (!BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_icon())){
                imagePresenter.displayImage(true,userSimpleP.getUserSimpleB().getU_icon(), iv_appraise_avatar, R.drawable.avatar_default_round);
            }
            if (!BaseUtils.isEmptyString(userSimpleP.getUserSimpleB().getU_nick())){
                tv_appraise_stuts.setText("您对"+userSimpleP.getUserSimpleB().getU_nick()+"的印象如何");
            }
            //0女 1男
            if (userSimpleP.getUserSimpleB().getU_sex() ==1){
                // A sex value of 1 gets the "him" wording; any other value gets the "her" wording.
                tv_hint.setText("你的评价有助遇见更好的他");
            }else {
                tv_hint.setText("你的评价有助遇见更好的她");
            }
        }
    }

    @Override
    protected void initData() {
        pid = getIntent().getIntExtra("pid",0);

        time = getIntent().getStringExtra("time");
        warningMessage = getIntent().getStringExtra("isF");
        // Both requests are started here; results come back through
        // getUserDataSuccess/getUserDataFailed and dataSuccess/getAppraiseFailed.
        presenter.loadOtherUserData(pid);
        presenter.loadAppraiseTags(String.valueOf(UserController.getInstance().getCurrentLocalUser().getU_sex()));
        if (!BaseUtils.isEmptyString(time)){
            // The extra must be numeric text: "90" becomes 90L for formatDuration, while
            // non-numeric text makes Integer.valueOf throw NumberFormatException.
            tv_appraise_time.setText(TimeUtil.formatDuration(Integer.valueOf(time).longValue()));
        }
        if (!BaseUtils.isEmptyString(warningMessage)){
            // All three dialog callbacks are empty, so the dialog only shows the warning.
            UDialogManager.getInstance().showOnlyOneDialog(AppraiseActivity111.this, "严重警告", warningMessage, "确定", new UDialogManager.EventListener() {
                @Override
                public void cancleListener() {

                }

                @Override
                public void sureListener() {
                }

                @Override
                public void customListener(Object o) {

                }
            });
        }
    }

    @Override
    protected void initListener() {
        rgp_appraise.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,final int checkedId) {
                //    0恶心 1一般 2惊艳
                identity.clear();
                // The tag list is about to be replaced, so old positions and names are dropped;
                // otherwise they would point into the wrong group.
                sb_identity.setLength(0);

                // Level 0 also shows the free-text field; the other levels hide it.
                if (rbt_evaluate_anger.getId() == checkedId) {
                    tv_next.setText("(优优将为您优化匹配推荐)");
                    mAppraiseLevel = 0;
                    showView(edt_appraise);
                    // While groups are not loaded (for example the empty holder from initView),
                    // tags are requested again instead of indexing an empty list.
                    if (BaseUtils.isNull(appraiseUserTagP)||BaseUtils.isEmptyList(appraiseUserTagP.getList())){
                        presenter.loadAppraiseTags(String.valueOf(UserController.getInstance().getCurrentLocalUser().getU_sex()));
                    }else {
                        initFlowLayout(appraiseUserTagP.getList().get(0).getS_list());
                        tv_appraise_stuts.setText(appraiseUserTagP.getList().get(0).getS_name());
                    }
                } else if (rbt_evaluate_commonly.getId() == checkedId) {
                    tv_next.setText("完成");
                    mAppraiseLevel = 1;
                    hideView(edt_appraise);
                    // Level 1 reads get(1), so at least two groups must exist.
                    if (BaseUtils.isNull(appraiseUserTagP)||BaseUtils.isEmptyList(appraiseUserTagP.getList())||appraiseUserTagP.getList().size()<=1){
                        presenter.loadAppraiseTags(String.valueOf(UserController.getInstance().getCurrentLocalUser().getU_sex()));
                    }else {
                        initFlowLayout(appraiseUserTagP.getList().get(1).getS_list());
                        tv_appraise_stuts.setText(appraiseUserTagP.getList().get(1).getS_name());
                    }
                } else if (rbt_evaluate_fantastic.getId() == checkedId) {
                    tv_next.setText("完成");
                    mAppraiseLevel = 2;
                    hideView(edt_appraise);
                    // Level 2 reads get(2), so at least three groups must exist.
                    if (BaseUtils.isNull(appraiseUserTagP)||BaseUtils.isEmptyList(appraiseUserTagP.getList())||appraiseUserTagP.getList().size()<=2){
                        presenter.loadAppraiseTags(String.valueOf(UserController.getInstance().getCurrentLocalUser().getU_sex()));
                    }else {
                        initFlowLayout(appraiseUserTagP.getList().get(2).getS_list());
                        tv_appraise_stuts.setText(appraiseUserTagP.getList().get(2).getS_name());
                    }

                }
            }
        });

        //设置TagFlowLayout选择监听
        flow_layout_appraise.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The full selection set arrives each time, so the names are rebuilt from scratch,
                // not patched.
                identity.clear();
                identity.addAll(selectPosSet);
                Iterator<Integer> iterator = identity.iterator();

                sb_identity.setLength(0);
                while (iterator.hasNext()) {
                    int next = iterator.next();
                    // Example: with group names "A","B","C" and positions {0,2} selected, the
                    // buffer becomes "A,C," (order follows the set's iteration).
                    sb_identity.append(appraiseUserTagP.getList().get(mAppraiseLevel).getS_list().get(next).getS_name() + ",");
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The radio listener writes sb_identity, so this must run before any radio change,
        // including the one dataSuccess causes.
        appraiseUserTagP = new AppraiseUserTagP();
        sb_identity = new StringBuffer();
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.activity_appraise;
    }

    @OnClick({R.id.tv_next})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // No tag selected leaves the buffer empty, so nothing is sent.
                if (BaseUtils.isEmptyString(sb_identity.toString().trim())) {
                    showToast("请选择评价意见");
                } else {
                    // The substring removes the trailing comma ("A,C," becomes "A,C"); the level
                    // and pid go as strings, and the trimmed text may be empty.
                    presenter.submitAppraise(sb_identity.toString().substring(0, sb_identity.toString().length() - 1), String.valueOf(mAppraiseLevel),
                            String.valueOf(pid), edt_appraise.getText().toString().trim());

                }
                break;
        }
    }
    /**
     * The empty override does not call super, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
