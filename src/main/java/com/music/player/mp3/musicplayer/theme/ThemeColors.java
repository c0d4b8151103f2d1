/*
 * Derives the app's colours and background drawables from two stored preferences: a primary
 * colour, defaulting to 0xFF152E64, and a theme number, defaulting to 3. Shade, bright and accent
 * values are all computed from the primary colour through HSV. Each call reads the preferences
 * afresh, so a changed setting takes effect on the next call.
 */
package com.music.player.mp3.musicplayer.theme;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.util.Log;

import com.music.player.mp3.musicplayer.utils.MyApp;
import com.vpdev.desimusicplayer.R;

public class ThemeColors {

    public static int getAccentColor() {
        Log.v("getAccentColor", Color.parseColor("#90fffb00") + "");
        // The fixed semi-transparent accent is returned only when the stored colour equals the
        // default or is unset. Any other colour gives the brightened primary.
        if (MyApp.getPref().getInt(MyApp.getContext().getResources().getString(R.string.pref_theme_color), 0xFF152E64) == 0xFF152E64)
            return 0x90fffb00;
        else
            return getPrimaryColorBright();
    }

    public static int getPrimaryColor() {
        Log.v("getPrimaryColorTop", Color.parseColor("#1d366c") + "");
        Log.v("getPrimaryColorBot", Color.parseColor("#2b334a") + "");
        return MyApp.getPref().getInt(MyApp.getContext().getResources().getString(R.string.pref_theme_color), 0xFF152E64);
    }


    public static int getPrimaryColorShade() {
        final int primaryColor = getPrimaryColor();
        final float[] hsv = new float[3];
        Color.colorToHSV(primaryColor, hsv);
        // The value is scaled by 1.0, so the result is the primary colour after an HSV round trip,
        // made fully opaque.
        hsv[2] *= 1.0f;
        return Color.HSVToColor(hsv);
    }

    public static int getPrimaryColorBright() {
        final int primaryColor = getPrimaryColor();
        final float[] hsv = new float[3];
        Color.colorToHSV(primaryColor, hsv);
        // Color.HSVToColor pins values above 1. For the default colour, a value of 100/255, about
        // 0.39, becomes about 0.55, while a value of 0.8 would give 1.12 and be pinned to 1.0.
        // Alpha is dropped, so the result is opaque.
        hsv[2] *= 1.4f; // 40% brighter
        return Color.HSVToColor(hsv);
    }

    public static Drawable getGradientBackground() {
        // Runs diagonally from the shade at bottom right to near-black 0xFF131313 at top left.
        return new GradientDrawable(
                GradientDrawable.Orientation.BR_TL,
                new int[]{getPrimaryColorShade(), 0xFF131313}
        );
    }

    public static Drawable getBackgroundDrawable() {
        Drawable grad = new ColorDrawable(MyApp.getContext().getResources().getColor(R.color.light_gray2));
        // Theme 1 uses the dark gray colour and 2 keeps the light gray set above. Theme 3, an
        // unset value or any other value gets the same gradient as getGradientBackground.
        switch (MyApp.getPref().getInt(MyApp.getContext().getResources().getString(R.string.pref_theme), 3)) {
            case 1:
                grad = new ColorDrawable(MyApp.getContext().getResources().getColor(R.color.dark_gray2));
                break;
            case 2:
                break;
            case 3:
                grad = new GradientDrawable(
                        GradientDrawable.Orientation.BR_TL,
                        new int[]{getPrimaryColorShade(), 0xFF131313}
                );
                break;
            default:
                grad = new GradientDrawable(
                        GradientDrawable.Orientation.BR_TL,
                        new int[]{getPrimaryColorShade(), 0xFF131313}
                );
                break;
        }
        return grad;
    }

    public static int getTextColor() {
        final int LIGHT = MyApp.getContext().getResources().getColor(R.color.light_text);
        final int DARK = MyApp.getContext().getResources().getColor(R.color.dark_text);

        int textColor = 0;

        // Unset reads as 3. Only theme 2 gives LIGHT text; 1, 3 and any other value give DARK.
        switch (MyApp.getPref().getInt(MyApp.getContext().getResources().getString(R.string.pref_theme), 3)) {
            case 1:
                textColor = DARK;
                break;
            case 2:
                textColor = LIGHT;
                break;
            case 3:
                textColor = DARK;
                break;
            default:
                textColor = DARK;
                break;

        }
        return textColor;
    }

    public static int getColorRes(int id) {
        return MyApp.getContext().getResources().getColor(id);
    }

    public static int getHighlightColor() {
        return Color.YELLOW;
    }

    public static Drawable getAccentDrawable() {
        final int primaryColor = getPrimaryColorShade();
        Drawable drawable;
        // Only theme 3 gets a gradient, which fades from the shade at alpha 0x1E (30 of 255) to
        // the fully opaque shade. Every other theme gets a flat shade.
        switch (MyApp.getPref().getInt(MyApp.getContext().getResources().getString(R.string.pref_theme), 3)) {
            case 1:
                drawable = new ColorDrawable(primaryColor);
                break;
            case 2:
                drawable = new ColorDrawable(primaryColor);
                break;
            case 3:
                drawable = new GradientDrawable(
                        GradientDrawable.Orientation.BR_TL,
                        new int[]{ColorUtils.setAlphaComponent(primaryColor, 0x1E), primaryColor}
                );
                break;
            default:
                drawable = new ColorDrawable(primaryColor);
                break;
        }
        return drawable;
    }

    public static void tintDrawable(Drawable drawable) {

        int tintColor = Color.WHITE;
        /**
         * Tint the drawable based on the theme selected by the user
         */
        int iconTheme = MyApp.getPref().getInt(MyApp.getContext().getResources().getString(R.string.pref_theme), 3);
        // Icons are tinted black only for theme 2, and white for every other value, unset
        // included.
        switch (iconTheme) {
            case 2:
                tintColor = Color.BLACK;
                break;
            default:
                break;
        }
        // Drawable.setTint exists from API 21 onward, so older devices and a null drawable are
        // left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && drawable != null) {
            drawable.setTint(tintColor);
        }
    }
}
