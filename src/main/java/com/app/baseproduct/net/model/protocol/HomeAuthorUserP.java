/*
 * Message model on ReceiveMsgB that holds a list of HomeAuthorUserB entries in l, plus an int
 * fromTab.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.HomeAuthorUserB;
import com.app.baseproduct.websocket.ReceiveMsgB;

import java.util.List;

/**
 * @description 记录主播的信息
 * @file HomeAuthorUserP
 */
public class HomeAuthorUserP extends ReceiveMsgB {

    private List<HomeAuthorUserB> l;
    /**
     * An int, so it reads 0 until setFromTab is called; nothing here checks its range.
     */
    private int fromTab;

    public int getFromTab() {
        return fromTab;
    }

    public List<HomeAuthorUserB> getL() {
        return l;
    }

    public void setFromTab(int fromTab) {
        this.fromTab = fromTab;
    }

    public void setL(List<HomeAuthorUserB> l) {
        this.l = l;
    }
}
