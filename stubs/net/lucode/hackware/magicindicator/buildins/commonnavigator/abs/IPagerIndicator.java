/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, served only on JitPack): see MagicIndicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageSelected(int position);

    /** where each title view sits, in the navigator's coordinates */
    void onPositionDataProvide(List<PositionData> dataList);
}
