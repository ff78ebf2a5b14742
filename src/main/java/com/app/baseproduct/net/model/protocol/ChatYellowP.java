package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.websocket.ReceiveMsgB;

/**
 * @description 对话黄色警告
 * @file ChatYellowP
 */
public class ChatYellowP extends ReceiveMsgB {
}
