package com.allevo.lib.ads;

import com.google.android.gms.ads.AdView;

public class AdState {

    /**
     * Set by ProPromoManager.loadAdBanner and shown or hidden by its listener.
     */
    public static AdView banner;

    public static String versionKey = "GET_PRO_APP_VERSION";// counter checked to decide whether to display the pop up
    public static String disableKey = "GET_PRO_APP_VERSION_DISABLE";// set once the user has answered the pop up, so it is not shown again

}
