package com.cyvozo.children.parents.am.modules.video.classroom;

/**
 * The room that shows and hides its top and bottom bars when the courseware is tapped.
 */
public interface ITopBottomListener {
    void judgeShowHideTopBottom();

    void clickActionTopOrBottomFragment();
}
