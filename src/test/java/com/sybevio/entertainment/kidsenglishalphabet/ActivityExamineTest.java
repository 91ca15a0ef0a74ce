/*
 * Robolectric tests of the picture quiz reached from the launcher: a wrong pick and then a right
 * pick are checked through the activity's players, backgrounds and dialog, and the chosen language
 * is checked to survive a new start. Players are switched to device-like state checks, so their
 * END state shows the activity released them. Pictures are found by their tag, the letter number
 * they show, compared with questionNumber.
 */
package com.sybevio.entertainment.kidsenglishalphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActivityExamineTest {

    @Before
    public void knowTheSounds() {
        // Gives every sound 300 ms and no prepare delay so the shadow players can be prepared and
        // started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    private static ActivityExamine startFromTheLauncher() {
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        main.findViewById(R.id.btnExamine).performClick();
        return Robolectric.buildActivity(ActivityExamine.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void wrongPictureTurnsWhiteRightOneOpensTheDialogWhoseCloseBringsANewQuestion() {
        ActivityExamine quiz = startFromTheLauncher();
        // The silence player must be released by the first pick; END is the state a released
        // shadow player reports.
        MediaPlayer silence = asOnADevice(quiz.silencePlayer);
        View wrong = picture(quiz, false);
        wrong.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(silence).getState());
        // A wrong picture is marked by turning its background white.
        assertEquals(Color.WHITE, ((ColorDrawable) wrong.getBackground()).getColor());
        assertTrue(quiz.soundPlayer.isPlaying());

        int letter = quiz.questionNumber;
        // Kept by reference to prove the next question builds a new list rather than refilling
        // this one.
        ArrayList<Integer> shown = quiz.choices;
        MediaPlayer wrongSound = asOnADevice(quiz.soundPlayer);
        picture(quiz, true).performClick();
        // Picking right releases the wrong-answer sound's player, while soundPlayer then holds
        // another player that is playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(wrongSound).getState());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView pic = dialog.findViewById(R.id.imgPic);
        // The dialog shows the asked letter's picture: questionNumber 5 expects drawable p_5.
        assertEquals(quiz.getResources().getIdentifier("p_" + letter, "drawable", quiz.getPackageName()),
                shadowOf(pic.getDrawable()).getCreatedFromResId());
        assertTrue(quiz.soundPlayer.isPlaying());

        pic.performClick();
        // Runs what the click posted, so the dismissal and the new question take effect before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNotSame(shown, quiz.choices);
        // Backgrounds return to transparent for the new question.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) wrong.getBackground()).getColor());
    }

    @Test
    public void languageChoiceComesBackOnTheNextStart() {
        ActivityExamine quiz = startFromTheLauncher();
        // The fa choice is the one checked on a first start.
        assertTrue(quiz.faRadio.isChecked());
        quiz.enRadio.performClick();
        // finish neither pauses nor destroys the first screen here, so the choice must already be
        // stored by the click for the next start to read it.
        quiz.finish();

        ActivityExamine again = startFromTheLauncher();
        assertTrue(again.enRadio.isChecked());
        // language holds the code of the checked choice.
        assertEquals("en", again.language);
    }

    /** The player, throwing as a device's does when called in the wrong state. */
    private static MediaPlayer asOnADevice(MediaPlayer player) {
        // EMULATE makes calls in a wrong state behave as on a device instead of being silently
        // accepted.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        return player;
    }

    /** One of the four pictures: the one of the letter asked for, or another. */
    private static View picture(ActivityExamine quiz, boolean right) {
        for (View picture : new View[]{quiz.answerImage1, quiz.answerImage2, quiz.answerImage3, quiz.answerImage4}) {
            // Tags hold the letter number as text; the first picture whose match equals the wanted
            // one is returned.
            if ((Integer.parseInt(picture.getTag().toString()) == quiz.questionNumber) == right) {
                return picture;
            }
        }
        throw new AssertionError("no such picture");
    }
}
