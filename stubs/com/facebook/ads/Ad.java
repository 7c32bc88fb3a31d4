package com.facebook.ads;

/**
 * Stand-in for the ad network's SDK (no registry here serves it, and no ad server is reachable):
 * an ad, as the listeners receive it.
 */
public interface Ad {
}
