package com.app.baseproduct.net.model.protocol.bean;

/**
 * The phone number bound to the account; null when none.
 */
public class BindPhoneB {
    private String phone;

    /**
     * Null when the answer carries no phone field.
     */
    public String getPhone() {
        return phone;
    }
}
