/*
 * Displays one official message handed over in the param extra, filling the toolbar title,
 * heading, time and body from it; the back icon closes the screen. Each field is set only when its
 * source string is non-empty; otherwise the layout's own text stays.
 */
package com.app.uwo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.model.protocol.bean.SysyemMsgB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.util.TimeUtil;

/**
 * 官方消息详情
 */
public class OfficialNewsDetailsActivity extends UBaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_news_title;
    private TextView tv_time;
    private TextView tv_content;
    private SysyemMsgB sysyemMsgB;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_official_newsdetails);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_news_title = (TextView) findViewById(R.id.tv_news_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);

    }

    @Override
    protected void initData() {
        // Without a param the screen keeps its layout defaults and nothing is cast.
        if (null == getParam()) {
            return;
        }
        sysyemMsgB = (SysyemMsgB) getParam();

        if (!BaseUtils.isNull(sysyemMsgB)) {

            if (!BaseUtils.isEmptyString(sysyemMsgB.getTitle())) {
                // The toolbar title and the heading both take their text from getTitle.
                tv_title.setText(sysyemMsgB.getTitle());
            }

            if (!BaseUtils.isEmptyString(sysyemMsgB.getTitle())) {
                tv_news_title.setText(sysyemMsgB.getTitle());
            }

            if (!BaseUtils.isEmptyString(sysyemMsgB.getS_time())) {
                // s_time is parsed as an int and then widened to long. A non-numeric string, or
                // one outside the int range, throws NumberFormatException here: 12345 parses, but
                // 3000000000 does not.
                long time = Integer.valueOf(sysyemMsgB.getS_time());
                tv_time.setText(TimeUtil.formatChatDateTime(time));
            }

            if (!BaseUtils.isEmptyString(sysyemMsgB.getContent())) {
                tv_content.setText(sysyemMsgB.getContent());
            }
        }
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
