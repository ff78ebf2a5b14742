/*
 * Builds a paged emoji keyboard: emoji keys from EmotionUtils.getEmotionMap(1) are split into
 * pages of 20 plus a trailing delete cell, and each page is shown as a seven-column grid
 * RecyclerView inside a ViewPager. The constructor must call initEmojiList, initItemAdapter and
 * initViewPagerListener in that order, since each one reads the list the one before it filled.
 * Every page also gets an indicator view in layout_round, and each page's EmojiAdapter is handed
 * the same EmojiSendListener.
 */
package com.app.uwo.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.uwo.R;
import com.app.uwo.adapter.EmojiAdapter;
import com.app.uwo.util.EmotionUtils;
import com.app.uwo.view.listener.EmojiSendListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class EmojiController {
    private Context context;
    private LinearLayout layout_round;//指示点容器
    private List<View> emojiView;//每个页面的emojiView集合
    private LinkedHashMap<String, Integer> allEmojiList = new LinkedHashMap<>();
    private List<ImageView> listSmallZero;
    private List<EmojiAdapter> EAdapterList;
    private EmojiSendListener listener;
    private List<String> emojiList = new ArrayList<>();
    private List<List<String>> list;
    private ViewPager viewPager;
    /**
     * Cells per page: 20 emojis plus the "del" cell, which fills exactly three rows of the
     * seven-column grid.
     */
    private int pageSize = 21;

    public EmojiController(Context context, View view, EmojiSendListener listener) {
        this.context = context;
        this.listener = listener;
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        layout_round = (LinearLayout) view.findViewById(R.id.layout_round);
        allEmojiList.putAll(EmotionUtils.getEmotionMap(1));
        // The map's iteration order fixes the order in which emojis appear across pages.
        for (String key : EmotionUtils.getEmotionMap(1).keySet()) {
            emojiList.add(key);
        }
        initEmojiList();
        initItemAdapter();
        initViewPagerListener();
    }

    /**
     * 根据不同的position获取表情数据
     */
    private List<String> getData(int position) {
        // Both branches give position * 20, because position 0 makes either product zero; for
        // example, page 2 starts at index 40 and ends before 60.
        int startPosition;
        if (position == 0) {
            startPosition = position * pageSize;
        } else {
            startPosition = position * (pageSize - 1);
        }
        // The end index is exclusive, so a page takes at most 20 emojis; with 45 emojis, page 2 is
        // clamped to indexes 40 to 44.
        int endPosition = startPosition + pageSize - 1;
        if (endPosition > emojiList.size()) {
            endPosition = emojiList.size();
        }
        List<String> subList = new ArrayList<>();
        try {
            subList.addAll(emojiList.subList(startPosition, endPosition));
            // The delete cell follows the emojis, and blanks then pad the page to 21 cells; for
            // example, 5 emojis plus "del" plus 15 empty strings.
            subList.add("del");
            if (subList.size() < pageSize) {
                for (int i = subList.size(); i < pageSize; i++) {
                    subList.add("");
                }
            }
        } catch (Exception e) {
            // If subList throws because the start lies past the end, nothing has been added yet,
            // so an empty page is returned.
            e.printStackTrace();
        }
        return subList;
    }

    /**
     * 将表情内容添加到list中
     */
    private void initEmojiList() {
        list = new ArrayList<>();
        //每页20个表情,计算总页数
        int listSize = emojiList.size();
        int columnNum;
        // The page count is size / 20 rounded up: integer division drops the remainder and ceil(d
        // + 0.1) adds one, so 45 gives 2 and then 3; an empty list gives zero pages.
        if (listSize % 20 == 0) {
            columnNum = listSize / 20;
        } else {
            double d = listSize / 20;
            columnNum = (int) Math.ceil(d + 0.1);
        }

        for (int i = 0; i < columnNum; i++) {
            List<String> subList = getData(i);
            list.add(subList);
        }
    }

    private void initItemAdapter() {
        emojiView = new ArrayList<>();
        listSmallZero = new ArrayList<>();
        EAdapterList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            RecyclerView recyclerView = new RecyclerView(context);
            EmojiAdapter emojiAdapter = new EmojiAdapter(context, list.get(i), listener);
            // Seven columns times three rows matches pageSize.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(emojiAdapter);
            EAdapterList.add(emojiAdapter);
            emojiView.add(recyclerView);
            // One indicator view is added per page, so indicators and pages stay equal in number.
            initSmallZero();
        }
    }

    private void initSmallZero() {
        ImageView imageView = new ImageView(context);
        // The size and margins are raw pixels, not dp.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(18, 18);
        LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(lp);
        parmas.leftMargin = 10;
        parmas.rightMargin = 10;
        parmas.gravity = Gravity.CENTER_VERTICAL;
        layout_round.addView(imageView, parmas);
        listSmallZero.add(imageView);
    }


    private void initViewPagerListener() {
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(emojiView);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(listSmallZero==null){
                    return;
                }
                for (int i = 0; i < listSmallZero.size(); i++) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Serves the prebuilt page views; each page's key object is the view itself, which
     * isViewFromObject checks by identity.
     */
    class EmojiPagerAdapter extends PagerAdapter {
        /**
         * Holds the controller's list by reference.
         */
        private List<View> emojiView;


        public EmojiPagerAdapter(List<View> emojiView) {
            this.emojiView = emojiView;
        }

        @Override
        public int getCount() {
            return emojiView.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ViewPager p = ((ViewPager) container);
            // The page view is attached on demand and returned as the key that destroyItem later
            // removes.
            p.addView(emojiView.get(position));
            return emojiView.get(position);
        }


        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(emojiView.get(position));
        }
    }

}
