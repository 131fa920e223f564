/*
 * Title-bar activity whose content is an empty View, so only what the base class draws is visible.
 */
package com.tencent.mobileqq.troop.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * The search for groups. Plainest form: its title only.
 */
public class TroopSearchActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
    }
}
