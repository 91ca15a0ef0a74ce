/*
 * Robolectric tests that reach the bubble game through the launcher's button, dismiss its opening
 * dialog, then play by clicking bubbles chosen by comparing their tag with the activity's
 * correctAnswer. Time moves only when idle advances the main looper's clock, so the game's delays
 * and animations run at those points. Every sound is given a fixed length so the shadow players
 * can start and report playing.
 */
package com.sybevio.entertainment.kidsenglishalphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityBubbleTest {
    private ActivityController<ActivityBubble> screen;
    private ActivityBubble game;

    @Before
    public void startFromTheLauncher() {
        // Gives every media source 300 ms and no prepare delay; without a provider the shadow
        // players have no information for the app's sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        main.findViewById(R.id.btnBubble).performClick();
        // Robolectric only records the intent the launcher fired, so it is replayed here to build
        // the bubble screen.
        screen = Robolectric.buildActivity(ActivityBubble.class, shadowOf(main).getNextStartedActivity()).setup();
        game = screen.get();
        idle(100);
        // Closes the opening dialog; the idle before lets the dialog appear and the idle after
        // lets the game start its first set.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        idle(100);
    }

    @Test
    public void rightBubbleExplodesWrongOneIsPushedAndFourRightAnswersBringANewSet() {
        RelativeLayout drawing = game.findViewById(R.id.rlt_drawing);
        // A set is five bubbles, and bubble() needs both a right and a wrong one among them.
        assertEquals(5, drawing.getChildCount());
        View first = drawing.getChildAt(0);

        bubble(false).performClick();
        assertTrue(game.incorrectPlayer.isPlaying());

        for (int answer = 0; answer < 4; answer++) {
            String correct = game.correctAnswer;
            bubble(true).performClick();
            assertTrue(game.clapPlayer.isPlaying());
            assertEquals(correct, game.answerText.getText().toString());
            // Maps the answer's first letter to its place in the alphabet: "C" gives 3, so the
            // expected picture is drawable p_3.
            int letter = correct.charAt(0) - 'A' + 1;
            assertEquals(game.getResources().getIdentifier("p_" + letter, "drawable", game.getPackageName()),
                    shadowOf(game.answerImage.getDrawable()).getCreatedFromResId());
            // 3.5 s gives the activity time to move on after a right answer, and the new question
            // must differ from the old.
            idle(3500);
            assertNotEquals(correct, game.correctAnswer);
        }
        // After four right answers the set is rebuilt: still five children, but the first is a new
        // view.
        assertEquals(5, drawing.getChildCount());
        assertNotEquals(first, drawing.getChildAt(0));
    }

    @Test
    public void playingOnEndsInTheFinishDialogWhoseExitClosesTheScreen() {
        Dialog start = ShadowDialog.getLatestDialog();
        // Sixteen right answers, four sets of four; the opening dialog stays the latest until the
        // last one brings up the finish dialog.
        for (int answer = 0; answer < 16; answer++) {
            assertEquals(start, ShadowDialog.getLatestDialog());
            bubble(true).performClick();
            idle(3500);
        }
        Dialog finish = ShadowDialog.getLatestDialog();
        assertNotEquals(start, finish);
        assertTrue(finish.isShowing());
        assertFalse(game.isFinishing());
        finish.findViewById(R.id.btnExit).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void bubblesStopMovingOnceTheScreenIsClosed() {
        View bubble = bubble(false);
        // Takes the activity through pause, stop and destroy; the bubble's position must then stay
        // the same while time moves on.
        screen.pause().stop().destroy();
        float x = bubble.getTranslationX();
        idle(100);
        assertEquals(x, bubble.getTranslationX(), 0);
    }

    /** A bubble of the set whose answer text is, or is not, the question's. */
    private View bubble(boolean right) {
        RelativeLayout drawing = game.findViewById(R.id.rlt_drawing);
        for (int i = 0; i < drawing.getChildCount(); i++) {
            View bubble = drawing.getChildAt(i);
            // A bubble's tag holds its answer text; the first child in order whose match equals
            // the wanted one is returned.
            if (bubble.getTag().equals(game.correctAnswer) == right) {
                return bubble;
            }
        }
        throw new AssertionError("no such bubble");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
