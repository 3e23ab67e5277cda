// Replacement of MagicIndicator for this build: an indicator drawn under the title views and moved with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The library hands the indicator position data rather than views, and also tells it of page
 * selection and scroll state.
 */
public interface IPagerIndicator {
    void onTitleViews(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
