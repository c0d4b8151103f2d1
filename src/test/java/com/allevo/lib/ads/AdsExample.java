/*
 * Runs the promo library against the real launcher screen and prints what happens. It prints the
 * stored launch count and whether the pro dialog is up after each of three launches, whether the
 * banner became visible once its load answered, and whether setting ExitFlag finished the
 * activity. The main looper is idled after each step because these effects arrive as posted tasks.
 */
package com.allevo.lib.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.allevo.lib.ExitFlag;
import com.music.player.mp3.musicplayer.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * An activity of the app calling the library, on the launched About screen:
 * mvn test -Dtest=AdsExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {

    @Test
    public void run() throws Exception {
        Activity activity = AppStart.launch().get();
        ProPromoManager manager = new ProPromoManager(activity, activity);
        for (int launch = 1; launch <= 3; launch++) {
            manager.onAppLaunch();
            // Idling 500 ms runs the tasks onAppLaunch posted, such as showing the pop up, before
            // the dialog is looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("Launch " + launch + ": stored count "
                    + activity.getSharedPreferences("DEFAULT_SHARE_PREFERENCE", Context.MODE_PRIVATE)
                    .getInt(AdState.versionKey, 0) + ", pro dialog shown: " + (dialog != null && dialog.isShowing()));
        }
        manager.loadAdBanner();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(AdState.banner);
        // Runs the ad view's posted load answer, which sets the banner's visibility.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Banner shown: " + (AdState.banner.getVisibility() == View.VISIBLE));
        ExitFlag.set(true);
        // Gives the exit watcher 100 ms to notice the flag and finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("Activity finished: " + activity.isFinishing());
    }
}
