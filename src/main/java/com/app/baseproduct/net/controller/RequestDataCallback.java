package com.app.baseproduct.net.controller;

/**
 * Receives the result of an asynchronous request. HTTPCaller calls it on the main thread.
 */
public abstract class RequestDataCallback<T> {

    /**
     * Does nothing by default. Subclasses override it to receive the result.
     */
    public void dataCallback(T obj) {
    }
}
