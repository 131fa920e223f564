/*
 * Shows the "lat" and "lon" extras as "lat, lon" in a bare text view.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * The groups near the place in extras "lat" and "lon"; it shows the place.
 */
public class NearbyTroopActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Both are read as ints with default 0, so an absent extra, or one stored as another type,
        // shows as 0, as in "0, 0".
        text.setText(getIntent().getIntExtra("lat", 0) + ", " + getIntent().getIntExtra("lon", 0));
        setContentView(text);
    }
}
