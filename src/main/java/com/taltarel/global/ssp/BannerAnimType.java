package com.taltarel.global.ssp;

/**
 * Banner animations, in the order of OAMBanner.AnimType.
 */
public enum BannerAnimType {
    NONE,
    FADE_IN,
    SLIDE_LEFT,
    SLIDE_RIGHT,
    TOP_SLIDE,
    BOTTOM_SLIDE,
    CIRCLE
}
