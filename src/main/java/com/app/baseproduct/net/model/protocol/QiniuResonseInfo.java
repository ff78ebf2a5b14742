package com.app.baseproduct.net.model.protocol;

/**
 * @description 七牛云反馈
 * @file QiniuResonseInfo
 */
public class QiniuResonseInfo {
}
