/*
 * Counts app launches in private shared preferences to decide when to show a dialog that promotes
 * the pro app, and builds a hidden medium banner whose listener shows it once it has loaded. The
 * constructor also starts polling a global exit flag on the main thread, and finishes the given
 * activity when that flag is set. A yes or no answer in the dialog stores a disable flag that
 * stops the counting for good. A later answer leaves the counter running.
 */
package com.allevo.lib.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevo.lib.ExitFlag;
import com.allevo.lib.R;
import com.google.android.gms.ads.AdListener;

/**
 * Shows a pop up promoting the pro app after some launches and loads a banner ad.
 */
public class ProPromoManager {
    Context context;
    Activity activity;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public ProPromoManager(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        prefs = context.getSharedPreferences("DEFAULT_SHARE_PREFERENCE", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Field initialisers run before this body, so handler and exitRunnable are already set
        // here even though they are declared further down.
        handler.post(exitRunnable);
    }

    public void onAppLaunch() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!prefs.getBoolean(AdState.disableKey, false)) {
                    int versionCount = prefs.getInt(AdState.versionKey, 0);
                    versionCount++;// increment the stored counter
                    editor.putInt(AdState.versionKey, versionCount);
                    // Trace from an unset counter: launches 1 and 2 store 1 and 2. Launch 3 shows
                    // the dialog and stores 5, so the following launches give 6 to 10. The dialog
                    // returns at 10 and then on every fifth launch.
                    if (versionCount > 0 && (versionCount == 3 || (versionCount % 5 == 0))) {// show the pop up at count 3 and at every multiple of 5
                        if (versionCount == 3) {// jump to 5
                            editor.putInt(AdState.versionKey, 5);
                        }
                        showProDialog();// show the pro dialog
                    }
                    // The dialog is shown without blocking, so this commit runs right after it and
                    // saves the new count whatever the answer is.
                    editor.commit();
                }
            }
        }, 500);
    }

    public void showProDialog() {
        // Negative and positive answers both store the disable flag. The neutral button has no
        // callback, so it only dismisses the dialog and the counter keeps running.
        new MaterialDialog.Builder(context).title(R.string.lbl_get_pro_version_title)
                .neutralText(context.getString(R.string.lbl_later))
                .negativeText(context.getString(R.string.lbl_no_thanks))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        /**
                         * Stop showing the pop up
                         */
                        editor.putBoolean(AdState.disableKey, true);
                        editor.commit();

                    }
                })
                .positiveText(context.getString(R.string.lbl_ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        /**
                         * Stop showing the pop up
                         */
                        editor.putBoolean(AdState.disableKey, true);
                        editor.commit();
                        /**
                         * Open play store to pro app
                         */
                        openPlayStore(context);
                    }
                }).build().show();
    }

    public void openPlayStore(Context context) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        // The new-task flag lets this start from any context, not only an activity.
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            browserIntent.setData(Uri.parse("market://details?id=com.mangovpn.pro.free"));
            context.startActivity(browserIntent);
        } catch (ActivityNotFoundException anfe) {
            // Without a store app, the same page is opened as a web link. Any failure there is
            // ignored silently.
            try {
                browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mangovpn.pro.free"));
                context.startActivity(browserIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * load the medium banner ad
     */

    public void loadAdBanner() {
        // The banner starts hidden. These callbacks show it on load and hide it again on failure,
        // checking the public static field for null first.
        AdState.banner = AdHelper.createBanner(context, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (AdState.banner != null)
                    AdState.banner.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (AdState.banner != null)
                    AdState.banner.setVisibility(View.VISIBLE);
            }
        });
    }

    private Handler handler = new Handler();
    private Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls every 100 ms until the flag is seen. Then the flag is cleared, the handler and
            // runnable are dropped so nothing is reposted, and the activity is finished.
            if (ExitFlag.isSet()) {
                ExitFlag.set(false);
                handler.removeCallbacks(exitRunnable);
                exitRunnable = null;
                handler = null;

                activity.finish();
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };
}
