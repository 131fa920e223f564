/*
 * Helpers for Qlink's screens: a tip string, opening the file browser for a contact, reacting to a
 * judge result, and playing a short sound. showJudgeResultTips picks between two outcomes. A valid
 * type goes to startTransfer inside the caller's activity. Any other type opens the standard
 * dialog from the application context.
 */
package com.tencent.qlink.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.tencent.mobileqq.R;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkJudgeResult;

import cooperation.qlink.QlinkFileBrowserActivity;
import cooperation.qlink.QlinkStandardDialogActivity;

/**
 * Qlink's texts and actions for its screens.
 */
public class QlinkUIUtil {

    /** Request code of the app's file browser; its result names the contact to chat with. */
    public static final int REQUEST_TRANSFER = 106;

    /** What to tell the user when a contact is not on the same network. */
    public static String getNetworkTip(Context context) {
        return context.getString(R.string.qlink_tip_not_same_net);
    }

    /**
     * Opens the app's file browser to send files to uin, whose judge result has the given type;
     * active tells whether a link is up already, from which screen asks (2 discover, 3 judge).
     */
    public static void startTransfer(QlinkAppInterface app, Activity activity, String uin, int type, boolean active, int from) {
        // Only the contact's nick is read. A missing contact or profile puts a null nick in the
        // intent instead of failing.
        QlinkContact contact = app.getEngine().getContact(uin);
        Intent intent = new Intent(activity, QlinkFileBrowserActivity.class);
        intent.putExtra("string_uin", uin);
        intent.putExtra("string_nick", contact == null || contact.getUsrProfile() == null ? null : contact.getUsrProfile().getNick());
        // Started for a result with REQUEST_TRANSFER, so the calling activity gets the answer in
        // onActivityResult under that code.
        activity.startActivityForResult(intent, REQUEST_TRANSFER);
    }

    /**
     * Acts on a judge result: one that allows a transfer starts it, any other shows why it can't
     * (the result's tips).
     */
    public static void showJudgeResultTips(QlinkAppInterface app, Activity activity, String uin, int type, boolean active, int from) {
        // The contact is looked up only when the tips dialog is needed.
        if (QlinkJudgeResult.isValidType(type)) {
            startTransfer(app, activity, uin, type, active, from);
            return;
        }
        QlinkContact contact = app.getEngine().getContact(uin);
        // Started from the application context, not an activity, so FLAG_ACTIVITY_NEW_TASK is
        // required; Android refuses such a start without it.
        Intent intent = new Intent(app.getApplication(), QlinkStandardDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("str_type", 6);
        // A missing contact sends null tips to the dialog.
        intent.putExtra("param_cannotnby_tips", contact == null ? null : contact.getJudgeResultInfo().getJudgeResult().getTips());
        app.getApplication().startActivity(intent);
    }

    /** Plays the sound at uri once. */
    public static void playSound(QlinkAppInterface app, Context context, Uri uri) {
        // MediaPlayer.create returns null when the sound cannot be opened, and then nothing plays.
        MediaPlayer player = MediaPlayer.create(context, uri);
        if (player != null) {
            // Releases the player when playback ends, so each call frees its own player.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
