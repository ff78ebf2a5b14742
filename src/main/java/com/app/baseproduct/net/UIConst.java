/*
 * Holds the integer codes 0, 1 and 2 for taking, cropping or picking a photo.
 */
package com.app.baseproduct.net;

public class UIConst {
    /**
     * 相机拍摄
     */
    public static final int AR_TAKE_PIC = 0;
    /**
     * 裁剪图片
     */
    public static final int AR_CLIP_PIC = 1;
    /**
     * 从相册选择
     */
    public static final int AR_SELECT_PIC = 2;
}
