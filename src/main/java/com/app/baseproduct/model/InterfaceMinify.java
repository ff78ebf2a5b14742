package com.app.baseproduct.model;

/**
 * 标示接口类
 */
public interface InterfaceMinify {
}
