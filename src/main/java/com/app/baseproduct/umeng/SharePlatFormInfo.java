/*
 * Pairs a numeric share-type code with its SHARE_MEDIA platform. UmengShareManager attaches one to
 * each platform button as that view's tag.
 */
package com.app.baseproduct.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePlatFormInfo {

    private int shareType;  //分享类型
    private SHARE_MEDIA platform; //分享平台

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShareType() {
        return shareType;
    }

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }
}
