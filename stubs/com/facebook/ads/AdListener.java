package com.facebook.ads;

/**
 * Stand-in for the ad network's SDK (no registry here serves it, and no ad server is reachable):
 * what becomes of an ad request.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
