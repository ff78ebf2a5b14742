/*
 * Stands in for MagicIndicator (net.lucode.hackware.magicindicator), a small library not served by any
 * registry here. Small working replacement: tabs over a ViewPager with the members the app calls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of each title within the navigator, given after every layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
