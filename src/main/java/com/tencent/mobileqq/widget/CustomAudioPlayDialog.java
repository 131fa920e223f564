/*
 * Holds the listener that hears that a played recording has ended or that its player was closed,
 * each time with the recording's path.
 */
package com.tencent.mobileqq.widget;

/**
 * The voice player's dialog. Only its listener is in this program: what the voice panel, which
 * plays in its place, reports to.
 */
public class CustomAudioPlayDialog {

    /** Hears that the recording at path has played to its end, or that its player was closed. */
    public interface CustomAudioPlayListener {
        void onPlayEnded(String path);

        void onPlayClosed(String path);
    }
}
