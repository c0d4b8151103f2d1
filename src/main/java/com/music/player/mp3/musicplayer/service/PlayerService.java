/*
 * Keeps a list of music URIs, built once on first need, and at most one MediaPlayer at a time.
 * Every track change goes through play, which releases the old player before making a new one, so
 * two players never sound together. The list is read once and kept, so rows the store gains later
 * are not picked up.
 */
package com.music.player.mp3.musicplayer.service;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the device's music, in the order of the media store, with one MediaPlayer.
 */
public class PlayerService {

    private final Context context;
    private List<Uri> queue;
    /**
     * Index of the current track in the queue; play keeps it in range, and stop leaves it
     * unchanged.
     */
    private int position;
    private MediaPlayer player;

    public PlayerService(Context context) {
        this.context = context;
    }

    /**
     * Starts the current track, or pauses and resumes it.
     */
    public void playPause() {
        // A null player means nothing is loaded, whether at first, after stop or after a failed
        // play.
        if (player == null) {
            play(position);
        } else if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    /**
     * Stops playback; the next playPause starts the current track again.
     */
    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void nextTrack() {
        play(position + 1);
    }

    public void prevTrack() {
        play(position - 1);
    }

    /**
     * Plays the track at the given position, wrapping at both ends of the queue. With no music it
     * does nothing.
     */
    private void play(int index) {
        List<Uri> tracks = getQueue();
        if (tracks.isEmpty())
            return;
        stop();
        // Java's % keeps the sign of the index, so adding the size once lifts negatives: with 2
        // tracks, -1 gives (-1 + 2) % 2 = 1 and 2 gives (0 + 2) % 2 = 0.
        position = (index % tracks.size() + tracks.size()) % tracks.size();
        player = new MediaPlayer();
        try {
            player.setDataSource(context, tracks.get(position));
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.w("PlayerService", "cannot play " + tracks.get(position), e);
            // The failed player is released and dropped; position still points at the bad track,
            // so the next playPause tries it again.
            player.release();
            player = null;
        }
    }

    /**
     * Reads the music rows of the media store the first time; no provider gives an empty queue.
     */
    private List<Uri> getQueue() {
        // Once built, even when empty, the list is kept, so a failed first read is never retried.
        if (queue == null) {
            queue = new ArrayList<>();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media._ID},
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null)) {
                // A null cursor, or a RuntimeException such as a refused permission, leaves the
                // queue empty or holding the rows read so far.
                while (cursor != null && cursor.moveToNext())
                    queue.add(ContentUris.withAppendedId(uri, cursor.getLong(0)));
            } catch (RuntimeException e) {
                Log.w("PlayerService", "no media store", e);
            }
        }
        return queue;
    }
}
