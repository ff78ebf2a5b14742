/*
 * Typed handle to the views of the activity_one_to_one_video layout. Every field is public and
 * final, and each is set exactly once by the protected constructor, which copies each argument
 * into the field of the same name. The static inflate and bind methods create or look up the
 * generated subclass through ViewDataBinding, using the default binding component. Several fields
 * share a widget type: three VideoFloatWidget_2, three VideoFloatWidget, two TXCloudVideoView,
 * three ScrollTextView and three ProgressBar. For these, the field name, not the type, decides
 * which view a caller gets.
 */
package com.app.uwo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseproduct.view.ScrollTextView;
import com.app.baseproduct.view.floatView.VideoFloatWidget;
import com.app.baseproduct.view.floatView.VideoFloatWidget_2;
import com.app.uwo.R;
import com.app.uwo.widget.CircleImageView;
import com.faceunity.nama.ui.BeautyControlView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class ActivityOneToOneVideoBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * One of the two Button fields; btnOpen and btnClose further down are typed as TextView instead.
   */
  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final RelativeLayout centerLayout;

  /**
   * Typed as VideoFloatWidget_2, unlike localFloatWidget, which is a VideoFloatWidget.
   */
  @NonNull
  public final VideoFloatWidget_2 remoteFloatWidget;

  @NonNull
  public final VideoFloatWidget localFloatWidget;

  /**
   * A view class from an imported library; this binding only holds the reference and performs no
   * setup on it.
   */
  @NonNull
  public final BeautyControlView beautyControlView;

  /**
   * CardView comes from the support v7 library, so this binding depends on that library being
   * present.
   */
  @NonNull
  public final CardView cardView;

  /**
   * imageView1 to imageView9 follow declaration order, with avatarImage placed between imageView5
   * and imageView6.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  /**
   * A CircleImageView, the same widget type as ivAvatar further down.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final RelativeLayout topBarLayout;

  /**
   * giftPanelLayout1 to giftPanelLayout4 are all LinearLayouts and differ only by their number.
   */
  @NonNull
  public final LinearLayout giftPanelLayout1;

  @NonNull
  public final LinearLayout giftPanelLayout2;

  @NonNull
  public final LinearLayout giftPanelLayout3;

  @NonNull
  public final LinearLayout giftPanelLayout4;

  /**
   * toolLayout1 to toolLayout4 follow the same numbered pattern and are also LinearLayouts.
   */
  @NonNull
  public final LinearLayout toolLayout1;

  @NonNull
  public final LinearLayout toolLayout2;

  @NonNull
  public final LinearLayout toolLayout3;

  @NonNull
  public final LinearLayout toolLayout4;

  /**
   * sideLayout, overlayLayout, dialogLayout1 and dialogLayout2 are all RelativeLayouts; only their
   * names and argument positions tell them apart.
   */
  @NonNull
  public final RelativeLayout sideLayout;

  @NonNull
  public final LinearLayout chatLayout;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final RelativeLayout dialogLayout1;

  @NonNull
  public final RelativeLayout dialogLayout2;

  /**
   * One of three ScrollTextView fields, with noticeView and tipsMarqueeView further down.
   */
  @NonNull
  public final ScrollTextView scrollNoticeText;

  /**
   * First of the three ProgressBar fields; timeProgress and progressRemainTime follow later.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * textView1 to textView15 are declared in numeric order, and the constructor takes them in that
   * same order directly after loadingProgress.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  /**
   * One of two TXCloudVideoView fields; videoPlayerView is the other.
   */
  @NonNull
  public final TXCloudVideoView cloudVideoView;

  // Views read by OneToOneVideoActivity and OneToOneVideoActivity2, which name the parts of the
  // call screen (waiting, connected, videos, timers, gifts, beauty) on their own.

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * contentLayout, layoutVideoContent and videoContainer are all RelativeLayouts, so an
   * argument-order slip among them would compile and go unnoticed until run time.
   */
  @NonNull
  public final RelativeLayout layoutVideoContent;

  @NonNull
  public final RelativeLayout videoContainer;

  /**
   * floatViewOther and floatViewMine repeat the type split of remoteFloatWidget and
   * localFloatWidget, with VideoFloatWidget_2 first and VideoFloatWidget second.
   */
  @NonNull
  public final VideoFloatWidget_2 floatViewOther;

  @NonNull
  public final VideoFloatWidget floatViewMine;

  @NonNull
  public final RelativeLayout videoLayout;

  /**
   * A third VideoFloatWidget_2 and, on the next field, a third VideoFloatWidget.
   */
  @NonNull
  public final VideoFloatWidget_2 otherVideoView;

  @NonNull
  public final VideoFloatWidget myVideoView;

  @NonNull
  public final ImageView ivBlurBg;

  @NonNull
  public final RelativeLayout inviteLayout;

  @NonNull
  public final RelativeLayout layoutWaiting;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TXCloudVideoView videoPlayerView;

  /**
   * Same CircleImageView type as avatarImage; callers pick between them by field name.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivVipBorder;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final TextView tvTag3;

  @NonNull
  public final TextView tvWaitTip;

  @NonNull
  public final ScrollTextView noticeView;

  @NonNull
  public final ScrollTextView tipsMarqueeView;

  /**
   * waitLayout, layoutReceiverActions, callingLayout and layoutSenderActions are four LinearLayout
   * fields in a row.
   */
  @NonNull
  public final LinearLayout waitLayout;

  @NonNull
  public final LinearLayout layoutReceiverActions;

  @NonNull
  public final LinearLayout callingLayout;

  @NonNull
  public final LinearLayout layoutSenderActions;

  /**
   * connectedLayout and layoutConnected are both RelativeLayouts held in separate fields.
   */
  @NonNull
  public final RelativeLayout connectedLayout;

  @NonNull
  public final RelativeLayout layoutConnected;

  /**
   * tvConnectedNick and tvNickConnected are separate TextView fields despite their similar names.
   */
  @NonNull
  public final TextView tvConnectedNick;

  @NonNull
  public final TextView tvNickConnected;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final ImageView ivShip;

  @NonNull
  public final LinearLayout layoutShip;

  /**
   * ivNetSignal and ivSignal are likewise two separate ImageView fields.
   */
  @NonNull
  public final ImageView ivNetSignal;

  @NonNull
  public final ImageView ivSignal;

  @NonNull
  public final TextView tvBitrate;

  @NonNull
  public final LinearLayout timeWarnLayout;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final TextView tvCountdown;

  /**
   * timeProgress and progressRemainTime are the second and third ProgressBar fields after
   * loadingProgress.
   */
  @NonNull
  public final ProgressBar timeProgress;

  @NonNull
  public final LinearLayout layoutRemainTime;

  @NonNull
  public final TextView tvRemainTimeTitle;

  @NonNull
  public final TextView tvRemainTime;

  @NonNull
  public final ProgressBar progressRemainTime;

  /**
   * giftLayout and layoutGift are two RelativeLayout fields, and layoutBottomBar and controlLayout
   * that follow are two LinearLayouts.
   */
  @NonNull
  public final RelativeLayout giftLayout;

  @NonNull
  public final RelativeLayout layoutGift;

  @NonNull
  public final LinearLayout layoutBottomBar;

  @NonNull
  public final LinearLayout controlLayout;

  /**
   * btnOpen and btnClose are typed as TextView, not Button.
   */
  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final TextView btnClose;

  /**
   * beautyLayout and beautyPanel are plain LinearLayouts, separate from the BeautyControlView
   * field near the top.
   */
  @NonNull
  public final LinearLayout beautyLayout;

  /**
   * Last field, and the last constructor argument.
   */
  @NonNull
  public final LinearLayout beautyPanel;

  /**
   * This constructor takes 105 views in a fixed order; the generated Impl must pass them in that
   * same order or the casts fail at run time.
   */
  protected ActivityOneToOneVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, Button leftButton, Button rightButton,
      LinearLayout topLayout, RelativeLayout centerLayout, VideoFloatWidget_2 remoteFloatWidget,
      VideoFloatWidget localFloatWidget, BeautyControlView beautyControlView, CardView cardView,
      ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4,
      ImageView imageView5, CircleImageView avatarImage, ImageView imageView6, ImageView imageView7,
      ImageView imageView8, ImageView imageView9, RelativeLayout topBarLayout,
      LinearLayout giftPanelLayout1, LinearLayout giftPanelLayout2, LinearLayout giftPanelLayout3,
      LinearLayout giftPanelLayout4, LinearLayout toolLayout1, LinearLayout toolLayout2,
      LinearLayout toolLayout3, LinearLayout toolLayout4, RelativeLayout sideLayout,
      LinearLayout chatLayout, RelativeLayout overlayLayout, RelativeLayout dialogLayout1,
      RelativeLayout dialogLayout2, ScrollTextView scrollNoticeText, ProgressBar loadingProgress,
      TextView textView1, TextView textView2, TextView textView3, TextView textView4,
      TextView textView5, TextView textView6, TextView textView7, TextView textView8,
      TextView textView9, TextView textView10, TextView textView11, TextView textView12,
      TextView textView13, TextView textView14, TextView textView15,
      TXCloudVideoView cloudVideoView, RelativeLayout contentLayout,
      RelativeLayout layoutVideoContent, RelativeLayout videoContainer,
      VideoFloatWidget_2 floatViewOther, VideoFloatWidget floatViewMine, RelativeLayout videoLayout,
      VideoFloatWidget_2 otherVideoView, VideoFloatWidget myVideoView, ImageView ivBlurBg,
      RelativeLayout inviteLayout, RelativeLayout layoutWaiting, ImageView ivCover,
      TXCloudVideoView videoPlayerView, CircleImageView ivAvatar, ImageView ivVipBorder,
      TextView tvNick, ImageView ivVip, TextView tvLocation, TextView tvTag1, TextView tvTag2,
      TextView tvTag3, TextView tvWaitTip, ScrollTextView noticeView, ScrollTextView tipsMarqueeView,
      LinearLayout waitLayout, LinearLayout layoutReceiverActions, LinearLayout callingLayout,
      LinearLayout layoutSenderActions, RelativeLayout connectedLayout,
      RelativeLayout layoutConnected, TextView tvConnectedNick, TextView tvNickConnected,
      TextView tvUserId, ImageView ivShip, LinearLayout layoutShip, ImageView ivNetSignal,
      ImageView ivSignal, TextView tvBitrate, LinearLayout timeWarnLayout, TextView tvTimeTitle,
      TextView tvCountdown, ProgressBar timeProgress, LinearLayout layoutRemainTime,
      TextView tvRemainTimeTitle, TextView tvRemainTime, ProgressBar progressRemainTime,
      RelativeLayout giftLayout, RelativeLayout layoutGift, LinearLayout layoutBottomBar,
      LinearLayout controlLayout, TextView btnOpen, TextView btnClose, LinearLayout beautyLayout,
      LinearLayout beautyPanel) {
    // _localFieldCount is how many observable fields ViewDataBinding watches for this binding; the
    // superclass is set up before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one argument into the field of the same name; since the fields are
    // final, a wrong view passed here stays wrong for the binding's life.
    this.bottomLayout = bottomLayout;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.topLayout = topLayout;
    this.centerLayout = centerLayout;
    this.remoteFloatWidget = remoteFloatWidget;
    this.localFloatWidget = localFloatWidget;
    this.beautyControlView = beautyControlView;
    this.cardView = cardView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.avatarImage = avatarImage;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.topBarLayout = topBarLayout;
    this.giftPanelLayout1 = giftPanelLayout1;
    this.giftPanelLayout2 = giftPanelLayout2;
    this.giftPanelLayout3 = giftPanelLayout3;
    this.giftPanelLayout4 = giftPanelLayout4;
    this.toolLayout1 = toolLayout1;
    this.toolLayout2 = toolLayout2;
    this.toolLayout3 = toolLayout3;
    this.toolLayout4 = toolLayout4;
    this.sideLayout = sideLayout;
    this.chatLayout = chatLayout;
    this.overlayLayout = overlayLayout;
    this.dialogLayout1 = dialogLayout1;
    this.dialogLayout2 = dialogLayout2;
    this.scrollNoticeText = scrollNoticeText;
    this.loadingProgress = loadingProgress;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.cloudVideoView = cloudVideoView;
    this.contentLayout = contentLayout;
    this.layoutVideoContent = layoutVideoContent;
    this.videoContainer = videoContainer;
    this.floatViewOther = floatViewOther;
    this.floatViewMine = floatViewMine;
    this.videoLayout = videoLayout;
    this.otherVideoView = otherVideoView;
    this.myVideoView = myVideoView;
    this.ivBlurBg = ivBlurBg;
    this.inviteLayout = inviteLayout;
    this.layoutWaiting = layoutWaiting;
    this.ivCover = ivCover;
    this.videoPlayerView = videoPlayerView;
    this.ivAvatar = ivAvatar;
    this.ivVipBorder = ivVipBorder;
    this.tvNick = tvNick;
    this.ivVip = ivVip;
    this.tvLocation = tvLocation;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
    this.tvWaitTip = tvWaitTip;
    this.noticeView = noticeView;
    this.tipsMarqueeView = tipsMarqueeView;
    this.waitLayout = waitLayout;
    this.layoutReceiverActions = layoutReceiverActions;
    this.callingLayout = callingLayout;
    this.layoutSenderActions = layoutSenderActions;
    this.connectedLayout = connectedLayout;
    this.layoutConnected = layoutConnected;
    this.tvConnectedNick = tvConnectedNick;
    this.tvNickConnected = tvNickConnected;
    this.tvUserId = tvUserId;
    this.ivShip = ivShip;
    this.layoutShip = layoutShip;
    this.ivNetSignal = ivNetSignal;
    this.ivSignal = ivSignal;
    this.tvBitrate = tvBitrate;
    this.timeWarnLayout = timeWarnLayout;
    this.tvTimeTitle = tvTimeTitle;
    this.tvCountdown = tvCountdown;
    this.timeProgress = timeProgress;
    this.layoutRemainTime = layoutRemainTime;
    this.tvRemainTimeTitle = tvRemainTimeTitle;
    this.tvRemainTime = tvRemainTime;
    this.progressRemainTime = progressRemainTime;
    this.giftLayout = giftLayout;
    this.layoutGift = layoutGift;
    this.layoutBottomBar = layoutBottomBar;
    this.controlLayout = controlLayout;
    this.btnOpen = btnOpen;
    this.btnClose = btnClose;
    this.beautyLayout = beautyLayout;
    // After this line every field is set; no view is touched beyond storing its reference.
    this.beautyPanel = beautyPanel;
  }

  /**
   * Forwards to the four-argument overload with DataBindingUtil's default component, which is null
   * unless an app-wide one was set.
   */
  @NonNull
  public static ActivityOneToOneVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOneToOneVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates activity_one_to_one_video and returns its generated binding;
    // attachToRoot true adds the result to root, false uses root only for layout parameters.
    return (ActivityOneToOneVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_one_to_one_video, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityOneToOneVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes through to the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOneToOneVideoBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable Object bindingComponent) {
    // With a null parent and false, the returned root is detached and has no parent layout
    // parameters until it is added to a container.
    return (ActivityOneToOneVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_one_to_one_video, null, false, bindingComponent);
  }

  /**
   * view is expected to be the root inflated from activity_one_to_one_video; the overload below
   * casts the binding found for that layout id.
   */
  public static ActivityOneToOneVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOneToOneVideoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id selects which generated binding class is built for the view.
    return (ActivityOneToOneVideoBinding) bind(bindingComponent, view, R.layout.activity_one_to_one_video);
  }
}
