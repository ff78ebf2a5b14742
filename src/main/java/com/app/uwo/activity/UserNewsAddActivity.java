/*
 * Lets the user type a common phrase and submit it through the presenter. An empty box is refused
 * with a toast; on success dataSuccess returns RESULT_OK and closes the screen, so the caller can
 * refresh its text.
 */
package com.app.uwo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.uwo.R;
import com.app.uwo.iview.IUserNewsAddView;
import com.app.uwo.presenter.UserNewsAddPresenter;

/**
 * 喔语添加
 */
public class UserNewsAddActivity extends UBaseActivity implements IUserNewsAddView {

    private UserNewsAddPresenter presenter;
    private EditText et_text;
    private TextView tv_count;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_news_add);
        super.onCreate(savedInstanceState);
    }

    @Override
    public UserNewsAddPresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserNewsAddPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void initData() {
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        et_text = (EditText) findViewById(R.id.et_text);
        tv_count = (TextView) findViewById(R.id.tv_count);
        et_text.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            //输入动作时更新字数
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The count is the number of characters and is refreshed only on an editor action
                // such as the IME action key, not on every keystroke; returning false leaves the
                // default handling of that action in place.
                tv_count.setText(String.valueOf(et_text.getText().toString().length()));
                return false;
            }
        });
        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is refused; text made only of spaces is still sent.
                if(et_text.getText().toString().isEmpty()) {
                    showToast("请输入常用语...");
                    return;
                }
                presenter.addCommonWords(et_text.getText().toString());
            }
        });
    }

    @Override
    public void dataSuccess() {
        showToast("添加成功");
        // RESULT_OK lets the calling screen know it should reload its stored text.
        setResult(RESULT_OK);
        finish();
    }
}
