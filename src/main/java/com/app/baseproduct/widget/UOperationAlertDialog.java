/*
 * Builds short-lived alert dialogs from static methods and tracks nothing between calls, so
 * several can be open at once. createDialog makes a centred, full-width, non-cancelable dialog,
 * and each show method then sets a layout, shows it and fills its views. Each click handler
 * dismisses only its own dialog before reporting to an optional DialogCallBackImpl. The agreement
 * dialog either stores consent or exits the app through the router. The sex dialog reports the
 * user's choice through customListener.
 */
package com.app.baseproduct.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.baseproduct.R;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.utils.CustomToast;
import com.app.baseproduct.utils.SPManager;

public class UOperationAlertDialog {
    /**
     * Shared factory. It blocks back and outside-touch dismissal and sizes the window to full
     * width, wrapping its content height, centred on screen.
     */
    private static Dialog createDialog(Context context){
        // A one-element array lets the dismiss lambda write to the slot, since a lambda cannot
        // reassign a captured local.
        Dialog[] dialog = {new Dialog(context, R.style.myDialogTheme)};
        dialog[0].setCanceledOnTouchOutside(false);
        dialog[0].setCancelable(false);
        Window window = dialog[0].getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog[0].setOnDismissListener(dialog1 -> {
            dialog[0] = null;
        });
        return dialog[0];
    }

    /**
     * Two-button dialog built on the same layout that UDialogManager uses. The callback is
     * optional.
     */
    public static void showConfirmDialog(Context context, String title, String content, String cancelText, String sureText, DialogCallBackImpl impl){
        Dialog dialog = createDialog(context);
        dialog.setContentView(R.layout.dialog_common_layout);
        dialog.show();

        TextView txt_center_message = (TextView)dialog.findViewById(R.id.txt_center_message);
        TextView tv_cancle = (TextView)dialog.findViewById(R.id.tv_cancle);
        TextView tv_finish = (TextView)dialog.findViewById(R.id.tv_finish);
        TextView txt_top_title = (TextView)dialog.findViewById(R.id.txt_top_title);
        LinearLayout ll_dialog_bg = (LinearLayout)dialog.findViewById(R.id.ll_dialog_bg);
        // Null or empty strings become "", so unlike UDialogManager.showCommonDialog an empty
        // label clears the layout's own text.
        txt_top_title.setText(TextUtils.isEmpty(title)?"":title);
        txt_center_message.setText(TextUtils.isEmpty(content)?"":content);
        tv_cancle.setText(TextUtils.isEmpty(cancelText)?"":cancelText);
        tv_finish.setText(TextUtils.isEmpty(sureText)?"":sureText);

        // Dismisses before the callback, so a callback that opens another dialog is not closed by
        // this handler.
        tv_cancle.setOnClickListener(v -> {
            dialog.dismiss();
            if(impl!=null){
                impl.cancleClick();
            }
        });
        tv_finish.setOnClickListener(v -> {
            dialog.dismiss();
            if(impl!=null){
                impl.sureClick();
            }
        });
    }

    /**
     * Single-button version of showConfirmDialog with the same empty-string handling and an
     * optional callback.
     */
    public static void showSingleButtonDialog(Context context, String title, String content, String sureText, DialogCallBackImpl impl){
        Dialog dialog = createDialog(context);
        dialog.setContentView(R.layout.dialog_only_one_common_layout);
        dialog.show();

        TextView txt_center_message = (TextView)dialog.findViewById(R.id.txt_center_message);
        TextView tv_finish = (TextView)dialog.findViewById(R.id.tv_finish);
        TextView txt_top_title = (TextView)dialog.findViewById(R.id.txt_top_title);
        txt_top_title.setText(TextUtils.isEmpty(title)?"":title);
        txt_center_message.setText(TextUtils.isEmpty(content)?"":content);
        tv_finish.setText(TextUtils.isEmpty(sureText)?"":sureText);

        tv_finish.setOnClickListener(v -> {
            dialog.dismiss();
            if(impl!=null){
                impl.sureClick();
            }
        });
    }

    /**
     * Consent dialog. Agree saves the flag through SPManager, and cancel closes the dialog and
     * then asks the router to exit the app.
     */
    public static void showUserAgreementDialog(Context context){
        Dialog dialog = createDialog(context);
        dialog.setContentView(R.layout.widget_user_agreement);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView tvAgreement = dialog.findViewById(R.id.tvAgreement);
        TextView  btnAgree= dialog.findViewById(R.id.btnAgree);
        TextView btnCancle = dialog.findViewById(R.id.btnCancle);
        // One listener serves both buttons and picks the action by view id; any other id does
        // nothing.
        View.OnClickListener clickListener = v -> {
            int id = v.getId();
            if (id == R.id.btnAgree) {
                SPManager.getInstance().setAgree(true);
                dialog.dismiss();
            }else if (id == R.id.btnCancle) {
                dialog.dismiss();
                ControllerFactory.getCurrentFunctionRouterImpl().exitApp();
            }
        };
        btnAgree.setOnClickListener(clickListener);
        btnCancle.setOnClickListener(clickListener);

        // The spans use fixed character offsets into tips_user_agreement, so the string must be at
        // least 84 characters long or setSpan throws. Changing the text means changing these
        // offsets too.
        String agreementStr = context.getString(R.string.tips_user_agreement);
        SpannableString spannableString = new SpannableString(agreementStr);
        // Each span opens its own page in the web screen through the router, and sets a
        // transparent highlight so the tapped text is not tinted.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ((TextView)widget).setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
                ControllerFactory.getCurrentFunctionRouterImpl().gotoWebActivity(context, "注册协议", APIDefineConst.userAgreementUrl);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link styling, then recolours the text and removes the
                // underline.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.color_FFA452));
                ds.setUnderlineText(false);
            }
        },66,77, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ((TextView)widget).setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
                ControllerFactory.getCurrentFunctionRouterImpl().gotoWebActivity(context, "示例公约", APIDefineConst.youwoPublicRules);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.color_FFA452));
                ds.setUnderlineText(false);
            }
        },78,84, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpans.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sex picker that cannot be confirmed until a radio button has been checked.
     */
    public static void showSexSelectDialog(Context context, DialogCallBackImpl impl){
        Dialog dialog = createDialog(context);
        dialog.setContentView(R.layout.widget_select_user_sex);
        dialog.show();

        TextView btnOK = dialog.findViewById(R.id.btnOK);
        RadioGroup rgSex = dialog.findViewById(R.id.rgSex);
        // -1 means nothing has been chosen yet; the radio listener replaces it with 0 or 1.
        int[] sex = {-1};//0表示女 1表示男
        rgSex.setOnCheckedChangeListener((radioGroup, i) -> {
            // Only radioMan maps to 1; any other checked id, including -1 when the group is
            // cleared, maps to 0.
            sex[0] = i==R.id.radioMan?1:0;
        });

        btnOK.setOnClickListener(v->{
            // Shows a toast and keeps the dialog open until a choice is made.
            if(sex[0]==-1){
                CustomToast.getInstance().showCenterGlobal("清选择您的性别");
                return;
            }
            dialog.dismiss();
            if(impl!=null){
                // The int is autoboxed, so customListener receives an Integer of 0 or 1.
                impl.customListener(sex[0]);
            }
        });
    }

    /**
     * Base class with empty methods, so callers override only the callbacks their dialog uses.
     */
    public static abstract class DialogCallBackImpl {
        public void sureClick() {
        }

        public void cancleClick() {
        }

        public void customListener(Object object) {
        }
    }
}
