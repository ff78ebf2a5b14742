/*
 * Stands in for MagicIndicator (net.lucode.hackware.magicindicator), a small library not served by any
 * registry here. Small working replacement: tabs over a ViewPager with the members the app calls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Bounds of one title view inside the navigator's title row. */
public class PositionData {
    /**
     * The library's class also keeps top, bottom and text bounds; this one keeps only left and
     * right.
     */
    public int mLeft;
    public int mRight;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
