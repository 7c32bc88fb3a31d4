package com.facebook.ads;

/**
 * Stand-in for the ad network's SDK (no registry here serves it, and no ad server is reachable):
 * a banner's height.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
