package com.app.baseproduct.net.model.protocol;

/**
 * @description 发送短信验证码的结果; only code and msg are read.
 */
public class SmsCodeP extends GeneralResultP {

    /**
     * Fixed so serialized copies stay readable. This class adds no fields.
     */
    private static final long serialVersionUID = 1L;
}
