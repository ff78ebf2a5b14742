/*
 * Extends Form directly rather than a result type, so it holds no error code and carries only one
 * NotifyBodyBB body.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.form.Form;
import com.app.baseproduct.net.model.protocol.bean.NotifyBodyBB;

/**
 * @description 后台返回push设置的参数
 */
public class NotifyBodyP extends Form {

    private NotifyBodyBB body;

    public NotifyBodyBB getBody() {
        return body;
    }

    public void setBody(NotifyBodyBB body) {
        this.body = body;
    }

}
