/*
 * Shows the uin of the ProfileActivity$AllInOne passed as extra "AllInOne"; openProfileCard starts
 * this screen with one.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * The profile of the account in extra "AllInOne".
 */
public class ProfileActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is required: if it is absent, allInOne is null and reading uin throws.
        ProfileActivity$AllInOne allInOne = getIntent().getParcelableExtra("AllInOne");
        TextView text = new TextView(this);
        text.setText(allInOne.uin);
        setContentView(text);
    }

    public static void openProfileCard(Context context, ProfileActivity$AllInOne allInOne) {
        // Only the fields the parcel carries reach the profile screen.
        context.startActivity(new Intent(context, ProfileActivity.class).putExtra("AllInOne", allInOne));
    }
}
