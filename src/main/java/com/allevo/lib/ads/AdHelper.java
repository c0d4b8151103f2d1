/*
 * Builds medium-rectangle banner ad views that start loading at once and start hidden, sharing one
 * prebuilt ad request. The one-argument form reads its ad unit id from a string resource and uses
 * the application context.
 */
package com.allevo.lib.ads;

import android.content.Context;
import android.view.View;

import com.allevo.lib.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdHelper {

    public static final AdRequest adRequest = new AdRequest.Builder().build();

    // medium rectangle 300 dp x 250 dp
    public static AdView createBanner(Context context, AdListener listener) {
        return createBannerWithUnitId(context.getApplicationContext(), context.getString(R.string.medium_banner_exit_app), listener);
    }

    public static AdView createBannerWithUnitId(Context context, String unitId, AdListener listener) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(unitId);
        adView.loadAd(adRequest);
        if (listener != null)
            adView.setAdListener(listener);
        // Starts GONE so the view takes no space until a listener shows it after a successful
        // load.
        adView.setVisibility(View.GONE);
        return adView;
    }
}
