package com.facebook.ads;

/**
 * Stand-in for the ad network's SDK (no registry here serves it, and no ad server is reachable):
 * an interstitial's listener.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
