/*
 * Displays a vertical list backed by MyWorldAdapter inside an XRecyclerView, with a back icon that
 * closes the screen. No presenter or loading listener is attached, so the rows shown are whatever
 * the adapter produces from the activity it is given.
 */
package com.app.uwo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.uwo.R;
import com.app.uwo.adapter.MyWorldAdapter;

public class MyWorldActivity extends UBaseActivity {

    private ImageView iv_back;
    private XRecyclerView rv_list;
    private MyWorldAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_world);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        rv_list = (XRecyclerView) findViewById(R.id.rv_list);
        iv_back = (ImageView) findViewById(R.id.iv_back);


        // Created with only this activity as context; nothing else in this class feeds it data.
        adapter = new MyWorldAdapter(MyWorldActivity.this );
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(adapter);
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
