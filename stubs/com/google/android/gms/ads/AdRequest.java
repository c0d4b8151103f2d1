package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdRequest (no ad service is reachable here): a request with no
 * options.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
