// Replacement of MagicIndicator for this build: a title view told how selected it is while the pager moves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Unlike the library's interface, onLeave and onEnter take no leftToRight argument here.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** percent 0 = fully selected, 1 = fully left. */
    void onLeave(int index, int totalCount, float leavePercent);

    /** percent 0 = not selected, 1 = fully selected. */
    void onEnter(int index, int totalCount, float enterPercent);
}
