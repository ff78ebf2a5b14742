/*
 * Holds the common server reply: a status code, a message, a page of results in list, and paging
 * counters. Callbacks treat a code of 0 as success. getData gives callers that expect a single
 * object the first list item.
 */
package com.app.baseproduct.net.myretrofit;

import com.app.baseproduct.model.InterfaceMinify;
import com.app.baseproduct.net.model.BaseCheckNullBean;

import java.util.List;

public class BaseResponseBean<T> implements InterfaceMinify {
    private int code;
    private String msg;
    private List<T> list;
    private int count;
    private int allCount;
    private int page;
    /**
     * Defaults to 10 until setRow or the parsed reply sets another value.
     */
    private int row = 10;

    public int getAllCount() {
        return allCount;
    }

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the first list item, or null when the list is null or empty. If that item is a
     * BaseCheckNullBean, dealNull is called on it before it is returned. For example, a list
     * holding [x, y] returns x after x.dealNull() runs.
     */
    public T getData() {

        if (list != null && list.size() > 0) {
            if (list.get(0) instanceof BaseCheckNullBean) {
                ((BaseCheckNullBean) list.get(0)).dealNull();
            }
            return list.get(0);
        } else {
            return null;
        }
    }

    public List<T> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public int getPage() {
        return page;
    }

    public int getRow() {
        return row;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
