/*
 * Finds and launches the app's entry activity the way a launcher would, so other tests can start
 * from a real first screen; its own test prints what that screen shows.
 */
package com.music.player.mp3.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.vpdev.desimusicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric the way a launcher does and prints what the screen shows:
 * mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Resolves the manifest's MAIN/LAUNCHER activity and launches it with that intent.
     */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // Limiting the query to this package keeps the launcher activities of other packages out.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // With no MAIN/LAUNCHER activity in the manifest, resolveActivity gives null and this line
        // throws NullPointerException.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        // An explicit component, as a launcher sends it, so the activity receives the same intent
        // it would on a device.
        intent.setClassName(info.packageName, info.name);
        // setup takes the activity through create, start and resume to visible, so it is fully on
        // screen when returned.
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                .setup();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Version: " + ((TextView) activity.findViewById(R.id.version)).getText());
        System.out.println("Link: " + ((TextView) activity.findViewById(R.id.website_link)).getText());
    }
}
