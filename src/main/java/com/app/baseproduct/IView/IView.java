package com.app.baseproduct.IView;

/**
 * Callbacks a presenter uses to drive loading, error and network states on its screen.
 */
public interface IView {
    /**
     * 请求数据开始
     */
    void startRequestData();
    /**
     * 刷新/加载更多请求数据开始
     */
    void startUpdataRequestData();
    /**
     * 请求数据/更新 结束  ,根据需要替换不同layout布局
     */
    void requestDataFinish();
    /**
     * 提示数据加载失败,根据需要替换不同layout布局
     */
    void requestDataFail(String failString);
    /**
     * 提示网络不可用,全屏提示样式
     */
    void netUnable();
    /**
     * 提示网络不可用,顶部条提示样式
     */
    void netUnablePrompt();
    /**
     * 显示提示信息
     *
     * @param mString
     */
    void showToast(String mString);
    /**
     * 显示提示信息
     *
     * @param mId
     */
    void showToast(int mId);

}
