/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, served only on JitPack): see MagicIndicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** The bounds of a title view. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
}
