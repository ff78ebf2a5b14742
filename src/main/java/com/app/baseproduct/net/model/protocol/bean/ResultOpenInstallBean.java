/*
 * Carries two Strings, code and reg_type, through plain accessors and implements InterfaceMinify;
 * both read null until set.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.model.InterfaceMinify;

public class ResultOpenInstallBean implements InterfaceMinify {

    /**
     * No value is checked, so an empty code is kept as given.
     */
    private String code;
    private String reg_type;

    public String getCode() {
        return code;
    }

    public String getReg_type() {
        return reg_type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setReg_type(String reg_type) {
        this.reg_type = reg_type;
    }
}
