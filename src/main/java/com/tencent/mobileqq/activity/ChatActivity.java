/*
 * Shows a chat header for the uin and uintype extras and handles the voice panel's record and
 * playback callbacks. startRecord writes a timestamped .amr file under files/voice. Preview,
 * cancel and finish all go through stopRecord, which releases the recorder and reports whether a
 * usable file exists. Previewing plays the file and closing the player deletes it; cancelling
 * deletes it at once; finishing keeps it.
 */
package com.tencent.mobileqq.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.VoicePanel;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.widget.CustomAudioPlayDialog;
import com.tencent.mobileqq.widget.CustomRecordDialog;

import java.io.File;
import java.io.IOException;

/**
 * The chat with the account in extra "uin" (of type "uintype"): it shows them, and records voice
 * messages through its voice panel into the folder voice of the app's files. A finished recording
 * stays there; a cancelled one is deleted.
 */
public class ChatActivity extends IphoneTitleBarActivity implements CustomRecordDialog.CustomRecordListener,
        CustomAudioPlayDialog.CustomAudioPlayListener {

    /**
     * recorder is non-null only while a recording runs. recordPath names that recording's file and
     * is set to null when setup or stop fails.
     */
    VoicePanel voicePanel;
    MediaRecorder recorder;
    String recordPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        String uin = getIntent().getStringExtra("uin");
        setTitle(uin);
        ((TextView) findViewById(R.id.chat_info)).setText(
                getString(R.string.chat_info, uin, getIntent().getIntExtra("uintype", 0)));
        voicePanel = (VoicePanel) findViewById(R.id.voice_panel);
        voicePanel.attach(this, this);
    }

    @Override
    protected void onPause() {
        voicePanel.onPause();
        super.onPause();
    }

    /** Starts recording a voice message; the first time, it asks to be let to record instead. */
    public void startRecord() {
        // Without the permission it only asks and returns; recording starts on a later call, once
        // permission is granted.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        File dir = new File(getFilesDir(), "voice");
        dir.mkdirs();
        recordPath = new File(dir, System.currentTimeMillis() + ".amr").getPath();
        // The setters follow MediaRecorder's required order: source, output format, encoder,
        // output file, then prepare and start.
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // Any setup failure releases the recorder and clears both fields, so a later
            // stopRecord returns false.
            recorder.release();
            recorder = null;
            recordPath = null;
        }
    }

    /** Stops the recording, if one runs; true when it has recorded something. */
    private boolean stopRecord() {
        if (recorder == null) {
            return false;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any sound was recorded.
            new File(recordPath).delete();
            recordPath = null;
        }
        recorder.release();
        recorder = null;
        // True only when stop succeeded, so callers may use recordPath.
        return recordPath != null;
    }

    @Override
    public void onRecordPreview() {
        if (stopRecord()) {
            voicePanel.startPlaying(recordPath, this);
        } else {
            // Nothing was recorded, so there is nothing to play and the panel is reset.
            voicePanel.resetState();
        }
    }

    @Override
    public void onRecordCancel() {
        if (stopRecord()) {
            new File(recordPath).delete();
        }
    }

    @Override
    public void onRecordFinish() {
        // The file is kept and its path stays in recordPath.
        stopRecord();
    }

    @Override
    public void onPlayEnded(String path) {
    }

    @Override
    public void onPlayClosed(String path) {
        new File(path).delete();
    }
}
