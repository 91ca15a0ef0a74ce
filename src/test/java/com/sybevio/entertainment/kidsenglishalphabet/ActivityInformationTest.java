/*
 * Robolectric tests of the information page for a letter picked on the launcher: the page's
 * background drawable depends on the letter, its text holds line breaks, and the share icon starts
 * a chooser around a plain-text send intent.
 */
package com.sybevio.entertainment.kidsenglishalphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityInformationTest {

    private static ActivityInformation startFromTheLauncher(int letter) {
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        ((NumberPicker) main.findViewById(R.id.pickLetter)).setValue(letter);
        main.findViewById(R.id.btnInformation).performClick();
        return Robolectric.buildActivity(ActivityInformation.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void backgroundFollowsTheLetterAndTheTextBreaksItsLines() {
        ActivityInformation first = startFromTheLauncher(1);
        // Letter 1 expects the red shadow shape and letter 6 the blue one.
        assertEquals(R.drawable.shape_shadow_red, shadowOf(first.rootLayout.getBackground()).getCreatedFromResId());
        // The expected text has a newline where the page breaks its lines.
        assertEquals("A is the 1st letter of the alphabet.\nBig A, small a.", first.informationText.getText().toString());

        ActivityInformation sixth = startFromTheLauncher(6);
        assertEquals(R.drawable.shape_shadow_blue, shadowOf(sixth.rootLayout.getBackground()).getCreatedFromResId());
    }

    @Test
    public void shareImageOpensTheChooserWithTextNamingTheApp() {
        ActivityInformation page = startFromTheLauncher(2);
        page.shareImage.performClick();

        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent under EXTRA_INTENT; this typed getter needs API 33.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Checks only that the share text contains the app name, not its exact wording.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(page.getString(R.string.app_name)));
    }
}
