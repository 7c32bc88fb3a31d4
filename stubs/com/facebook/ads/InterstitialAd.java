package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad network's SDK (no registry here serves it, and no ad server is reachable):
 * a full-screen ad that never loads; loadAd reports that through the listener.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_AD_SERVER);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
