/*
 * Holds the listener for the three ways a recording ends: preview, cancel or finish, none of them
 * with arguments.
 */
package com.tencent.mobileqq.widget;

/**
 * The voice recorder's dialog. Only its listener is in this program: what the voice panel,
 * which records in its place, reports to.
 */
public class CustomRecordDialog {

    /** Hears how a recording ends: kept for a preview, thrown away, or finished. */
    public interface CustomRecordListener {
        void onRecordPreview();

        void onRecordCancel();

        void onRecordFinish();
    }
}
