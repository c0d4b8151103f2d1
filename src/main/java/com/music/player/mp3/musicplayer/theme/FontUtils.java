/*
 * Maps the stored font preference to a system typeface and applies it to every TextView found by
 * walking a view tree.
 */
package com.music.player.mp3.musicplayer.theme;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.player.mp3.musicplayer.utils.MyApp;
import com.vpdev.desimusicplayer.R;

public class FontUtils {
    public static Typeface getThemeTypeface() {
        Typeface typeface;

        // Unset reads as 2, which gives sans serif. 1 gives the default typeface, 3 gives serif,
        // and any other value falls through to monospace.
        switch (MyApp.getPref().getInt(MyApp.getContext().getString(R.string.pref_text_font), 2)) {
            case 1:
                typeface = Typeface.DEFAULT;
                break;
            case 2:
                typeface = Typeface.SANS_SERIF;
                break;
            case 3:
                typeface = Typeface.SERIF;
                break;
            default:
                typeface = Typeface.MONOSPACE;
                break;
        }
        return typeface;
    }

    public static void applyTypeface(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // isAssignableFrom also matches TextView subclasses such as buttons. Nested groups are
            // walked recursively, and the preference is read again for each text view.
            if (TextView.class.isAssignableFrom(child.getClass())) {
                ((TextView) child).setTypeface(getThemeTypeface());
            } else if (ViewGroup.class.isAssignableFrom(child.getClass())) {
                applyTypeface((ViewGroup) viewGroup.getChildAt(i));
            }
        }
    }
}
