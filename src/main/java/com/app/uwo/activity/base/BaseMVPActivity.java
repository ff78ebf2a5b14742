/*
 * Activity base for the MVP pattern. It gets a presenter from createPresenter, attaches this
 * activity as its view before BaseActivity's onCreate runs, and detaches it in onDestroy. A null
 * presenter stops creation with an exception.
 */
package com.app.uwo.activity.base;

import android.os.Bundle;

public abstract class BaseMVPActivity<V extends IBaseView, P extends BasePresenter<V>> extends BaseActivity {

    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter == null) {
            throw new NullPointerException("presenter can not be null");
        }
        // The cast to V is unchecked, so the subclass must itself implement V.
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy, so the presenter stops reaching the view while the
        // activity tears down.
        mPresenter.detachView();
        super.onDestroy();
    }
}
