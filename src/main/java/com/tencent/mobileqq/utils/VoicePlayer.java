/*
 * Plays one file per player through a MediaPlayer that start creates and release frees. start
 * prepares the file, reports the start and begins a progress loop on a main-thread handler. pause
 * halts the loop. stop, completion and errors all release the player and report why it stopped.
 * After release the state is STATE_RELEASED and the player field is null.
 */
package com.tencent.mobileqq.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Plays a voice recording with Android's MediaPlayer, telling its listener on the main thread
 * when it starts, where it is every 100 ms, and when it stops.
 */
public class VoicePlayer implements MediaPlayer.OnCompletionListener {

    /** Hears a player: durations and positions in ms. */
    public interface VoicePlayerListener {
        void onPlayStarted(String path, int duration, int position);

        void onPlayProgress(String path, int duration, int position);

        /** reason is STOP_COMPLETED, STOP_BY_USER or STOP_ERROR. */
        void onPlayStopped(int reason, String path, int position);
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_RELEASED = 4;
    public static final int STOP_BY_USER = 1;
    public static final int STOP_COMPLETED = 8;
    public static final int STOP_ERROR = 9;

    private final String path;
    private final VoicePlayerListener listener;
    /**
     * Bound to the main looper, so every progress report runs on the main thread, whichever thread
     * called start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * Goes from IDLE to PLAYING on a successful start, from PLAYING to PAUSED on pause, and from
     * any state to RELEASED on release.
     */
    private int state = STATE_IDLE;
    /**
     * Posts itself again every 100 ms until pause or release removes it. It reads player, which is
     * why release removes it before nulling player.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            listener.onPlayProgress(path, player.getDuration(), player.getCurrentPosition());
            handler.postDelayed(this, 100);
        }
    };

    public VoicePlayer(String path, VoicePlayerListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public void start() {
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(this);
            // prepare is synchronous: it blocks the calling thread until the file is ready.
            player.prepare();
        } catch (IOException | RuntimeException e) {
            // A failure during setup frees the half-built player first, so the listener hears of
            // the error with position 0 and the player already released.
            release();
            listener.onPlayStopped(STOP_ERROR, path, 0);
            return;
        }
        player.start();
        state = STATE_PLAYING;
        listener.onPlayStarted(path, player.getDuration(), 0);
        // The first progress report comes on the next pass of the main loop, then one every 100
        // ms.
        handler.post(progress);
    }

    public void pause() {
        // In any other state the call does nothing.
        if (state == STATE_PLAYING) {
            handler.removeCallbacks(progress);
            player.pause();
            state = STATE_PAUSED;
        }
    }

    public void stop() {
        // The position must be read before release nulls the player; with no player it is 0.
        int position = player == null ? 0 : player.getCurrentPosition();
        release();
        listener.onPlayStopped(STOP_BY_USER, path, position);
    }

    /** Frees the player; it plays no more. */
    public void release() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
        // Set even when there was no player, so release can be called more than once.
        state = STATE_RELEASED;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The duration is read before release and reported as the stop position: a 3000 ms clip
        // stops at 3000.
        int duration = mp.getDuration();
        release();
        listener.onPlayStopped(STOP_COMPLETED, path, duration);
    }
}
