/*
 * Drives ProPromoManager on the launched screen and checks its rules through the prefs file it
 * writes. It covers the pop up's launch schedule, what each of the three buttons does to the
 * count, the disable flag and started activities, the store's web fallback, the banner after a
 * load, and the exit flag. Time passes only when the main looper is idled.
 */
package com.allevo.lib.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevo.lib.ExitFlag;
import com.music.player.mp3.musicplayer.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProPromoManagerTest {

    /**
     * Web page the store link falls back to when no app takes the market URI.
     */
    private static final String PAGE = "https://play.google.com/store/apps/details?id=com.mangovpn.pro.free";

    private Activity activity;
    private ProPromoManager manager;
    private SharedPreferences prefs;

    @Before
    public void launch() throws Exception {
        activity = AppStart.launch().get();
        manager = new ProPromoManager(activity, activity);
        prefs = activity.getSharedPreferences("DEFAULT_SHARE_PREFERENCE", Context.MODE_PRIVATE);
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs launches and returns those at which the pop up came.
     */
    private List<Integer> launches(int count) {
        List<Integer> shown = new ArrayList<>();
        for (int launch = 1; launch <= count; launch++) {
            // Comparing counts before and after catches only a dialog new to this launch, since
            // dialogs from earlier launches stay in the shown list.
            int dialogs = ShadowDialog.getShownDialogs().size();
            manager.onAppLaunch();
            idle(500);
            if (ShadowDialog.getShownDialogs().size() > dialogs)
                shown.add(launch);
        }
        return shown;
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void popUpAtTheThirdLaunchThenAtTen() {
        // The third launch jumps the count to 5, so the next pop up comes at count 10.
        assertEquals(List.of(3, 8), launches(8));
        // Counts run 1, 2, then 5 at launch three, then 6 to 10 over launches four to eight.
        assertEquals(10, prefs.getInt(AdState.versionKey, 0));
    }

    private void answer(DialogAction button) {
        // Three launches bring the first pop up, which is then the latest dialog.
        launches(3);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(button).performClick();
    }

    @Test
    public void laterBringsThePopUpBack() {
        answer(DialogAction.NEUTRAL);
        assertFalse(prefs.getBoolean(AdState.disableKey, false));
        // The count stays at 5, so five more launches take it to 10 and the pop up returns at the
        // fifth.
        assertEquals(List.of(5), launches(5));
    }

    @Test
    public void noThanksStopsThePopUp() {
        answer(DialogAction.NEGATIVE);
        assertTrue(prefs.getBoolean(AdState.disableKey, false));
        assertEquals(List.of(), launches(10));
        // The count stays at 5: once disabled, launches no longer raise it.
        assertEquals(5, prefs.getInt(AdState.versionKey, 0));
        assertNull(started());
    }

    @Test
    public void okStopsThePopUpAndOpensTheStore() {
        answer(DialogAction.POSITIVE);
        assertTrue(prefs.getBoolean(AdState.disableKey, false));
        assertEquals("market://details?id=com.mangovpn.pro.free", started().getDataString());
        assertEquals(List.of(), launches(10));
    }

    @Test
    public void storeFallsBackToTheWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        // With checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException instead of being recorded, so with neither a market app nor a
        // browser nothing is started.
        shadowOf(app).checkActivities(true);
        manager.openPlayStore(app);
        assertNull(started());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // A browser that resolves only the web page lets the fallback's start succeed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)), browser);
        manager.openPlayStore(app);
        Intent page = started();
        assertEquals(PAGE, page.getDataString());
        // NEW_TASK is required because the page is started from the application context, not from
        // an activity.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void bannerShowsOnceLoaded() {
        manager.loadAdBanner();
        assertEquals(View.GONE, AdState.banner.getVisibility());
        // The ad size is 300 dp wide, turned into pixels with the screen density.
        assertEquals(Math.round(300 * activity.getResources().getDisplayMetrics().density), AdState.banner.getMinimumWidth());
        // Zero ms still runs the task the ad view posted, so the load answers here.
        idle(0);
        assertEquals(View.VISIBLE, AdState.banner.getVisibility());

        // A failed load leaves it hidden.
        manager.loadAdBanner();
        // The id is read when the posted answer runs, not in loadAd, so emptying it now makes this
        // load fail.
        AdState.banner.setAdUnitId("");
        // Made visible first, so the check shows that the failure handler hides it rather than
        // that it stayed hidden.
        AdState.banner.setVisibility(View.VISIBLE);
        idle(0);
        assertEquals(View.GONE, AdState.banner.getVisibility());
    }

    @Test
    public void exitFlagFinishesTheActivity() {
        // A full second with the flag clear leaves the activity alone.
        idle(1000);
        assertFalse(activity.isFinishing());
        ExitFlag.set(true);
        idle(100);
        assertTrue(activity.isFinishing());
        assertFalse(ExitFlag.isSet());
    }
}
