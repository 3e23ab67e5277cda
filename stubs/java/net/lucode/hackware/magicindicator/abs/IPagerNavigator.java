// Replacement of MagicIndicator for this build: what a navigator hosted by MagicIndicator hears of the pager.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
