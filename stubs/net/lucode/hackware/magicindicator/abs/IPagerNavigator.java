/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, served only on JitPack): see MagicIndicator.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageSelected(int position);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
