/*
 * Application subclass that fills static fields once at process start, so any screen can read the
 * context, resources, screen size, typefaces and prebuilt animations directly. It also owns a
 * single MediaPlayer in musicPlayer: playMusic reuses it for the same track name and replaces it
 * for another, and stopMusic releases it, so at most one track plays at a time through this class.
 * The statics are only valid after the Application's onCreate has run.
 */
package com.sybevio.entertainment.kidsenglishalphabet;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The application: shared resources, typefaces and animations for every screen, and the one
 * player of the songs.
 */
public class G extends Application {
    public static Context context;
    public static Resources resources;
    public static String packageName;
    /**
     * Set in onCreate so that static callers can reach playMusic and shareApp, which are instance
     * methods.
     */
    public static G instance;
    public static MediaPlayer musicPlayer;
    public static int screenWidth;
    /** The shorter side of the screen in pixels. */
    public static int screenSize;
    public static Typeface headerTypeface, informationTypeface, musicTypeface, dialogTypeface, labelTypeface;
    public static Animation clickAnimation, shareAnimation, gifAnimation, musicTextAnimation, correctPicAnimation, wrongAnswerAnimation, answerAnimation;
    /**
     * Name of the raw resource now loaded in musicPlayer, compared in playMusic to choose reuse;
     * stopMusic leaves it set, but playMusic checks musicPlayer for null first.
     */
    private static String musicName;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        resources = getResources();
        packageName = getPackageName();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // Measured once here, so neither value follows a later rotation; a 1080 by 2340 portrait
        // screen gives screenWidth 1080 and screenSize 1080.
        screenSize = Math.min(metrics.widthPixels, metrics.heightPixels);

        headerTypeface = Typeface.DEFAULT_BOLD;
        informationTypeface = Typeface.SERIF;
        musicTypeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        dialogTypeface = Typeface.DEFAULT;
        labelTypeface = Typeface.SANS_SERIF;

        // Each pulse lasts twice its duration, out and back: clickAnimation shrinks to 85% over
        // 150 ms and returns over another 150 ms.
        clickAnimation = pulse(0.85f, 150);
        shareAnimation = pulse(1.2f, 200);
        gifAnimation = pulse(0.9f, 200);
        musicTextAnimation = new AlphaAnimation(0f, 1f);
        musicTextAnimation.setDuration(600);
        correctPicAnimation = grow(800);
        answerAnimation = grow(500);
        // Shifts from 15 px left to 15 px right; the first run plus three reversed repeats make
        // four passes of 80 ms, 320 ms in all.
        wrongAnswerAnimation = new TranslateAnimation(-15, 15, 0, 0);
        wrongAnswerAnimation.setDuration(80);
        wrongAnswerAnimation.setRepeatCount(3);
        wrongAnswerAnimation.setRepeatMode(Animation.REVERSE);
    }

    /** Scales a view to the given size and back, around its centre. */
    private static Animation pulse(float scale, int duration) {
        Animation animation = new ScaleAnimation(1f, scale, 1f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        // One repeat in REVERSE mode plays the scale back to 1, so the view ends at its own size.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /** Grows a view from nothing to its full size, around its centre. */
    private static Animation grow(int duration) {
        Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * Plays the raw track once. The same track plays again on the same player, so a listener set
     * on musicPlayer stays; another track replaces the player.
     *
     * @param fromStart play the same track from its start even when it is part-way through
     */
    public void playMusic(String rawName, boolean fromStart) {
        // A new player is made when none exists, on the first call or after stopMusic, or when the
        // name differs, and the old one is released first; playMusic("a", false) twice keeps one
        // player, then playMusic("b", false) replaces it.
        if (musicPlayer == null || !rawName.equals(musicName)) {
            stopMusic();
            // The name is resolved to a raw resource id at run time, so callers pass the resource
            // name without an extension.
            musicPlayer = MediaPlayer.create(context, resources.getIdentifier(rawName, "raw", packageName));
            musicName = rawName;
        } else if (fromStart) {
            // With fromStart false the same track resumes where it paused, and MediaPlayer.start
            // restarts it from the beginning if it had completed.
            musicPlayer.seekTo(0);
        }
        musicPlayer.start();
    }

    public static void stopMusic() {
        if (musicPlayer != null) {
            // A released player cannot be used again, so the field is nulled for playMusic to
            // build a fresh one.
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    /** Opens the system share chooser with a plain-text message that names the app. */
    public void shareApp(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
        // Started from the caller's activity, because starting it from the application context
        // would need a new-task flag.
        activity.startActivity(Intent.createChooser(send, getString(R.string.share)));
    }
}
