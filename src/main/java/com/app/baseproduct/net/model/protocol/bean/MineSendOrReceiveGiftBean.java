/*
 * Holds one gift line of name, image and count as a Form subclass, stored and returned unchanged.
 */
package com.app.baseproduct.net.model.protocol.bean;

import com.app.baseproduct.net.model.form.Form;

public class MineSendOrReceiveGiftBean extends Form {

    private String gift_name;
    private String image;
    /**
     * gift_num is a plain int with no bounds check, so a negative count is stored as given, and it
     * reads 0 when never set.
     */
    private int gift_num;

    public String getGift_name() {
        return gift_name;
    }

    public int getGift_num() {
        return gift_num;
    }

    public String getImage() {
        return image;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
