/*
 * Callback pair for a third-party login: success receives the collected auth details, failure
 * receives nothing.
 */
package com.app.baseproduct.umeng;

import com.app.baseproduct.net.model.protocol.bean.ThirdAuthB;

public interface LoginListener {
    /**
     *登录成功的回调
     *@param authMsg 授权信息平台用户信息
     */
    void successLogin(ThirdAuthB authMsg);

    /**
     登录失败
     */
    void failLogin();
}
