/*
 * Launches the app's first screen, the About screen, and checks what it does with saved
 * preferences and input. It covers theme, colors and title, the page button and its link,
 * finishing on up or back, the MyApp.isAppVisible flag, and media keys that drive MyApp's
 * PlayerService over a fake media store.
 */
package com.music.player.mp3.musicplayer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.music.player.mp3.musicplayer.AppStart;
import com.music.player.mp3.musicplayer.theme.ThemeColors;
import com.music.player.mp3.musicplayer.utils.MyApp;
import com.vpdev.desimusicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    /**
     * Page that both the button and the link open.
     */
    private static final String PAGE = "https://www.social.example/musicplayer-page/";

    /**
     * The latest MediaPlayer created, caught by ShadowMediaPlayer's create listener.
     */
    private MediaPlayer player;

    @Test
    public void opensInTheSavedTheme() throws Exception {
        int[] styles = {R.style.AppThemeDark, R.style.AppThemeLight, R.style.AppThemeGradient};
        for (int theme = 1; theme <= 3; theme++) {
            // commit writes synchronously, so the activity launched next reads these values.
            MyApp.getPref().edit().putInt("pref_theme", theme).putInt("pref_theme_color", 0xFF336699).commit();
            AppCompatActivity activity = (AppCompatActivity) AppStart.launch().get();

            // Index theme - 1 picks the style that MyApp.applyTheme gives that number.
            assertEquals(styles[theme - 1], (int) shadowOf(activity).callGetThemeResId());
            GradientDrawable root = (GradientDrawable) activity.findViewById(R.id.root_view_about_us).getBackground();
            // The background runs from the saved color to a fixed 0xFF131313 in every theme.
            assertArrayEquals(new int[]{0xFF336699, 0xFF131313}, root.getColors());
            ActionBar bar = activity.getSupportActionBar();
            assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            assertEquals(0xFF336699, ((ColorDrawable) activity.findViewById(R.id.toolbar_).getBackground()).getColor());
            // The status bar takes the shade, the saved color with full alpha, which here equals
            // the color since it is already opaque.
            assertEquals(ThemeColors.getPrimaryColorShade(), activity.getWindow().getStatusBarColor());
            assertEquals("1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
            assertEquals(activity.getString(R.string.header_about), activity.getTitle().toString());
        }
    }

    @Test
    public void buttonAndLinkOpenThePage() throws Exception {
        Activity activity = AppStart.launch().get();
        activity.findViewById(R.id.fb_fab).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(PAGE, opened.getDataString());

        TextView link = (TextView) activity.findViewById(R.id.website_link);
        Spanned text = (Spanned) link.getText();
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals(0, text.getSpanStart(span));
        assertEquals(text.length(), text.getSpanEnd(span));
        // Without a LinkMovementMethod the TextView would not pass taps on to the span.
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        TextPaint paint = new TextPaint();
        span.updateDrawState(paint);
        assertTrue(paint.isUnderlineText());
        assertEquals(Typeface.BOLD, paint.getTypeface().getStyle());
        // Calls the span directly, as a tap on the text would.
        span.onClick(link);
        assertEquals(PAGE, shadowOf(activity).getNextStartedActivity().getDataString());

        // Nothing on the device opens the page.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checking on, the start throws ActivityNotFoundException and the screen answers with
        // the cannot-open toast instead.
        span.onClick(link);
        assertEquals(activity.getString(R.string.str_cannot_open_browser), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upAndBackFinishTheScreen() throws Exception {
        Activity activity = AppStart.launch().get();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());

        // A new launch is needed because the first activity is already finishing.
        activity = AppStart.launch().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void visibleOnlyWhileResumed() throws Exception {
        ActivityController<? extends Activity> screen = AppStart.launch();
        // setup resumed the screen, which set the flag.
        assertTrue(MyApp.isAppVisible);
        screen.pause();
        assertFalse(MyApp.isAppVisible);
    }

    /**
     * The media store of a device with two music rows.
     */
    public static class TwoSongs extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with the same rows, ignoring selection and order; the projection
            // PlayerService passes has only _ID, so each row is one long id.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{11L});
            cursor.addRow(new Object[]{12L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void press(Activity activity, int keyCode) {
        // Sends only the key-down, so the screen is expected to act without a matching key-up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private void assertPlaying(Activity activity, long song) {
        // The same URI that PlayerService builds for a row id.
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        // DataSource.toDataSource gives the key that ShadowMediaPlayer records for
        // setDataSource(context, uri), so this checks which track is loaded.
        assertEquals(DataSource.toDataSource(activity, uri), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    @Test
    public void mediaKeysDriveThePlayer() throws Exception {
        // Registered under the media store authority, the provider answers PlayerService's query
        // of EXTERNAL_CONTENT_URI.
        Robolectric.setupContentProvider(TwoSongs.class, MediaStore.AUTHORITY);
        // ShadowMediaPlayer rejects a source it has no media info for; a default info for every
        // source lets each player prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // PlayerService makes a new MediaPlayer per track, so the listener keeps player pointing
        // at the current one.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
        Activity activity = AppStart.launch().get();

        // PLAY with nothing loaded starts position 0, the row with id 11.
        press(activity, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertPlaying(activity, 11);
        press(activity, KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(player.isPlaying());
        // PLAY_PAUSE on a paused player resumes it, still on 11.
        press(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertPlaying(activity, 11);
        press(activity, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertPlaying(activity, 12);
        // From position 1, next gives (2 % 2 + 2) % 2 = 0, wrapping to 11.
        press(activity, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertPlaying(activity, 11);
        // Previous from 0 gives (-1 % 2 + 2) % 2 = 1, wrapping to 12.
        press(activity, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertPlaying(activity, 12);
        MediaPlayer playing = player;
        press(activity, KeyEvent.KEYCODE_MEDIA_STOP);
        // END is the state after release, which stop calls.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    @Test
    public void mediaKeysWithoutMusicDoNothing() throws Exception {
        // No media store provider is set up here, so PlayerService finds no music.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
        Activity activity = AppStart.launch().get();
        for (int key : new int[]{KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_STOP})
            press(activity, key);
        // No key, stop included, created a MediaPlayer.
        assertNull(player);
    }
}
