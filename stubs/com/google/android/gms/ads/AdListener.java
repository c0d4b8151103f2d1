package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener (no ad service is reachable here): AdView calls it once a
 * load has answered.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
