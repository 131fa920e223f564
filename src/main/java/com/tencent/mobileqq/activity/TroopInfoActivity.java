/*
 * Builds a group profile's extras into an Intent with no target. It sets TroopInfoActivity as the
 * target when opening the profile, with or without a result, and the screen shows the group's name
 * above its number.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * The profile of a group: its name and number, from the extras getTroopProfileExtra puts.
 */
public class TroopInfoActivity extends IphoneTitleBarActivity {

    /**
     * The extras of a group's profile. source says where it was opened from; troopUin is the
     * group's number, troopCode its code where the caller knows it apart. The sixth and
     * thirteenth values are unused: every caller gives them empty.
     */
    public static Intent getTroopProfileExtra(int source, String troopUin, String troopCode, String name,
            String ownerUin, String unused, byte option, int classId, short faceId, String fingerMemo,
            String location, boolean isMember, Object unusedToo, long flagExt, int statOption) {
        // unused and unusedToo are not stored. option and faceId are stored as byte and short
        // extras, so readers must use getByteExtra and getShortExtra or they get the defaults.
        return new Intent().putExtra("source", source).putExtra("troop_uin", troopUin)
                .putExtra("troop_code", troopCode).putExtra("troop_name", name).putExtra("owner_uin", ownerUin)
                .putExtra("option", option).putExtra("class_id", classId).putExtra("face_id", faceId)
                .putExtra("finger_memo", fingerMemo).putExtra("location", location)
                .putExtra("is_member", isMember).putExtra("flag_ext", flagExt).putExtra("stat_option", statOption);
    }

    public static void openTroopProfile(Activity activity, Intent extras) {
        // setClass changes and returns the Intent passed in, so the caller's Intent now targets
        // this activity.
        activity.startActivity(extras.setClass(activity, TroopInfoActivity.class));
    }

    public static void openTroopProfileForResult(Activity activity, Intent extras, int requestCode) {
        // The result for requestCode arrives in the caller's onActivityResult.
        activity.startActivityForResult(extras.setClass(activity, TroopInfoActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // String concatenation shows an absent extra as the word null.
        text.setText(getIntent().getStringExtra("troop_name") + "\n" + getIntent().getStringExtra("troop_uin"));
        setContentView(text);
    }
}
