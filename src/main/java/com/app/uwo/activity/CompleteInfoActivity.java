/*
 * Collects the missing profile fields of the user who is in the middle of sign-up (the provisional
 * local user) or of the signed-in user, and sends them in one modify request. initView picks which
 * user to edit and fills the form from it, and initData asks the presenter for the job list that
 * depends on the sex. The click handler runs the avatar, birthday, job and save flows, and a
 * picked avatar is uploaded at once, with its server paths kept in avatar until save sends them.
 * After a successful save the fields are written back to whichever local user was edited, and
 * dateSuccess routes onward and closes the screen.
 */
package com.app.uwo.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.activity.BaseCameraActivity;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.HeardImgP;
import com.app.baseproduct.net.model.protocol.UserRegisterJobP;
import com.app.baseproduct.net.model.protocol.bean.ModifyUserB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.R;
import com.app.uwo.iview.ICompleteInfoView;
import com.app.uwo.presenter.CompleteInfoPresenter;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.TimeUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 完善资料: nickname, birthday, height, weight, job and avatar of a user whose basic profile is
 * missing. Started by LoginActivity for a new user (extras "id", and "thirdName" or "strName" to
 * fill in the nickname) and by the router for a signed-in user (no extras). The sex was chosen at
 * sign-up and only picks the job list here. After saving, a user without like tags goes on to the
 * interest screen, which ends the sign-up.
 */
public class CompleteInfoActivity extends BaseCameraActivity implements ICompleteInfoView, View.OnClickListener {

    private CompleteInfoPresenter presenter;
    private ImagePresenter imagePresenter;
    private ImageView iv_avatar;
    private EditText edt_nick, edt_height, edt_weight;
    private TextView tv_sex, tv_birthday, tv_job, tv_next;
    /**
     * The user id for the requests: the "id" extra, else the local user's id, else the stored id.
     * storeUserId copies it into storage while storage still holds 0.
     */
    private int mUid;
    /**
     * A value of 1 shows the man label and any other value shows the woman label; the same value
     * goes to the job list request and the interest screen.
     */
    private int sex;
    /** The sign-up user while sign-up runs, else the signed-in user. */
    private UserSimpleB user;
    /**
     * True when a provisional user was found; it decides which local user keepLocally updates and
     * forces the interest screen in dateSuccess.
     */
    private boolean signUp;
    /** Unix seconds, as u_bir is stored. */
    private String birthday;
    /**
     * Set by registerJobSuccess and empty until the job list arrives; a tap on the job field while
     * it is empty requests the list again.
     */
    private List<String> jobs;
    /**
     * Result of the last successful avatar upload. Its img and s_img go into the save request, and
     * null means no new icon is sent.
     */
    private HeardImgP avatar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_complete_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Presenter getPresenter() {
        // Created on the first call and reused afterwards, so initData and the click handlers work
        // on the same presenter instance.
        if (presenter == null) {
            presenter = new CompleteInfoPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void initView() {
        imagePresenter = new ImagePresenter(0);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        edt_nick = (EditText) findViewById(R.id.edt_nick);
        edt_height = (EditText) findViewById(R.id.edt_height);
        edt_weight = (EditText) findViewById(R.id.edt_weight);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_next = (TextView) findViewById(R.id.tv_next);

        // The provisional user is checked first, and the signed-in user is used only when it is
        // null. Both may be null, and every later use of user checks for that.
        user = UserController.getInstance().getProvisionalCurrentLocalUser();
        signUp = user != null;
        if (!signUp) {
            user = UserController.getInstance().getCurrentLocalUser();
        }
        // Example: with no "id" extra and a local user with id 42, mUid is 42. With no local user
        // the stored id is used, which is 0 until storeUserId stores one.
        mUid = getIntent().getIntExtra("id", user != null ? user.getId() : SPManager.getInstance().getId());
        sex = user != null ? user.getU_sex() : UserController.getInstance().getSex();
        tv_sex.setText(getString(R.string.fmt_sex, getString(sex == 1 ? R.string.lbl_man : R.string.lbl_woman)));

        // Nickname precedence is the "thirdName" extra, then "strName", then the user's stored
        // nickname; an empty extra counts as absent.
        String name = getIntent().getStringExtra("thirdName");
        if (TextUtils.isEmpty(name)) {
            name = getIntent().getStringExtra("strName");
        }
        if (TextUtils.isEmpty(name) && user != null) {
            name = user.getU_nick();
        }
        edt_nick.setText(name);
        if (user != null) {
            // filled turns the server's "0" for a missing value into null, so those fields stay
            // blank instead of showing 0.
            setBirthday(filled(user.getU_bir()));
            edt_height.setText(filled(user.getU_height()));
            edt_weight.setText(filled(user.getU_weight()));
            tv_job.setText(user.getU_occupation());
            imagePresenter.displayImage(false, user.getU_icon(), iv_avatar, R.drawable.avatar_default_round);
        }
    }

    /** The text, or null for an empty or "0" value (how the server marks a missing field). */
    static String filled(String s) {
        // Example: "" and "0" give null, while "00" and "170" are returned unchanged.
        return BaseUtils.isEmptyString(s) || "0".equals(s) ? null : s;
    }

    private void setBirthday(String seconds) {
        // Only an optionally negative run of digits is kept, so Long.parseLong below gets digit
        // text only. Anything else, such as "" or "abc", clears both the birthday and its label.
        birthday = seconds != null && seconds.matches("-?\\d+") ? seconds : null;
        tv_birthday.setText(birthday == null ? "" : TimeUtil.formatTimestamp(Long.parseLong(birthday), "yyyy-MM-dd"));
    }

    @Override
    protected void initData() {
        // The job list depends on the sex.
        presenter.loadRegisterJob(sex);
    }

    @Override
    protected void initListener() {
        iv_avatar.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        tv_job.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                takePicture(new RequestDataCallback<String>() {
                    @Override
                    public void dataCallback(String path) {
                        // A null path is ignored. Otherwise the picture is shown at once and
                        // uploaded, and only a successful upload sets avatar for save.
                        if (path != null) {
                            imagePresenter.displayImage(true, path, iv_avatar, R.drawable.avatar_default_round);
                            uploadAvatar(path);
                        }
                    }
                }, null, CAMERA_HEAD_STYLE_DIALOG);
                break;
            case R.id.tv_birthday:
                // The current birthday seeds the dialog, so it opens on the stored day instead of
                // the default.
                pickBirthday(this, birthday, new RequestDataCallback<String>() {
                    @Override
                    public void dataCallback(String seconds) {
                        setBirthday(seconds);
                    }
                });
                break;
            case R.id.tv_job:
                // The list may still be loading or may have failed. The tap then asks for it
                // again, and the user has to tap once more after registerJobSuccess has stored it.
                if (BaseUtils.isEmptyList(jobs)) {
                    showToast(R.string.tips_loading_jobs);
                    presenter.loadRegisterJob(sex);
                } else {
                    pickJob(this, jobs, tv_job);
                }
                break;
            case R.id.tv_next:
                // isDoubleClick filters out quick repeated taps, so one tap sends at most one
                // modify request.
                if (!BaseUtils.isDoubleClick()) {
                    save();
                }
                break;
        }
    }

    /** A date dialog (today at most) that hands the picked day as Unix seconds to onPicked. */
    static void pickBirthday(Context context, String seconds, final RequestDataCallback<String> onPicked) {
        // A stored birthday is in seconds, hence the factor of 1000. With no birthday the dialog
        // opens twenty years before today.
        Calendar c = Calendar.getInstance();
        if (seconds != null) {
            c.setTimeInMillis(Long.parseLong(seconds) * 1000L);
        } else {
            c.add(Calendar.YEAR, -20);
        }
        DatePickerDialog picker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes the time fields, so the result is local midnight of the picked
                // day and the same day always gives the same seconds. The month is zero-based in
                // both DatePicker and Calendar. Example: 86400000 ms becomes "86400".
                picked.clear();
                picked.set(year, month, day);
                onPicked.dataCallback(String.valueOf(picked.getTimeInMillis() / 1000L));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Days after today can't be picked.
        picker.getDatePicker().setMaxDate(System.currentTimeMillis());
        picker.show();
    }

    /** A list dialog of the jobs; the chosen one is written into target. */
    static void pickJob(Context context, final List<String> jobs, final TextView target) {
        // which indexes the list passed in, the same list the rows were built from, so a later
        // reload that replaces the field does not shift the choice.
        new AlertDialog.Builder(context).setItems(jobs.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                target.setText(jobs.get(which));
            }
        }).show();
    }

    /**
     * uploadsImg and modifyUicon send the stored user id, which a new user gets only when sign-up
     * ends; until then the id handed over by the login screen is stored here.
     */
    private boolean storeUserId() {
        // Example: stored id 0 and mUid 42 stores 42 and returns true. A non-zero stored id is
        // never overwritten, and if both are 0 a toast is shown and nothing is sent.
        if (SPManager.getInstance().getId() == 0 && mUid != 0) {
            SPManager.getInstance().setId(mUid);
        }
        if (SPManager.getInstance().getId() == 0) {
            showToast(R.string.tips_no_user_id);
            return false;
        }
        return true;
    }

    private void uploadAvatar(String path) {
        if (!storeUserId()) {
            return;
        }
        // startRequestData is matched by requestDataFinish in the callback on every path,
        // including a failed check and an error with no reason.
        startRequestData();
        UserController.getInstance().uploadsImg(path, new RequestDataCallback<HeardImgP>() {
            @Override
            public void dataCallback(HeardImgP p) {
                // A server error with an empty reason shows nothing, and avatar keeps its earlier
                // value.
                if (presenter.checkCallbackData(p, false)) {
                    if (p.isErrorNone()) {
                        headImgSuccess(p);
                    } else if (!TextUtils.isEmpty(p.getError_reason())) {
                        requestDataFail(p.getError_reason());
                    }
                }
                requestDataFinish();
            }
        });
    }

    private void save() {
        // The checks run in form order and stop at the first gap with a single toast: nickname,
        // birthday, height, weight, job, then the user id. Example: a height of "0" fails filled
        // and asks for the height even though the field is not empty.
        final String nick = edt_nick.getText().toString().trim();
        final String height = edt_height.getText().toString().trim();
        final String weight = edt_weight.getText().toString().trim();
        final String job = tv_job.getText().toString().trim();
        if (nick.isEmpty()) {
            showToast(R.string.tips_enter_nickname);
        } else if (birthday == null) {
            showToast(R.string.tips_choose_birthday);
        } else if (filled(height) == null) {
            showToast(R.string.tips_enter_height);
        } else if (filled(weight) == null) {
            showToast(R.string.tips_enter_weight);
        } else if (job.isEmpty()) {
            showToast(R.string.tips_choose_job);
        } else if (storeUserId()) {
            final ModifyUserB modify = new ModifyUserB();
            modify.setU_nick(nick);
            modify.setU_bir(birthday);
            modify.setU_height(height);
            modify.setU_weight(weight);
            modify.setU_occupation(job);
            if (avatar != null) {
                modify.setU_icon(avatar.getImg());
                modify.setS_icon(avatar.getS_img());
            }
            startRequestData();
            UserController.getInstance().modifyUicon(modify, new RequestDataCallback<GeneralResultP>() {
                @Override
                public void dataCallback(GeneralResultP p) {
                    if (presenter.checkCallbackData(p, false)) {
                        if (p.isErrorNone()) {
                            // The local user is updated before dateSuccess runs, because its
                            // like-tag check reads that user.
                            keepLocally(modify);
                            dateSuccess();
                        } else if (!TextUtils.isEmpty(p.getError_reason())) {
                            requestDataFail(p.getError_reason());
                        }
                    }
                    requestDataFinish();
                }
            });
        }
    }

    /** Writes the saved fields into the locally kept user, so the profile checks see them. */
    private void keepLocally(ModifyUserB modify) {
        if (user == null) {
            return;
        }
        // The icon is copied only when this save carried a freshly uploaded one; the other fields
        // always come from the request.
        user.setU_nick(modify.getU_nick());
        user.setU_bir(modify.getU_bir());
        user.setU_height(modify.getU_height());
        user.setU_weight(modify.getU_weight());
        user.setU_occupation(modify.getU_occupation());
        if (modify.getU_icon() != null) {
            user.setU_icon(modify.getU_icon());
        }
        // The user is written back to the same slot initView read it from, so the provisional user
        // is not turned into the signed-in one here.
        if (signUp) {
            UserController.getInstance().setProvisionalCurrentLocalUser(user);
        } else {
            UserController.getInstance().setCurrentLocalUser(user);
        }
    }

    @Override
    public void registerJobSuccess(UserRegisterJobP userRegisterJobP) {
        // The list is kept for pickJob and replaced by every later load.
        jobs = userRegisterJobP.getOccupation();
    }

    @Override
    public void headImgSuccess(HeardImgP heardImgP) {
        avatar = heardImgP;
    }

    @Override
    public void dateSuccess() {
        // Sign-up always ends on the interest screen (it stores the user and opens the main
        // screen); a signed-in user goes there only while the like tags are missing.
        if (signUp || user == null || BaseUtils.isEmptyString(user.getU_like_tag())) {
            ControllerFactory.getCurrentFunctionRouterImpl().gotoInterestSelect(false, mUid, sex);
        }
        // The screen closes after every successful save, whether or not the interest screen was
        // opened.
        finish();
    }
}
