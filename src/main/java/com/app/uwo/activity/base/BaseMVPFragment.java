/*
 * Fragment base for the MVP pattern. The presenter is created and attached in onAttach and
 * detached in onDetach. This ties it to the fragment's attachment to its host, and a null
 * presenter throws at attach time.
 */
package com.app.uwo.activity.base;

import android.content.Context;

public abstract class BaseMVPFragment<V extends IBaseView, P extends BasePresenter<V>> extends BaseFragment {

    protected P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPresenter = createPresenter();
        if (mPresenter == null) {
            throw new NullPointerException("presenter can not be null");
        }
        // The cast to V is unchecked; the subclass must implement V.
        mPresenter.attachView((V) this);
    }

    @Override
    public void onDetach() {
        // Runs before super.onDetach, so the presenter releases the view while the host is still
        // attached.
        mPresenter.detachView();
        super.onDetach();
    }

    protected abstract P createPresenter();
}
