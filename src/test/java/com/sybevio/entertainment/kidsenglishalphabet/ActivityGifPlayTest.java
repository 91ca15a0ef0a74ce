/*
 * Robolectric tests of the song screen for letter 3, picked on the launcher: they check the
 * running gif, its size, the lyrics, the shared player in G, the tap that toggles the lyrics, and
 * how the end of the track either repeats it or closes the screen. Native graphics mode lets the
 * gif decode into a real AnimatedImageDrawable. Each track is given 1000 ms, so idling 1100 ms
 * passes exactly one end.
 */
package com.sybevio.entertainment.kidsenglishalphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimatedImageDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityGifPlayTest {
    private ActivityGifPlay song;

    @Before
    public void startTheThirdSongFromTheLauncher() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        ((NumberPicker) main.findViewById(R.id.pickLetter)).setValue(3);
        main.findViewById(R.id.btnSong).performClick();
        song = Robolectric.buildActivity(ActivityGifPlay.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheGifAndTheLyricsOnATapAndHidesThemOnTheNext() {
        assertTrue(((AnimatedImageDrawable) song.gifView.getDrawable()).isRunning());
        // The gif is half the screen width: 540 px on a screen 1080 px wide.
        assertEquals(G.screenWidth / 2, song.gifView.getLayoutParams().width);
        assertEquals("C, C, C!\nLet's sing the letter C\nC, C, C!", song.musicText.getText().toString());
        // The track plays through G's single static player, not a player of the activity's own.
        assertTrue(G.musicPlayer.isPlaying());

        assertEquals(View.GONE, song.musicScroll.getVisibility());
        song.originalPicLayout.performClick();
        assertEquals(View.VISIBLE, song.musicScroll.getVisibility());
        song.originalPicLayout.performClick();
        assertEquals(View.GONE, song.musicScroll.getVisibility());

        song.onBackPressed();
        // Back stops and releases the shared player, leaving G.musicPlayer null.
        assertNull(G.musicPlayer);
    }

    @Test
    public void trackRepeatsWhileTheLyricsShowAndTheNextEndAfterThemClosesTheScreen() {
        MediaPlayer track = G.musicPlayer;
        song.originalPicLayout.performClick();
        // With the lyrics showing, each end of the 1000 ms track restarts the same player instead
        // of making a new one; two ends are checked.
        for (int end = 0; end < 2; end++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            assertSame(track, G.musicPlayer);
            assertTrue(track.isPlaying());
            assertFalse(song.isFinishing());
        }
        // Hiding the lyrics again makes the next end finish the screen.
        song.originalPicLayout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(song.isFinishing());
    }
}
