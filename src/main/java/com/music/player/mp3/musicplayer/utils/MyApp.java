/*
 * Creates the shared state once at application start and hands it out through static getters, so
 * every screen uses the same preferences and the same PlayerService, and playback outlives any one
 * activity.
 */
package com.music.player.mp3.musicplayer.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.music.player.mp3.musicplayer.service.PlayerService;
import com.vpdev.desimusicplayer.R;

/**
 * The application: holds its context, its default preferences and the player that the screens
 * drive.
 */
public class MyApp extends Application {

    /**
     * True while a screen of the app is resumed.
     */
    public static boolean isAppVisible;

    /**
     * Set only in onCreate, so every getter gives null if it is read before Application.onCreate
     * has run.
     */
    private static MyApp instance;
    private static SharedPreferences pref;
    private static PlayerService playerService;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        playerService = new PlayerService(this);
    }

    public static Context getContext() {
        return instance;
    }

    public static SharedPreferences getPref() {
        return pref;
    }

    public static PlayerService getPlayerService() {
        return playerService;
    }

    /**
     * Gives the activity the theme for the saved theme number: 1 dark, 2 light, 3 or any other
     * gradient. Call it before the activity's super.onCreate.
     */
    public static void applyTheme(Activity activity, int theme) {
        // Any value but 1 or 2, such as 0 or 4, falls to the gradient theme.
        switch (theme) {
            case 1:
                activity.setTheme(R.style.AppThemeDark);
                break;
            case 2:
                activity.setTheme(R.style.AppThemeLight);
                break;
            default:
                activity.setTheme(R.style.AppThemeGradient);
                break;
        }
    }
}
