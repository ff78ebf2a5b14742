/*
 * Holds an int issign with two Strings, u_num and signContent, through plain accessors; issign
 * reads 0 and the Strings null until set.
 */
package com.app.baseproduct.net.model.protocol.bean;

public class SignInB {

    private int issign;
    /**
     * u_num is text, so arithmetic on it needs parsing first.
     */
    private String u_num;
    private String signContent;

    public int getIssign() {
        return issign;
    }

    public String getSignContent() {
        return signContent;
    }

    public String getU_num() {
        return u_num;
    }

    public void setIssign(int issign) {
        this.issign = issign;
    }

    public void setSignContent(String signContent) {
        this.signContent = signContent;
    }

    public void setU_num(String u_num) {
        this.u_num = u_num;
    }
}
