/*
 * Presenter base that holds its view through a WeakReference, so the presenter does not keep an
 * activity or fragment alive. attachView and detachView bracket the view's lifecycle.
 */
package com.app.uwo.activity.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends IBaseView> {

    protected Reference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    protected V getView() {
        // Throws NullPointerException before attachView or after detachView, and returns null once
        // the view has been collected. Call isViewAttached first.
        return mViewRef.get();
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }
}
