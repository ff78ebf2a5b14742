/*
 * Presents three time-slot rows and highlights whichever one the user taps, while the back icon
 * closes the screen. initView binds every row container and its four text views to fields, and
 * initListener hooks each row to one of three click methods, so the binding has to happen first or
 * the listeners would dereference null fields. Each click method rewrites the style of all three
 * rows. The tapped row gets the pressed backgrounds and highlight color, and the other two return
 * to the normal look, so the visible state depends only on the last tap and no selection index is
 * stored.
 */
package com.app.uwo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.uwo.R;

public class MakeTimeActivity extends UBaseActivity {

    /**
     * Row containers that receive the taps and swap between pressed and normal backgrounds; index
     * n matches the text views whose names end in n.
     */
    private LinearLayout ll_time_1;
    private LinearLayout ll_time_2;
    private LinearLayout ll_time_3;

    /**
     * Slot badges whose background switches between the selected and normal drawables.
     */
    private TextView tv_time_1;
    private TextView tv_time_2;
    private TextView tv_time_3;
    /**
     * Start and end captions plus their time values. When their row is not selected, captions
     * reset to white and values to a muted color; when it is selected, all four take the highlight
     * color.
     */
    private TextView tv_start_1;
    private TextView tv_start_2;
    private TextView tv_start_3;
    private TextView tv_start_time_1;
    private TextView tv_start_time_2;
    private TextView tv_start_time_3;
    private TextView tv_end_1;
    private TextView tv_end_2;
    private TextView tv_end_3;

    private TextView tv_end_time_1;
    private TextView tv_end_time_2;
    private TextView tv_end_time_3;

    private ImageView iv_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the ids looked up in initView already exist
        // whenever lookups run from the base class's creation step.
        setContentView(R.layout.activity_make_time);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Lookups use the same numbered ids as the fields; an id missing from the layout would
        // leave a field null and make the first tap throw.
        ll_time_1 = (LinearLayout) findViewById(R.id.ll_time_1);
        ll_time_2 = (LinearLayout) findViewById(R.id.ll_time_2);
        ll_time_3 = (LinearLayout) findViewById(R.id.ll_time_3);

        tv_time_1 = findViewById(R.id.tv_time_1);
        tv_time_2 = findViewById(R.id.tv_time_2);
        tv_time_3 = findViewById(R.id.tv_time_3);

        tv_start_1 = findViewById(R.id.tv_start_1);
        tv_start_2 = findViewById(R.id.tv_start_2);
        tv_start_3 = findViewById(R.id.tv_start_3);
        tv_start_time_1 = findViewById(R.id.tv_start_time_1);
        tv_start_time_2 = findViewById(R.id.tv_start_time_2);
        tv_start_time_3 = findViewById(R.id.tv_start_time_3);

        tv_end_1 = findViewById(R.id.tv_end_1);
        tv_end_2 = findViewById(R.id.tv_end_2);
        tv_end_3 = findViewById(R.id.tv_end_3);
        tv_end_time_1 = findViewById(R.id.tv_end_time_1);
        tv_end_time_2 = findViewById(R.id.tv_end_time_2);
        tv_end_time_3 = findViewById(R.id.tv_end_time_3);

        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each row maps to the click method with the same number; a fourth row would need its own
        // fields, its own listener and a branch in every click method.
        ll_time_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicTime_1();
            }
        });
        ll_time_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicTime_2();

            }
        });
        ll_time_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicTime_3();
            }
        });
    }

    /**
     * Selects slot 1: its badge and row get the pressed drawables and all four texts turn
     * #FFFE9500, then slots 2 and 3 get the normal drawables back, with white captions and
     * #FF8E8E93 values. Resetting both other rows every time is what keeps a single row
     * highlighted; for example, tapping 2 then 1 leaves only row 1 styled.
     */
    private void clicTime_1() {

        tv_time_1.setBackgroundResource(R.drawable.shape_login_btn_bg);
        ll_time_1.setBackgroundResource(R.drawable.shape_make_time_press);
        tv_start_1.setTextColor(Color.parseColor("#FFFE9500"));
        tv_start_time_1.setTextColor(Color.parseColor("#FFFE9500"));
        tv_end_1.setTextColor(Color.parseColor("#FFFE9500"));
        tv_end_time_1.setTextColor(Color.parseColor("#FFFE9500"));


        // Unselected style, identical in all three methods; a change here must be copied to every
        // place that resets slot 2.
        tv_time_2.setBackgroundResource(R.drawable.shape_make_time_normal);
        ll_time_2.setBackgroundResource(R.drawable.select_make_time_bg);
        tv_start_2.setTextColor(Color.parseColor("#FFFFFFFF"));
        tv_start_time_2.setTextColor(Color.parseColor("#FF8E8E93"));
        tv_end_2.setTextColor(Color.parseColor("#FFFFFFFF"));
        tv_end_time_2.setTextColor(Color.parseColor("#FF8E8E93"));


        tv_time_3.setBackgroundResource(R.drawable.shape_make_time_normal);
        ll_time_3.setBackgroundResource(R.drawable.select_make_time_bg);
        tv_start_3.setTextColor(Color.parseColor("#FFFFFFFF"));
        tv_start_time_3.setTextColor(Color.parseColor("#FF8E8E93"));
        tv_end_3.setTextColor(Color.parseColor("#FFFFFFFF"));
        tv_end_time_3.setTextColor(Color.parseColor("#FF8E8E93"));
    }

    /**
     * Mirror of clicTime_1 with slot 2 selected; the three methods differ only in which row
     * receives the pressed style.
     */
    private void clicTime_2() {

        tv_time_1.setBackgroundResource(R.drawable.shape_make_time_normal);
        ll_time_1.setBackgroundResource(R.drawable.select_make_time_bg);
        tv_start_1.setTextColor(Color.parseColor("#FFFFFFFF"));
        tv_start_time_1.setTextColor(Color.parseColor("#FF8E8E93"));
        tv_end_1.setTextColor(Color.parseColor("#FFFFFFFF"));
        tv_end_time_1.setTextColor(Color.parseColor("#FF8E8E93"));


        tv_time_2.setBackgroundResource(R.drawable.shape_login_btn_bg);
        ll_time_2.setBackgroundResource(R.drawable.shape_make_time_press);
        tv_start_2.setTextColor(Color.parseColor("#FFFE9500"));
        tv_start_time_2.setTextColor(Color.parseColor("#FFFE9500"));
        tv_end_2.setTextColor(Color.parseColor("#FFFE9500"));
        tv_end_time_2.setTextColor(Color.parseColor("#FFFE9500"));


        tv_time_3.setBackgroundResource(R.drawable.shape_make_time_normal);
        ll_time_3.setBackgroundResource(R.drawable.select_make_time_bg);
        tv_start_3.setTextColor(Color.parseColor("#FFFFFFFF"));
        tv_start_time_3.setTextColor(Color.parseColor("#FF8E8E93"));
        tv_end_3.setTextColor(Color.parseColor("#FFFFFFFF"));
        tv_end_time_3.setTextColor(Color.parseColor("#FF8E8E93"));
    }

    /**
     * Mirror with slot 3 selected; rows 1 and 2 get the same reset values used elsewhere, so any
     * styling change has to be made in all three methods to stay consistent.
     */
    private void clicTime_3() {

        tv_time_1.setBackgroundResource(R.drawable.shape_make_time_normal);
        ll_time_1.setBackgroundResource(R.drawable.select_make_time_bg);
        tv_start_1.setTextColor(Color.parseColor("#FFFFFFFF"));
        tv_start_time_1.setTextColor(Color.parseColor("#FF8E8E93"));
        tv_end_1.setTextColor(Color.parseColor("#FFFFFFFF"));
        tv_end_time_1.setTextColor(Color.parseColor("#FF8E8E93"));


        tv_time_2.setBackgroundResource(R.drawable.shape_make_time_normal);
        ll_time_2.setBackgroundResource(R.drawable.select_make_time_bg);
        tv_start_2.setTextColor(Color.parseColor("#FFFFFFFF"));
        tv_start_time_2.setTextColor(Color.parseColor("#FF8E8E93"));
        tv_end_2.setTextColor(Color.parseColor("#FFFFFFFF"));
        tv_end_time_2.setTextColor(Color.parseColor("#FF8E8E93"));


        tv_time_3.setBackgroundResource(R.drawable.shape_login_btn_bg);
        ll_time_3.setBackgroundResource(R.drawable.shape_make_time_press);
        tv_start_3.setTextColor(Color.parseColor("#FFFE9500"));
        tv_start_time_3.setTextColor(Color.parseColor("#FFFE9500"));
        tv_end_3.setTextColor(Color.parseColor("#FFFE9500"));
        tv_end_time_3.setTextColor(Color.parseColor("#FFFE9500"));
    }
}
