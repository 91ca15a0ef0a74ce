/*
 * Robolectric test that picks 7 on the launcher, clicks each button and reads the class of the
 * intent it fired, and for the song and information buttons checks that their static letter fields
 * now hold "7".
 */
package com.sybevio.entertainment.kidsenglishalphabet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    @Test
    public void eachButtonStartsItsScreenWithTheChosenLetter() {
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        ((NumberPicker) main.findViewById(R.id.pickLetter)).setValue(7);

        assertEquals(ActivityBubble.class.getName(), start(main, R.id.btnBubble));
        assertEquals(ActivityExamine.class.getName(), start(main, R.id.btnExamine));
        assertEquals(ActivityGifPlay.class.getName(), start(main, R.id.btnSong));
        // The letter travels in a static, not the intent, so it is read from the target class
        // right after the click.
        assertEquals("7", ActivityGifPlay.itemId);
        assertEquals(ActivityInformation.class.getName(), start(main, R.id.btnInformation));
        assertEquals("7", ActivityInformation.infoId);
    }

    private static String start(ActivityMain main, int buttonId) {
        main.findViewById(buttonId).performClick();
        // Takes and removes the next recorded intent, so each click is read on its own.
        Intent started = shadowOf(main).getNextStartedActivity();
        return started.getComponent().getClassName();
    }
}
