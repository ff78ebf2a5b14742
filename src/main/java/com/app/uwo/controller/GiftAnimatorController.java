/*
 * Shows a received chat gift as a banner that slides right to left across a caller-supplied
 * RelativeLayout, then detaches it when the slide ends. showGift fills a newly inflated banner
 * from a ChatGiftInfoB and hands it to one of two slots. Each slot has its own AnimatorSet and
 * translate animator, so two banners can move at once. A slot is busy while its set field is
 * non-null; the end listener clears that field and frees the slot. cancelAnimations stops any slot
 * that is running.
 */
package com.app.uwo.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.bean.ChatGiftInfoB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.presenter.ImagePresenter;
import com.app.uwo.util.AddVipImgUtils;
import com.app.uwo.widget.CircleImageView;

public class GiftAnimatorController {

    private Context context;
    private View placeholderView;
    private AnimatorSet secondSetAnimator = null;
    private ObjectAnimator secondTranslateAnimator = null;
    private ObjectAnimator secondEndAnimator = null;
    /**
     * The first slot; showGift tries it before the second, so a lone gift always lands here.
     */
    private AnimatorSet firstSetAnimator = null;
    private ObjectAnimator firstTranslateAnimator = null;
    private ObjectAnimator firstEndAnimator = null;
    /**
     * Overwritten on every showGift call; running slides keep their own banner through the
     * listener instead.
     */
    private View bannerView;
    private ImagePresenter imagePresenter = new ImagePresenter(-1);
    /**
     * Reassigned by each showGift call; end listeners detach their banner from whatever container
     * this holds at that moment.
     */
    public RelativeLayout container;

    public GiftAnimatorController(Context context) {
        this.context = context;
    }


    private void runFirstAnimation(final View viewBanner) {
        firstSetAnimator = new AnimatorSet();

        // Travel is 510 - (-1100) = 1610 pixels of horizontal offset; over 5000 ms with a linear
        // interpolator that is 322 pixels per second.
        firstTranslateAnimator = ObjectAnimator.ofFloat(viewBanner, "translationX", new float[]{510.0F, -1100.0F});
        firstTranslateAnimator.setDuration(5000L);
        firstSetAnimator.play(firstTranslateAnimator);

        firstSetAnimator.setInterpolator(new LinearInterpolator());
        firstSetAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                viewBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!BaseUtils.isNull(firstSetAnimator)) {
                    firstSetAnimator.cancel();
                }
                // Nulling the set is what frees the first slot, since showGift checks only this
                // field.
                firstSetAnimator = null;
                firstTranslateAnimator = null;
                firstEndAnimator = null;
                // Removes the view captured for this run, so a newer banner held in bannerView is
                // left alone.
                container.removeView(viewBanner);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        firstSetAnimator.start();
    }

    // At most two banners scroll at once; a gift arriving while both are busy is not shown.
    public void showGift(RelativeLayout container, ChatGiftInfoB tritonGiftB) {
        this.container = container;
        if (tritonGiftB == null) {
            return;
        }

        // Inflated without a parent and added to the container only once a slot is chosen below.
        bannerView = LayoutInflater.from(context).inflate(R.layout.viewstub_gift_banner_1, null);
        TextView txtVwSenderName = (TextView) bannerView.findViewById(R.id.txt_sender_name);
        ImageView ivVwPresentIcon = (ImageView) bannerView.findViewById(R.id.img_gift_url);
        TextView txtVwPresentName = (TextView) bannerView.findViewById(R.id.txt_gift_name);
        CircleImageView ivGiftAvatar = (CircleImageView) bannerView.findViewById(R.id.iv_gift_avatar);
        ImageView ivVipCode = (ImageView) bannerView.findViewById(R.id.iv_vip_code);

        if (!BaseUtils.isNull(tritonGiftB)) {
            // Avatar, nick and VIP border change only for non-empty values; otherwise the layout
            // defaults stay.
            if (!BaseUtils.isEmptyString(tritonGiftB.getU_icon())) {
                imagePresenter.displayImage(true, tritonGiftB.getU_icon(), ivGiftAvatar, R.drawable.avatar_default_round);
            }
            if (!BaseUtils.isEmptyString(tritonGiftB.getU_nick())) {
                txtVwSenderName.setText(tritonGiftB.getU_nick());
            }
            // A null nick or gift name shows as the text null under Java string concatenation.
            txtVwPresentName.setText("送给" + tritonGiftB.getP_nick() + tritonGiftB.getGift_name());
            // The gift image value is appended to the server base URL, so it is read as a path
            // under that base.
            imagePresenter.displayImageCachedWithPlaceholder(APIDefineConst.currentServerUrlHome + tritonGiftB.getGift_image(), ivVwPresentIcon, R.drawable.img_dft);
            if (!BaseUtils.isEmptyString(tritonGiftB.getU_vip())) {
                AddVipImgUtils.setHeaderBorder(ivVipCode, tritonGiftB.getU_vip());
            }
        }

        // Example: first slot busy and second free, so the banner is added and run in the second
        // slot.
        if (firstSetAnimator == null) {
            container.addView(bannerView);
            runFirstAnimation(bannerView);
        } else if (secondSetAnimator ==null) {
            container.addView(bannerView);
            runSecondAnimation(bannerView);
        }
    }

    /**
     * Mirrors runFirstAnimation but touches only second-slot fields, so the two slots never clear
     * each other.
     */
    private void runSecondAnimation(final View viewBanner) {
        secondSetAnimator = new AnimatorSet();

        secondTranslateAnimator = ObjectAnimator.ofFloat(viewBanner, "translationX", new float[]{510.0F, -1100.0F});
        secondTranslateAnimator.setDuration(5000L);
        secondSetAnimator.play(secondTranslateAnimator);

        secondSetAnimator.setInterpolator(new LinearInterpolator());
        secondSetAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                viewBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!BaseUtils.isNull(secondSetAnimator)) {
                    secondSetAnimator.cancel();
                }
                secondSetAnimator = null;
                secondTranslateAnimator = null;
                secondEndAnimator = null;
                container.removeView(viewBanner);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        secondSetAnimator.start();
    }

    /**
     * Only a set that reports isRunning is cancelled; cancelling a started animator also calls its
     * end listener, which detaches the banner.
     */
    public void cancelAnimations() {
        if ((secondSetAnimator != null) && (secondSetAnimator.isRunning())) {
            secondSetAnimator.cancel();
            secondSetAnimator = null;
            secondTranslateAnimator = null;
            secondEndAnimator = null;
        }
        if ((firstSetAnimator != null) && (firstSetAnimator.isRunning())) {
            firstSetAnimator.cancel();
            firstSetAnimator = null;
            firstTranslateAnimator = null;
            firstEndAnimator = null;
        }
    }
}
