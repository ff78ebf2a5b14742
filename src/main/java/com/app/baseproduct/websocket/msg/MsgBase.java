/*
 * Base for typed message hubs: listeners register in a lazily created set, and each incoming
 * message is passed to every registered listener in turn. A message either arrives already typed
 * or is parsed from JSON text with fastjson. The start and stop methods do nothing here and are
 * for subclasses to override.
 */
package com.app.baseproduct.websocket.msg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.app.baseproduct.utils.MLog;

import java.util.HashSet;
import java.util.Set;

public abstract class MsgBase<T> {

    /** all listener */
    private Set<IMsgListener<T>> allListenerSet = null;

    /**
     * Iterates a HashSet, so listener order is unspecified, and a listener that registers or
     * unregisters from inside message() makes the iterator throw ConcurrentModificationException.
     */
    public void allListenerIteration(T msg) {

        // all listener iteration
        if (allListenerSet != null) {
            for (IMsgListener<T> imsg : allListenerSet) {
                imsg.message(msg);
            }
        }
    }

    public void startMsgService() {
        ;
    }

    public void startMsgService(String addr, Class<T> clss) {
        ;
    }

    public void stopMsgService() {
        ;
    }

    public void allMessage(T msg) {
        // iterate all listener
        allListenerIteration(msg);
    }

    public boolean hasListener() {

        if (allListenerSet != null && allListenerSet.size() != 0)
            return true;
        else
            return false;
    }

    /**
     * register
     * 
     * @param imsg
     */
    public void regMessageListener(IMsgListener<T> imsg) {

        if (allListenerSet == null)
            allListenerSet = new HashSet<IMsgListener<T>>();

        // Duplicates are ignored; sameness follows the listener's equals and hashCode.
        if (!allListenerSet.contains(imsg))
            allListenerSet.add(imsg);
    }

    /**
     * unregister
     * 
     * @param imsg
     */
    public void unRegMessageListener(IMsgListener<T> imsg) {

        if (allListenerSet != null) {
            allListenerSet.remove(imsg);
        }
    }

    public void allMessage(String sdata, Class<T> clss) {
        T msg = null;
        try {
            msg = JSON.parseObject(sdata, clss);
        } catch (JSONException e) {
            MLog.info("消息MsgBase:com.alibaba.fastjson.JSONException:"
                    + sdata);
            // Text that fastjson cannot parse is logged and dropped, and no listener is called.
            return;
        }

        allListenerIteration(msg);
    }

}
