/*
 * Message model on ReceiveMsgB whose field l holds a list of RecommendToYouListB entries, which
 * setL stores and getL returns by reference.
 */
package com.app.baseproduct.net.model.protocol;

import com.app.baseproduct.net.model.protocol.bean.RecommendToYouListB;
import com.app.baseproduct.websocket.ReceiveMsgB;

import java.util.List;

/**
 * @description 为你推荐/随机列表 请求
 */
public class RecommendToYouListP extends ReceiveMsgB {

    private List<RecommendToYouListB> l;

    public List<RecommendToYouListB> getL() {
        return l;
    }

    public void setL(List<RecommendToYouListB> l) {
        this.l = l;
    }
}
