package com.taltarel.global.ssp;

/**
 * Banner sizes in dp, in the order of OAMBanner.Size.
 */
public enum AdSize {
    BANNER_320x50(320, 50),
    BANNER_300x250(300, 250),
    BANNER_320x100(320, 100);

    public final int width;
    public final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
