/*
 * Shows one modal dialog at a time over an activity, using a single shared instance. Each show
 * method first calls dismissCurrent, then inflates its own layout, wires the button handlers and
 * shows the dialog. After showing, it dims the host activity window. The handlers act on the
 * shared dialog field, not on a local copy, so they close whichever dialog is tracked at that
 * moment. Closing handlers usually call restoreWindow, then cancel the dialog and clear the field.
 * Callers get button presses through EventListener, whose sure and cancel callbacks mean different
 * things in different dialogs.
 */
package com.app.baseproduct.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseproduct.R;
import com.app.baseproduct.net.model.protocol.bean.SignConditionB;
import com.app.baseproduct.utils.BaseUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

@Deprecated
public class UDialogManager {
    private boolean enabled;
    /**
     * The one tracked dialog. Each show method replaces it and the close handlers set it back to
     * null, so null means this manager is not tracking an open dialog.
     */
    private Dialog dialog;
    /**
     * Created lazily by getInstance and then shared, so every caller competes for the same dialog
     * field.
     */
    private static UDialogManager instance;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that first
     * builds the instance.
     */
    private Handler handler = new Handler();

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static UDialogManager getInstance() {
        if (instance == null) {
            instance = new UDialogManager();
        }
        return instance;
    }

    /**
     * Closes any dialog still showing before a new one takes the field. Exceptions from dismiss
     * are swallowed so that showing the next dialog is never blocked.
     */
    private void dismissCurrent() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        } finally {
            // Runs even when dismiss throws, so the field is always empty before the caller
            // assigns the new dialog.
            dialog = null;
        }
    }

    /**
     * Two-button dialog. An empty title or button label keeps the text from the layout, while
     * empty content clears the message.
     */
    public void showCommonDialog(final Activity activity, String title, String content, String cancelBu, String sureBu, final EventListener listener) {
        dismissCurrent();
        dialog = new Dialog(activity, R.style.baseDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_common_layout, null);
        TextView txt_center_message = (TextView) view.findViewById(R.id.txt_center_message);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_finish = (TextView) view.findViewById(R.id.tv_finish);
        TextView txt_top_title = (TextView) view.findViewById(R.id.txt_top_title);
        LinearLayout ll_dialog_bg = (LinearLayout) view.findViewById(R.id.ll_dialog_bg);
        // Null or empty content becomes "", so the message view never shows stale layout text.
        txt_center_message.setText(TextUtils.isEmpty(content) ?
                "" : content);
        if (!TextUtils.isEmpty(title)) {
            txt_top_title.setText(title);
        }
        if (!TextUtils.isEmpty(cancelBu)) {
            tv_cancle.setText(cancelBu);
        }
        if (!TextUtils.isEmpty(sureBu)) {
            tv_finish.setText(sureBu);
        }
        // The field is cancelled and cleared before the listener runs. A listener that opens
        // another dialog through this manager therefore gets a fresh slot, and that slot is not
        // wiped afterwards.
        tv_cancle.setOnClickListener(v -> {
            restoreWindow(activity);
            dialog.cancel();
            dialog = null;
            if (listener != null)
                listener.cancleListener();
        });
        tv_finish.setOnClickListener(v -> {
            restoreWindow(activity);
            dialog.cancel();
            dialog = null;
            if (listener != null)
                listener.sureListener();
        });

        dialog.setContentView(view);
        // Back and outside touches cannot close the dialog, so the buttons are the only way out
        // and each of them restores the window.
        dialog.setCancelable(false);
        dialog.show();

        // Runs after show and dims the activity behind the dialog by setting its window alpha and
        // dimAmount to 0.5; restoreWindow puts both back to 1.
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        params.dimAmount = 0.5f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 签到dialog
     */
    public void showSignInDialog(final Activity activity, String content, final EventListener listener) {
        // Sign-in prompt with one confirm button and a close icon. The listener must be non-null,
        // because confirm calls it without a check.
        dismissCurrent();
        dialog = new Dialog(activity, R.style.baseDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_sign_in_layout_1, null);
        TextView txt_center_message = (TextView) view.findViewById(R.id.txt_center_message);
        TextView tv_finish = (TextView) view.findViewById(R.id.tv_finish);
        TextView txt_top_title = (TextView) view.findViewById(R.id.txt_top_title);
        ImageView iv_popup_close = (ImageView) view.findViewById(R.id.iv_popup_close);
        RelativeLayout rl_sign = (RelativeLayout) view.findViewById(R.id.rl_sign);
        RelativeLayout ll_dialog_bg = (RelativeLayout) view.findViewById(R.id.ll_dialog_bg);
        // Turns each literal backslash-n pair in the text into a real line break. For example, the
        // six characters "a\nb" (with a real backslash) become "a", a newline and "b".
        txt_center_message.setText(TextUtils.isEmpty(content) ? "" : content.replace("\\n", "\n"));
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // Ignores taps that BaseUtils counts as a repeat, so one confirm cannot fire
                // sureListener twice.
                if (BaseUtils.isDoubleClick()) {
                    return;
                }
                listener.sureListener();
                dialog.cancel();
                dialog = null;
            }
        });
        iv_popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreWindow(activity);
                dialog.cancel();
                dialog = null;
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        params.dimAmount = 0.5f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 图片或短视频选择
     *
     * @param listener sureListener 图片   cancleListener 短视频
     */
    public void showPicVideoDialog(final Activity activity, final EventListener listener) {
        // Picture-or-video chooser. Both choice buttons call the listener without a null check, so
        // a listener is required.
        dismissCurrent();
        dialog = new Dialog(activity, R.style.baseDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pic_video_layout, null);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        TextView tv_pic = view.findViewById(R.id.tv_pic);
        TextView tv_video = view.findViewById(R.id.tv_video);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreWindow(activity);
                dialog.cancel();
                dialog = null;
            }
        });
        tv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreWindow(activity);
                dialog.cancel();
                listener.sureListener();
                dialog = null;
            }
        });
        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreWindow(activity);
                dialog.cancel();
                listener.cancleListener();
                dialog = null;
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        params.dimAmount = 0.5f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Full-screen hint that closes on a tap anywhere on rl_rank. It sets no alpha on the activity
     * window and dims through the dialog's own window instead.
     */
    public void showRankHintDialog(final Activity activity) {
        dismissCurrent();
        dialog = new Dialog(activity, R.style.baseDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_rank_hint_layout, null);
        LinearLayout rl_rank = (LinearLayout) view.findViewById(R.id.rl_rank);
        rl_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreWindow(activity);
                dialog.cancel();
                dialog = null;
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

        // These attributes go on the dialog window after show. They stretch it to the whole screen
        // and dim what lies behind it at 0.3.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.3f;
        dialogWindow.setAttributes(lp);
    }


    /**
     * 会员弹层
     */
    public void showVipDialog(final Activity activity, final EventListener listener) {
        // Membership prompt. Both tv_finish and tv_lookup_vip call sureListener, so the caller
        // cannot tell which one was pressed.
        dismissCurrent();
        dialog = new Dialog(activity, R.style.baseDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_vip_layout, null);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        TextView tv_finish = view.findViewById(R.id.tv_finish);
        TextView tv_lookup_vip = view.findViewById(R.id.tv_lookup_vip);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreWindow(activity);
                dialog.cancel();
                dialog = null;
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreWindow(activity);
                dialog.cancel();
                listener.sureListener();
                dialog = null;
            }
        });
        tv_lookup_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreWindow(activity);
                dialog.cancel();
                listener.sureListener();//查看会员权益
                dialog = null;
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        params.dimAmount = 0.5f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Single-button dialog. Unlike showCommonDialog, null or empty title, content or button text
     * becomes "" and clears the layout's own text.
     */
    public void showOnlyOneDialog(final Activity activity, String title, String content, String sureBu, final EventListener listener) {
        dismissCurrent();
        dialog = new Dialog(activity, R.style.baseDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_only_one_common_layout, null);
        TextView txt_center_message = (TextView) view.findViewById(R.id.txt_center_message);
        TextView tv_finish = (TextView) view.findViewById(R.id.tv_finish);
        TextView txt_top_title = (TextView) view.findViewById(R.id.txt_top_title);
        txt_top_title.setText(TextUtils.isEmpty(title) ?
                "" : title);
        txt_center_message.setText(TextUtils.isEmpty(content) ?
                "" : content);
        tv_finish.setText(TextUtils.isEmpty(sureBu) ?
                "" : sureBu);

        tv_finish.setOnClickListener(v -> {
            restoreWindow(activity);
            dialog.cancel();
            dialog = null;
            if (listener != null)
                listener.sureListener();
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        params.dimAmount = 0.5f;
        activity.getWindow().setAttributes(params);
    }


    /**
     * Notice dialog with an OK button and a service button. With a null listener the service
     * button is hidden and OK only closes the dialog.
     */
    public void showSealingDialog(final Activity activity, String content, final EventListener listener) {
        dismissCurrent();
        dialog = new Dialog(activity, R.style.baseDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_sealing_layout, null);
        TextView txt_center_message = (TextView) view.findViewById(R.id.txt_center_message);
        TextView tv_finish = (TextView) view.findViewById(R.id.tv_finish);
        TextView tv_to_service = view.findViewById(R.id.tv_to_service);
        TextView txt_top_title = (TextView) view.findViewById(R.id.txt_top_title);
        txt_center_message.setText(TextUtils.isEmpty(content) ? "" : content);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreWindow(activity);
                dialog.cancel();
                dialog = null;
                if (listener != null) {
                    listener.sureListener();
                }
            }
        });
        // With no listener, the service button would have nothing to call, so it is removed from
        // the layout.
        if (listener == null) {
            tv_to_service.setVisibility(View.GONE);
        }
        tv_to_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the window and reports the press but does not cancel the dialog, which
                // stays showing and stays in the field.
                restoreWindow(activity);
                if (listener != null) {
                    listener.cancleListener();
                }
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        params.dimAmount = 0.5f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Sets the activity window's alpha and dimAmount to 1, undoing the 0.5 applied after each
     * show.
     */
    private void restoreWindow(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        params.alpha = 1f;
        params.dimAmount = 1f;
        activity.getWindow().setAttributes(params);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Follow prompt. Both buttons call the listener without a null check, so a listener is
     * required.
     */
    public void showFollowDialog(final Activity activity, final EventListener listener) {
        dismissCurrent();
        dialog = new Dialog(activity, R.style.baseDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_follow_layout, null);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        TextView tv_go_follow = view.findViewById(R.id.tv_go_follow);
        tv_go_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreWindow(activity);
                dialog.cancel();
                listener.sureListener();
                dialog = null;
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreWindow(activity);
                dialog.cancel();
                listener.cancleListener();
                dialog = null;
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        params.dimAmount = 0.5f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Returns the tracked dialog, or null after a handler or dismiss has cleared it.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * 签到收益展示
     */
    public void showSignInGiftDialog(final Activity activity, String content) {
        // Reward dialog that closes itself after 1300 ms. For example, content "5" shows "+5" in
        // tvNum1 and "恭喜获得5UB奖励!" in tvNum2.
        dismissCurrent();
        dialog = new Dialog(activity, R.style.baseDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_sign_in_layout_2, null);
        LinearLayout ll_sign_gif = (LinearLayout) view.findViewById(R.id.ll_sign_gif);
        SVGAImageView svgImg = (SVGAImageView) view.findViewById(R.id.imgView_svg);
        RelativeLayout ll_dialog_bg = (RelativeLayout) view.findViewById(R.id.ll_dialog_bg);
        TextView tvNum1 = (TextView) view.findViewById(R.id.tvNum1);
        TextView tvNum2 = (TextView) view.findViewById(R.id.tvNum2);

        // Starts the named animation asset on the SVGA view through GiftManager.
        GiftManager.getInstance().playGift(svgImg, "sign_in_svga.svga");
        tvNum1.setText("+" + content);
        tvNum2.setText("恭喜获得" + content + "UB奖励!");
        // The delayed task only closes this dialog while it is still the tracked one; if another
        // dialog was shown or this one was dismissed in the meantime, it does nothing.
        final Dialog giftDialog = dialog;
        handler.postDelayed(() -> {
            if (dialog != giftDialog) {
                return;
            }
            restoreWindow(activity);
            dialog.cancel();
            dialog = null;
        }, 1300);

        // The delayed close was posted above, so the 1300 ms count starts just before the dialog
        // is shown.
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        params.dimAmount = 0.5f;
        activity.getWindow().setAttributes(params);
    }


    /**
     * Both buttons restore the window; the confirm button only notifies the listener and leaves
     * the dialog open.
     */
    public void showAppointmentDialog(Activity activity, String content, EventListener listener) {
        dismissCurrent();
        dialog = new Dialog(activity, R.style.baseDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_common_layout, null);
        TextView txt_center_message = (TextView) view.findViewById(R.id.txt_center_message);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_finish = (TextView) view.findViewById(R.id.tv_finish);
        TextView txt_top_title = (TextView) view.findViewById(R.id.txt_top_title);
        // Fixed title and button labels replace whatever the shared common layout holds.
        txt_top_title.setText("预约通知");
        txt_center_message.setText(TextUtils.isEmpty(content) ? "" : content);
        tv_cancle.setText("取消");
        tv_finish.setText("查看");
        tv_cancle.setOnClickListener(v -> {
            restoreWindow(activity);
            dialog.cancel();
            if (listener != null)
                listener.cancleListener();
            dialog = null;
        });
        tv_finish.setOnClickListener(v -> {
            restoreWindow(activity);
            if (listener != null) {
                listener.sureListener();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        params.dimAmount = 0.5f;
        activity.getWindow().setAttributes(params);
    }


    /**
     * Identity sign-in dialog. conditionB and listener must both be non-null, and unlike the other
     * dialogs this one can be closed with the back key.
     */
    public void showIdentitySignDialog(final Activity activity, SignConditionB conditionB, final EventListener listener) {
        dismissCurrent();
        dialog = new Dialog(activity, R.style.baseDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_identity_signin_layout, null);
        ImageView iv_identity_sign_hint = (ImageView) view.findViewById(R.id.iv_identity_sign_hint);
        TextView tv_sign_finish = (TextView) view.findViewById(R.id.tv_sign_finish);
        ImageView iv_identity_sign_rul = (ImageView) view.findViewById(R.id.iv_identity_sign_rul);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        // Builds the button label from the reward count; for example, getNum of 10 gives "领10个UB".
        tv_sign_finish.setText("领" + conditionB.getNum() + "个UB");
        // Adding "" passes a CharSequence, so the time is shown as text. A bare int would make
        // setText(int) look it up as a string resource id.
        tv_time.setText(conditionB.getTime() + "");

        iv_identity_sign_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint icon shows or hides the rules image on each tap.
                if (iv_identity_sign_rul.getVisibility() == View.VISIBLE) {
                    iv_identity_sign_rul.setVisibility(View.GONE);
                } else {
                    iv_identity_sign_rul.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_sign_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreWindow(activity);
                dialog.cancel();
                listener.sureListener();
                dialog = null;
            }
        });

        dialog.setContentView(view);
        // Lets back or an outside touch cancel the dialog; the cancel listener below then restores
        // the window.
        dialog.setCancelable(true);
        // Cancel-only listener. It runs for back, outside touches and dismiss(), which all use
        // cancel, and it leaves the dialog field as it is.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                restoreWindow(activity);
            }
        });
        dialog.show();
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        params.dimAmount = 0.5f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Closes from outside with cancel, so a dialog's OnCancelListener still runs. If nothing is
     * showing, the field is left unchanged.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Callback for button presses. Which button triggers sureListener or cancleListener depends on
     * the show method used.
     */
    public interface EventListener {
        void sureListener();

        void cancleListener();

        void customListener(Object object);
    }

    public interface SimpleClickListener {
        void onSelected(String communityId);
    }

    public interface TypeRoomListener {
        void onRoomTypeSelected(List<String> id);
    }
}
