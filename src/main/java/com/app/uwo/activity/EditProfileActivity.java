/*
 * Edits the signed-in user's profile and sends the filled-in fields in one update through the
 * presenter. initView fills the form from the locally kept user and initData requests the job
 * list. The click handler drives the avatar upload, the birthday and job dialogs shared with
 * CompleteInfoActivity, and save. save keeps its request in saving so that editSuccess can copy
 * the sent values into the local user and close the screen, while avatar holds the last upload
 * result until then.
 */
package com.app.uwo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.activity.BaseCameraActivity;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.HeardImgP;
import com.app.baseproduct.net.model.protocol.UserRegisterJobP;
import com.app.baseproduct.net.model.protocol.bean.ModifyUserB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.iview.IEditProfileView;
import com.app.uwo.presenter.EditProfilePresenter;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.TimeUtil;

import java.util.List;

/**
 * 编辑资料, opened from the settings screen: avatar, nickname, birthday, height, weight, job and
 * the self description of the signed-in user, filled in from the locally kept user. A new avatar
 * is uploaded as soon as it is picked and saved with the rest.
 */
public class EditProfileActivity extends BaseCameraActivity implements IEditProfileView, View.OnClickListener {

    private EditProfilePresenter presenter;
    private ImagePresenter imagePresenter;
    private ImageView iv_back, iv_avatar;
    private EditText edt_nick, edt_height, edt_weight, edt_remark;
    private TextView tv_save, tv_birthday, tv_job;
    private UserSimpleB user;
    /** Unix seconds, as u_bir is stored. */
    private String birthday;
    private List<String> jobs;
    /**
     * The last avatar upload result from headImgSuccess; null means save sends no new icon.
     */
    private HeardImgP avatar;
    /**
     * The last request sent. editSuccess reads it, so it holds the values the success refers to.
     */
    private ModifyUserB saving;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_profile);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new EditProfilePresenter(this);
        }
        return presenter;
    }

    @Override
    protected void initView() {
        imagePresenter = new ImagePresenter(0);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        edt_nick = (EditText) findViewById(R.id.edt_nick);
        edt_height = (EditText) findViewById(R.id.edt_height);
        edt_weight = (EditText) findViewById(R.id.edt_weight);
        edt_remark = (EditText) findViewById(R.id.edt_remark);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_job = (TextView) findViewById(R.id.tv_job);

        // Only the signed-in user is read. With none, the form starts empty and editSuccess writes
        // nothing back.
        user = UserController.getInstance().getCurrentLocalUser();
        if (user != null) {
            edt_nick.setText(user.getU_nick());
            // The shared filled helper turns the server's "0" placeholders into blank fields.
            setBirthday(CompleteInfoActivity.filled(user.getU_bir()));
            edt_height.setText(CompleteInfoActivity.filled(user.getU_height()));
            edt_weight.setText(CompleteInfoActivity.filled(user.getU_weight()));
            tv_job.setText(user.getU_occupation());
            edt_remark.setText(user.getU_remark());
            imagePresenter.displayImage(false, user.getU_icon(), iv_avatar, R.drawable.avatar_default_round);
        }
    }

    private void setBirthday(String seconds) {
        // Same rule as in CompleteInfoActivity: only digit text, optionally negative, is kept as
        // the birthday, and anything else clears it.
        birthday = seconds != null && seconds.matches("-?\\d+") ? seconds : null;
        tv_birthday.setText(birthday == null ? "" : TimeUtil.formatTimestamp(Long.parseLong(birthday), "yyyy-MM-dd"));
    }

    @Override
    protected void initData() {
        // getUserRegisterJob takes the sex: the job list depends on it.
        presenter.loadRegisterJob(UserController.getInstance().getSex());
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        tv_job.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_avatar:
                takePicture(new RequestDataCallback<String>() {
                    @Override
                    public void dataCallback(String path) {
                        if (path != null) {
                            imagePresenter.displayImage(true, path, iv_avatar, R.drawable.avatar_default_round);
                            // Here the presenter does the upload instead of the activity;
                            // headImgSuccess stores the result for save.
                            presenter.uploadAvatar(path);
                        }
                    }
                }, null, CAMERA_HEAD_STYLE_DIALOG);
                break;
            case R.id.tv_birthday:
                CompleteInfoActivity.pickBirthday(this, birthday, new RequestDataCallback<String>() {
                    @Override
                    public void dataCallback(String seconds) {
                        setBirthday(seconds);
                    }
                });
                break;
            case R.id.tv_job:
                // An empty list means the jobs are still loading or the load failed, so the tap
                // reloads them and the user taps again afterwards.
                if (BaseUtils.isEmptyList(jobs)) {
                    showToast(R.string.tips_loading_jobs);
                    presenter.loadRegisterJob(UserController.getInstance().getSex());
                } else {
                    CompleteInfoActivity.pickJob(this, jobs, tv_job);
                }
                break;
            case R.id.tv_save:
                // Quick repeated taps are dropped, so one tap sends at most one update.
                if (!BaseUtils.isDoubleClick()) {
                    save();
                }
                break;
        }
    }

    private void save() {
        // Empty fields are left out of the request, so they keep their stored values; the
        // presenter checks the nickname.
        saving = new ModifyUserB();
        // The nickname is always set, even when empty. Blank or "0" height and weight become null
        // through filled, and a missing birthday stays null.
        saving.setU_nick(edt_nick.getText().toString().trim());
        saving.setU_bir(birthday);
        saving.setU_height(CompleteInfoActivity.filled(edt_height.getText().toString().trim()));
        saving.setU_weight(CompleteInfoActivity.filled(edt_weight.getText().toString().trim()));
        saving.setU_occupation(tv_job.getText().toString().trim());
        saving.setU_remark(edt_remark.getText().toString().trim());
        if (avatar != null) {
            saving.setU_icon(avatar.getImg());
            saving.setS_icon(avatar.getS_img());
        }
        presenter.updateProfile(saving);
    }

    @Override
    public void registerJobSuccess(UserRegisterJobP userRegisterJobP) {
        jobs = userRegisterJobP.getOccupation();
    }

    @Override
    public void headImgSuccess(HeardImgP heardImgP) {
        avatar = heardImgP;
    }

    @Override
    public void editSuccess() {
        // The locally kept user gets the saved values, so the other screens show them.
        if (user != null && saving != null) {
            // The nickname is copied unconditionally and the other fields only when non-empty,
            // matching what save left null. Example: an empty height is sent as null, and the
            // local height keeps its old value.
            user.setU_nick(saving.getU_nick());
            if (!BaseUtils.isEmptyString(saving.getU_bir())) {
                user.setU_bir(saving.getU_bir());
            }
            if (!BaseUtils.isEmptyString(saving.getU_height())) {
                user.setU_height(saving.getU_height());
            }
            if (!BaseUtils.isEmptyString(saving.getU_weight())) {
                user.setU_weight(saving.getU_weight());
            }
            if (!BaseUtils.isEmptyString(saving.getU_occupation())) {
                user.setU_occupation(saving.getU_occupation());
            }
            if (!BaseUtils.isEmptyString(saving.getU_remark())) {
                user.setU_remark(saving.getU_remark());
            }
            if (!BaseUtils.isEmptyString(saving.getU_icon())) {
                user.setU_icon(saving.getU_icon());
            }
            UserController.getInstance().setCurrentLocalUser(user);
        }
        // The screen closes after success whether or not a local user was updated.
        finish();
    }
}
