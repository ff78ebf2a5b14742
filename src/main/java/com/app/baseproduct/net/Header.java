/*
 * Represents a key-value pair by passing both strings straight to the NameValuePair constructor.
 */
package com.app.baseproduct.net;

public class Header extends NameValuePair {
    public Header(String key, String value) {
        super(key, value);
    }
}
