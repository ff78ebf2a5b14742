/*
 * Holder for one page of results: the total count, the current page number, the last page number
 * and the items as a list of T. The setters store values without any checks, so every field keeps
 * its default (0 or null) until it is set.
 */
package com.app.uwo.activity.base;

import com.app.baseproduct.model.InterfaceMinify;

import java.util.List;

/**
 * 分页Bean
 */
public class BasePageBean<T> implements InterfaceMinify {

    private int total;
    private int currentPage;
    private int last_page;
    private List<T> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLast_page() {
        return last_page;
    }

    /**
     * Returns the stored list itself; it is null if never set.
     */
    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }


    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
