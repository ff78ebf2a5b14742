package com.app.baseproduct.net.model.protocol.bean;

/**
 * Push setting body; the app reads none of its fields.
 */
public class NotifyBodyBB {
}
