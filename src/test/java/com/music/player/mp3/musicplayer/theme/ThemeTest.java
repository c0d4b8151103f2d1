/*
 * Checks that ThemeColors and FontUtils follow the saved theme, color and font preferences on each
 * call. It covers colors derived from the saved color, drawables, text color and icon tint per
 * theme, and typefaces applied down a view tree.
 */
package com.music.player.mp3.musicplayer.theme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.player.mp3.musicplayer.utils.MyApp;
import com.vpdev.desimusicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    private static void save(String key, int value) {
        MyApp.getPref().edit().putInt(key, value).commit();
    }

    private static int color(int id) {
        return MyApp.getContext().getResources().getColor(id);
    }

    @Test
    public void colorsFollowTheSavedThemeColor() {
        assertEquals(0xFF152E64, ThemeColors.getPrimaryColor());
        assertEquals(0x90FFFB00, ThemeColors.getAccentColor());
        assertEquals(0xFFFFFF00, ThemeColors.getHighlightColor());

        save("pref_theme_color", 0x80336699);
        assertEquals(0x80336699, ThemeColors.getPrimaryColor());
        // The shade keeps the color's channels and sets alpha to 0xFF.
        assertEquals(0xFF336699, ThemeColors.getPrimaryColorShade());
        // Each channel rises about 1.4 times, 0x33 to 0x47, 0x66 to 0x8F and 0x99 to 0xD6, with
        // alpha 0xFF.
        assertEquals(0xFF478FD6, ThemeColors.getPrimaryColorBright());
        // Once a color is saved, the accent is the bright color rather than the default
        // 0x90FFFB00.
        assertEquals(ThemeColors.getPrimaryColorBright(), ThemeColors.getAccentColor());
        assertEquals(color(R.color.dark_gray2), ThemeColors.getColorRes(R.color.dark_gray2));
    }

    @Test
    public void drawablesAndTextFollowTheSavedTheme() {
        assertEquals(color(R.color.dark_text), ThemeColors.getTextColor());
        // Read once before the loop, since only the theme changes inside it.
        int shade = ThemeColors.getPrimaryColorShade();
        ColorStateList[] tint = new ColorStateList[1];
        // A drawable that only records the tint list it is given, so the test can read what
        // tintDrawable set.
        Drawable icon = new ColorDrawable() {
            @Override
            public void setTintList(ColorStateList list) {
                tint[0] = list;
            }
        };
        int[] backgrounds = {R.color.dark_gray2, R.color.light_gray2};
        // Theme 4 checks the fallback: it gets the gradient background like 3, but the plain
        // accent like 1 and 2.
        for (int theme = 1; theme <= 4; theme++) {
            save("pref_theme", theme);
            Drawable background = ThemeColors.getBackgroundDrawable();
            Drawable accent = ThemeColors.getAccentDrawable();
            if (theme <= 2) {
                assertEquals(color(backgrounds[theme - 1]), ((ColorDrawable) background).getColor());
            } else {
                // Shade to the fixed 0xFF131313, as on the About screen.
                assertArrayEquals(new int[]{shade, 0xFF131313}, ((GradientDrawable) background).getColors());
            }
            if (theme == 3) {
                // From the default primary at alpha 0x1E to the shade.
                assertArrayEquals(new int[]{0x1E152E64, shade}, ((GradientDrawable) accent).getColors());
            } else {
                assertEquals(shade, ((ColorDrawable) accent).getColor());
            }
            assertEquals(color(theme == 2 ? R.color.light_text : R.color.dark_text), ThemeColors.getTextColor());
            ThemeColors.tintDrawable(icon);
            // Black tint on the light theme, white on the others.
            assertEquals(theme == 2 ? 0xFF000000 : 0xFFFFFFFF, tint[0].getDefaultColor());
        }
        // A null drawable must pass without an exception.
        ThemeColors.tintDrawable(null);
    }

    @Test
    public void fontsFollowTheSavedFont() {
        Context context = MyApp.getContext();
        // A text view at the top level and a button inside a nested group, so applyTypeface has to
        // walk down into child groups.
        LinearLayout tree = new LinearLayout(context);
        FrameLayout group = new FrameLayout(context);
        TextView text = new TextView(context);
        Button button = new Button(context);
        tree.addView(text);
        tree.addView(group);
        group.addView(button);

        // With nothing saved the typeface is SANS_SERIF, the same as font 2.
        assertEquals(Typeface.SANS_SERIF, FontUtils.getThemeTypeface());
        Typeface[] fonts = {Typeface.DEFAULT, Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};
        for (int font = 1; font <= 4; font++) {
            save("pref_text_font", font);
            FontUtils.applyTypeface(tree);
            assertEquals(fonts[font - 1], text.getTypeface());
            assertEquals(fonts[font - 1], button.getTypeface());
        }
    }
}
