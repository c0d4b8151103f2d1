/*
 * Shows an about screen themed from stored preferences. A floating button and the bold, underlined
 * link text both open the same external page, and the installed version name is filled in from the
 * package manager. The action bar, status bar and background take their colours from the theme
 * helpers. Media keys pressed while the screen is shown are forwarded to the shared player
 * service. Resume and pause keep a shared visibility flag up to date.
 */
package com.music.player.mp3.musicplayer.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.music.player.mp3.musicplayer.theme.ThemeColors;
import com.music.player.mp3.musicplayer.utils.MyApp;
import com.vpdev.desimusicplayer.R;

public class AboutUsActivity extends AppCompatActivity {

    private FloatingActionButton fab;
    private final String facebookUrl = "https://www.social.example/musicplayer-page/";

    private TextView websiteLink;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        /**
         * Apply the theme selected by the user
         */
        MyApp.applyTheme(this, MyApp.getPref().getInt(getString(R.string.pref_theme), 3));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        fab = findViewById(R.id.fb_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(facebookUrl);
            }
        });

        websiteLink = findViewById(R.id.website_link);

        // The span covers the whole current text, from 0 to its length, so tapping anywhere on it
        // opens the page.
        SpannableString spanString = new SpannableString(websiteLink.getText());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openUrl(facebookUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);

                // Bold is derived from the paint's current typeface, so the font family set
                // elsewhere is kept.
                ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.BOLD));
            }
        };
        spanString.setSpan(clickableSpan, 0, websiteLink.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        websiteLink.setText(spanString);
        // Without LinkMovementMethod the span would still be drawn, but taps would not reach its
        // onClick.
        websiteLink.setMovementMethod(LinkMovementMethod.getInstance());

        /**
         * Set window background drawable color set by user
         */
        findViewById(R.id.root_view_about_us).setBackgroundDrawable(ThemeColors.getGradientBackground());

        try {
            // If the package lookup fails, the stack trace is printed and the version view keeps
            // whatever text the layout gave it.
            String verStr = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            TextView ver = findViewById(R.id.version);
            ver.setText(verStr);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        /**
         * Set toolbar for material design and display arrow button
         */
        Toolbar mToolbar = findViewById(R.id.toolbar_);
        setSupportActionBar(mToolbar);
        // getSupportActionBar can return null, so the colour and up arrow are set only when a bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ThemeColors.getPrimaryColor()));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // setStatusBarColor needs API 21 and the system-bar-backgrounds flag. Older devices keep
        // their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ThemeColors.getPrimaryColorShade());
        }

        setTitle(getString(R.string.header_about));
    }

    private void openUrl(String url) {
        try{
            // Any failure to start a viewer, such as no browser being installed, ends in a short
            // toast instead of a crash.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }catch (Exception e){
            Toast.makeText(this,getString(R.string.str_cannot_open_browser),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Play, pause and play-pause all toggle playback, and back is routed to onBackPressed.
        // False is returned for every key, so each one is reported as not handled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                MyApp.getPlayerService().playPause();
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                MyApp.getPlayerService().stop();
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                MyApp.getPlayerService().nextTrack();
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                MyApp.getPlayerService().prevTrack();
                break;
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        // True from resume to pause, so other code can tell whether this screen is in the
        // foreground.
        MyApp.isAppVisible = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        MyApp.isAppVisible = false;
        super.onPause();
    }
}
