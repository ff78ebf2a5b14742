/*
 * Stands in for com.youth.banner (Banner), a small library not served by any registry here. Small
 * working replacement: images shown through an ImageLoader in a paged view, with the members the app calls.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the index of the tapped item in the banner's list. */
    void OnBannerClick(int position);
}
