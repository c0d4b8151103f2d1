package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the ads SDK's AdView (no ad service is reachable here): a view that takes the ad's
 * size and answers a load later on the main thread, through the listener set by then: loaded when
 * an ad unit id is set, failed with error code 1 (invalid request) when it is missing or empty.
 */
public class AdView extends FrameLayout {

    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(adSize.width * density));
        setMinimumHeight(Math.round(adSize.height * density));
    }

    /**
     * Stored as given, even when set again; the ads SDK's AdView throws IllegalStateException if
     * the ad unit id was already set.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null)
                    return;
                if (adUnitId == null || adUnitId.isEmpty())
                    adListener.onAdFailedToLoad(1);
                else
                    adListener.onAdLoaded();
            }
        });
    }
}
