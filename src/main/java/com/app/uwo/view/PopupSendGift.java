/*
 * Bottom popup for choosing and sending a live-stream gift. updataGiftListData must be called to
 * fill it: it resets all page state, splits the gifts into pages of 10, and builds one five-column
 * grid RecyclerView per page inside a ViewPager, with indicator dots only when there is more than
 * one page. Tapping a cell highlights it and records the matching LiveGiftInfoB. The send button
 * checks that gift's price against the balance shown by updataUB, then either asks the
 * SendGiftListener to send one gift or offers to open WebPayActivity to recharge.
 */
package com.app.uwo.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.bean.LiveGiftInfoB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CustomToast;
import com.app.baseproduct.widget.UDialogManager;
import com.app.uwo.R;
import com.app.uwo.activity.web.WebPayActivity;
import com.app.uwo.adapter.GiftPopNewAdapter;
import com.app.uwo.view.listener.SendGiftListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播礼物界面  pop底部弹出
 */
public class PopupSendGift extends PopupWindow implements View.OnClickListener {
    private Activity context;
    private View vv;
    private TextView tv_ub_num, tv_pay, tv_send;
    /**
     * The cell view currently highlighted; it may belong to any page and is used to restore the
     * previous cell's normal background.
     */
    private View last_gift;
    private List<LiveGiftInfoB> mAllGiftList = new ArrayList<>();  //  全部礼物信息
    /**
     * Gifts split into pages of at most 10, built by initBreakUpList from mAllGiftList.
     */
    private List<List<LiveGiftInfoB>> list_viewPager = new ArrayList<>();  //  ViewPager集合
    private List<ImageView> list_img = new ArrayList<>();  //  viewPager 标识
    private List<GiftPopNewAdapter> adapter_list = new ArrayList<>();  //  每页的适配器
    private ViewPager view_pager;
    private List<View> list_view = new ArrayList<>();  //  每页的列表视图
    /**
     * The gift chosen by the last tap; it starts as a blank LiveGiftInfoB, and the send path
     * treats a gift with an empty price as nothing selected.
     */
    private LiveGiftInfoB currentGiftinfo;
    private LinearLayout layout_small_round;
    private SendGiftListener sendGiftListener;


    public PopupSendGift(Activity context, SendGiftListener sendGiftListener) {
        this.context = context;
        this.sendGiftListener = sendGiftListener;
        // The layout is inflated before initView looks up its children and before setContentView
        // hands it to the popup.
        vv = View.inflate(context, R.layout.pop_send_gift, null);
        initView();
        this.setFocusable(true);
        this.setTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.popupwindow_anim_style);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(vv);
    }

    private void initView() {
        currentGiftinfo = new LiveGiftInfoB();
        tv_ub_num = (TextView) vv.findViewById(R.id.tv_ub_num);
        tv_pay = (TextView) vv.findViewById(R.id.tv_pay);
        tv_send = (TextView) vv.findViewById(R.id.tv_send);
        view_pager = (ViewPager) vv.findViewById(R.id.view_pager);
        layout_small_round = (LinearLayout) vv.findViewById(R.id.layout_small_round);

        tv_send.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
    }

    private List<LiveGiftInfoB> getData(int position) {
        // Page n covers indexes n*10 up to, but not including, n*10+10, clamped to the list size;
        // with 23 gifts, page 2 holds indexes 20 to 22.
        int startPosition = position * 10;
        int endPosition = startPosition + 10;
        if (endPosition > mAllGiftList.size()) {
            endPosition = mAllGiftList.size();
        }
        List<LiveGiftInfoB> subList = new ArrayList<>();
        try {
            // If the start index lies past the end, subList throws; the exception is swallowed and
            // an empty page is returned.
            subList.addAll(mAllGiftList.subList(startPosition, endPosition));
        } catch (Exception e) {

        }
        return subList;
    }

    private void initBreakUpList() {
        int listSize = mAllGiftList.size();
        int count;
        // The page count is size / 10 rounded up: for 23, integer division gives 2 and ceil(2.1)
        // gives 3; 20 gives exactly 2, and an empty list gives none.
        if (listSize % 10 == 0) {
            count = listSize / 10;
        } else {
            double d = listSize / 10;
            count = (int) Math.ceil(d + 0.1);
        }
        // Pages are appended, so list_viewPager must be cleared first, as updataGiftListData does.
        for (int index = 0; index < count; index++) {
            List<LiveGiftInfoB> subList = getData(index);
            list_viewPager.add(subList);
        }
    }


    private void initRecycleItemAdapter() {

        for (int position = 0; position < list_viewPager.size(); position++) {
            RecyclerView recyclerView = new RecyclerView(context);
            GiftPopNewAdapter adapter = new GiftPopNewAdapter(list_viewPager.get(position));
            // Five columns, so a full page of 10 shows as two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(false);
            recyclerView.setAdapter(adapter);
            // A change duration of 0 stops changed cells from animating when an item is updated.
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Dots are made only when there are several pages; a single page shows none.
            if (list_viewPager.size() > 1) {
                initSmallRound(position);
            }
            adapter_list.add(adapter);
            list_view.add(recyclerView);

            // 当前页第一个礼物在全部礼物中的下标
            final int pageStart = position * 10;
            // The click reports a page-local position, which pageStart maps back into
            // mAllGiftList; for example, item 3 on page 1 selects gift 13.
            adapter.setOnItemClickListener((adapter1, view, position1) -> {
                if (!BaseUtils.isNull(last_gift)) {
                    // Tapping the cell that is already selected changes nothing; otherwise the old
                    // cell, even on another page, is set back to the normal background.
                    if (BaseUtils.isSameObject(last_gift, view)) {
                        return;
                    }
                    last_gift.setBackgroundResource(R.drawable.bg_gift_normal);
                }
                view.setBackgroundResource(R.drawable.bg_gift_choosed);
                last_gift = view;
                currentGiftinfo = mAllGiftList.get(pageStart + position1);
            });
        }
        // The pager adapter is built only after every page view exists, since it copies list_view
        // when created.
        initPagerListener();
    }


    private void initSmallRound(int position) {
        ImageView imageView = new ImageView(context);
        // The dot is 10 by 10 pixels, with 10-pixel side margins, and is centred vertically in the
        // row.
        imageView.setBackgroundResource(R.drawable.shape_sloid_fd1e58);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(lp);
        parmas.width = 10;
        parmas.height = 10;
        parmas.leftMargin = 10;
        parmas.rightMargin = 10;
        parmas.gravity = Gravity.CENTER_VERTICAL;
        layout_small_round.addView(imageView, parmas);
        list_img.add(imageView);
    }

    /**
     * 监听滑动
     */
    private void initPagerListener() {
        viewPagerAdapter adapter = new viewPagerAdapter(list_view);
        view_pager.setAdapter(adapter);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Toggles visibility; when shown, the popup is anchored at the bottom of the window holding
     * the given view, with no offset.
     */
    public void showOrHide(View view) {
        if (isShowing()) {
            dismiss();
        } else {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * 更新礼物列表数据
     */
    public void updataGiftListData(List<LiveGiftInfoB> list) {
        // Every per-page collection and the dots are cleared before rebuilding, because
        // initBreakUpList and initRecycleItemAdapter only append.
        mAllGiftList.clear();
        if (layout_small_round.getChildCount() > 0) {
            layout_small_round.removeAllViews();
        }
        if (list_viewPager.size() > 0) {
            list_viewPager.clear();
        }
        if (adapter_list.size() > 0) {
            adapter_list.clear();
        }
        if (list_view.size() > 0) {
            list_view.clear();
        }
        if (list_img.size() > 0) {
            list_img.clear();
        }
        // The caller's items are copied into this popup's own list, so later changes to that list
        // do not alter the pages.
        mAllGiftList.addAll(list);
        initBreakUpList();
        initRecycleItemAdapter();
    }

    /**
     * 用户虚拟货币  U币
     */
    public void updataUB(BigDecimal UB) {
        // The balance is truncated, not rounded, to two decimals, so 12.349 becomes 12.34, before
        // being passed to BaseUtils.stripTrailingZeros; UB must be non-null.
        tv_ub_num.setText("" + BaseUtils.stripTrailingZeros(UB.setScale(2, BigDecimal.ROUND_DOWN).toString()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {  //  发送礼物

            // Sending needs a gift whose price string is non-empty; otherwise a failure toast is
            // shown.
            if (!BaseUtils.isNull(currentGiftinfo) && !BaseUtils.isEmptyString(currentGiftinfo.getUb())) {
                // The price must parse as an integer, and the balance is read back from the text
                // set by updataUB; a price of 50 against 30.5 opens the recharge dialog instead of
                // sending.
                if (Integer.valueOf(currentGiftinfo.getUb()) > Double.parseDouble(tv_ub_num.getText().toString().trim())) {
                    UDialogManager.getInstance().showCommonDialog(context, "U币不足", "是否前往充值", "取消", "去充值", new UDialogManager.EventListener() {
                        @Override
                        public void cancleListener() {
                        }

                        @Override
                        public void sureListener() {
                            // The recharge page opens only when a listener exists and its
                            // jumpToPay returns true.
                            if (PopupSendGift.this.sendGiftListener != null && PopupSendGift.this.sendGiftListener.jumpToPay()){
                                WebPayActivity.startAction(context);
                            }
                        }

                        @Override
                        public void customListener(Object object) {

                        }
                    });
                } else {
                    // A count of 1 is passed with the chosen gift.
                    sendGiftListener.clickSendGift(currentGiftinfo, 1);
                }
            } else {
                CustomToast.getInstance().showCenterGlobal("礼物发送失败，稍后再试");
            }
            // The popup closes after every send attempt, whether a gift was sent, the recharge
            // dialog was shown or the toast appeared.
            dismiss();
        } else if (v.getId() == R.id.tv_pay) {
            if (sendGiftListener != null && PopupSendGift.this.sendGiftListener.jumpToPay()){
                WebPayActivity.startAction(context);
            }
        }
    }

    /**
     * Pager adapter over its own copy of the page views, so clearing list_view on refresh does not
     * change pages already installed.
     */
    private class viewPagerAdapter extends PagerAdapter {
        private List<View> lists = new ArrayList<>();


        viewPagerAdapter(List<View> mlist) {
            if (lists.size() > 0) {
                lists.clear();
            }
            lists.addAll(mlist);
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ViewPager pViewPager = ((ViewPager) view);
            pViewPager.removeView(lists.get(position));
        }

        @Override
        public Object instantiateItem(View view, int position) {
            ViewPager pViewPager = ((ViewPager) view);
            pViewPager.addView(lists.get(position));
            return lists.get(position);
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its view, as returned by instantiateItem, so an identity
            // comparison is enough.
            return arg0 == (arg1);
        }

    }

    interface IPopupSendListener {

        boolean jumpToPay();
    }
}
