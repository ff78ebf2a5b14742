/*
 * Response model that adds a list of LiveGiftInfoB entries to GeneralResultP; the list is null
 * until set.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.LiveGiftInfoB;

import java.util.List;

public class LiveGiftListP extends GeneralResultP {
    private List<LiveGiftInfoB> list;

    public List<LiveGiftInfoB> getList() {
        return list;
    }

    public void setList(List<LiveGiftInfoB> list) {
        this.list = list;
    }
}
