/*
 * Tests the secret-file guide screen: its title, the result each way of leaving returns, and that
 * its text colour stays readable on the theme's window background.
 */
package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;

import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecretfileBeginnersGuideTest {

    /**
     * Builds a fresh guide each time, because every way of leaving finishes the instance.
     */
    private SecretfileBeginnersGuide guide() {
        return Robolectric.buildActivity(SecretfileBeginnersGuide.class).setup().get();
    }

    /**
     * Checks that the guide has finished and reports the given result code to its caller.
     */
    private void assertResult(SecretfileBeginnersGuide guide, int resultCode) {
        assertTrue(guide.isFinishing());
        assertEquals(resultCode, shadowOf(guide).getResultCode());
    }

    @Test
    public void agreeReturnsOkCancelAndBackReturnCanceled() {
        SecretfileBeginnersGuide guide = guide();
        assertEquals(guide.getString(R.string.secretfile_title), guide.getTitle());
        // Only agree returns RESULT_OK; cancel and the back key both return RESULT_CANCELED.
        guide.findViewById(R.id.agree).performClick();
        assertResult(guide, Activity.RESULT_OK);

        guide = guide();
        guide.findViewById(R.id.cancel).performClick();
        assertResult(guide, Activity.RESULT_CANCELED);

        guide = guide();
        guide.onBackPressed();
        assertResult(guide, Activity.RESULT_CANCELED);
    }

    @Test
    public void itsDarkTextStandsOnTheAppThemesLightWindow() {
        SecretfileBeginnersGuide guide = guide();
        TypedValue window = new TypedValue();
        // Resolves the theme's colorBackground. Passing true follows references, so data holds the
        // final colour value.
        guide.getTheme().resolveAttribute(android.R.attr.colorBackground, window, true);
        // A luminance above 0.5 counts as a light window and one below 0.5 as dark text, which
        // keeps the dialog text readable against the background.
        assertTrue(Color.luminance(window.data) > 0.5f);
        assertTrue(Color.luminance(guide.getColor(R.color.dialog_text)) < 0.5f);
    }
}
