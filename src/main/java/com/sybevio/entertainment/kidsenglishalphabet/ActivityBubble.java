/*
 * Runs a bubble-popping letter quiz. A start dialog picks an audio prefix, then loadQuestion
 * shuffles 23 of 25 letter indices and adds sets of five bubbles, each showing a picture and
 * carrying its letter text as the view tag, while a voice clip names the letter to find. Each
 * bubble drifts on its own 5 ms loop in animateBubble and bounces inside the drawing area, with
 * direction and popped state kept in per-slot fields chosen by its image tag 1 to 5. A tap on the
 * bubble whose tag equals correctAnswer explodes it and, 3.5 s later, moves to the next question;
 * after four correct answers the set is replaced, until too few indices remain and the dialog
 * shows again. The counters questionIndex, soundIndex, roundCount and answeredCount are shared by
 * these paths and reset together by the dialog's OK button.
 */
package com.sybevio.entertainment.kidsenglishalphabet;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

import tyrantgit.explosionfield.ExplosionField;
import util.RandomUtil;

public class ActivityBubble extends AppCompatActivity {


    RelativeLayout drawingLayout, mainLayout;
    int bubbleSize, animalSize;
    MediaPlayer voicePlayer, incorrectPlayer, clapPlayer;
    /**
     * Set by the dialog's radio listener to 5, 6 or 7 for the checked button; the clips actually
     * played are chosen through audioPrefix.
     */
    int selectedOption;
    ExplosionField explosionField;
    /**
     * Start of the raw resource name of each question's voice clip, followed by the letter number;
     * the OK button replaces it with the checked radio button's tag.
     */
    String audioPrefix = "fa";
    private LayoutInflater inflater;

    /**
     * Game order of letter indices, each in 0 to 24; index n refers to resources numbered n + 1,
     * such as t_english(n+1), p_(n+1) and the voice clip.
     */
    ArrayList<Integer> shuffledIndices = new ArrayList<>();
    /**
     * Drawable names pa_1 to pa_26, looked up by shuffled index to pick each bubble's picture.
     */
    ArrayList<String> imageNames = new ArrayList<>();

    String currentImageName;

    int screenWidth, screenHeight;
    TextView answerText, repeatQuestionText;
    boolean gameStarted;
    RoundRectCornerImageView answerImage;
    /**
     * Position in shuffledIndices of the picture shown in answerImage; it advances once per
     * correct tap and once more when the slot 4 bubble is popped.
     */
    int answeredCount = 0;
    private AdView adView;


    // Whether each bubble has already been popped
    boolean poppedDefault, poppedBubble1, poppedBubble2, poppedBubble3, poppedBubble4, poppedBubble5;

    /**
     * Set in onDestroy so every pending animateBubble loop returns on its next tick instead of
     * rescheduling.
     */
    boolean animationStopped = false;

    int lastRandom;


    /**
     * Appends random values in 0 to max - 1 to shuffledIndices until it holds count entries,
     * rejecting any value already present by a linear scan. The first value is added without that
     * check, so callers clear the list first, and count must not exceed max or the loop cannot
     * finish. With (25, 23) it draws 23 distinct values out of 25 in random order.
     */
    private void pickUniqueIndices(int max, int count) {

        Random random = new Random();
        lastRandom = random.nextInt(max);
        shuffledIndices.add(lastRandom);

        while (shuffledIndices.size() < count) {
            lastRandom = random.nextInt(max);
            boolean found = false;
            for (int i = 0; i < shuffledIndices.size(); i++) {
                if (shuffledIndices.get(i) == lastRandom) {
                    found = true;
                }
            }
            if (!found) {
                shuffledIndices.add(lastRandom);
            }

        }
    }


    /**
     * Moves one bubble 2 px per axis every 5 ms by reposting itself; the tag on img_main picks
     * which dirX/dirY pair and popped flag apply. Each tick first flips direction at an edge, then
     * steps, so the bubble bounces between translation 0 and the layout's far side. The loop ends
     * when animationStopped is set, when the slot's popped flag is true, or when the tag is not 1
     * to 5.
     */
    private void animateBubble(final View bubble) {


        // A Handler built with no looper argument uses the calling thread's looper, so each tick
        // runs on the UI thread that started the loop.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (animationStopped) {
                    return;
                }
                ImageView mainImage = bubble.findViewById(R.id.img_main);
                String tag = (String) mainImage.getTag();


                if (tag.equals("1") && !poppedBubble1) {

                    // Bounce test: a negative translation turns the bubble right, and an X past
                    // screenWidth minus its width turns it left. Example: with screenWidth 1200
                    // and width 200, X 1001 sets dirX1 to 1, so later steps subtract 2.
                    if (bubble.getTranslationX() < 0) {
                        dirX1 = 0;
                    }

                    if (bubble.getX() > screenWidth - bubble.getWidth()) {
                        dirX1 = 1;
                    }

                    if (dirX1 == 0) {
                        bubble.setTranslationX(bubble.getTranslationX() + 2);
                    } else if (dirX1 == 1) {
                        bubble.setTranslationX(bubble.getTranslationX() - 2);
                    }


                    // Vertical bounce uses the same test against screenHeight; direction 4 adds 2
                    // and direction 3 subtracts 2.
                    if (bubble.getTranslationY() < 0) {
                        dirY1 = 4;
                    }

                    if (bubble.getY() > screenHeight - bubble.getHeight()) {
                        dirY1 = 3;
                    }

                    if (dirY1 == 3) {
                        bubble.setTranslationY(bubble.getTranslationY() - 2);
                    } else if (dirY1 == 4) {
                        bubble.setTranslationY(bubble.getTranslationY() + 2);
                    }

                } else if (tag.equals("2") && !poppedBubble2) {

                    if (bubble.getTranslationX() < 0) {
                        dirX2 = 0;
                    }

                    if (bubble.getX() > screenWidth - bubble.getWidth()) {
                        dirX2 = 1;
                    }

                    if (dirX2 == 0) {
                        bubble.setTranslationX(bubble.getTranslationX() + 2);
                    } else if (dirX2 == 1) {
                        bubble.setTranslationX(bubble.getTranslationX() - 2);
                    }


                    if (bubble.getTranslationY() < 0) {
                        dirY2 = 4;
                    }

                    if (bubble.getY() > screenHeight - bubble.getHeight()) {
                        dirY2 = 3;
                    }

                    if (dirY2 == 3) {
                        bubble.setTranslationY(bubble.getTranslationY() - 2);
                    } else if (dirY2 == 4) {
                        bubble.setTranslationY(bubble.getTranslationY() + 2);
                    }

                } else if (tag.equals("3") && !poppedBubble3) {

                    if (bubble.getTranslationX() < 0) {
                        dirX3 = 0;
                    }

                    if (bubble.getX() > screenWidth - bubble.getWidth()) {
                        dirX3 = 1;
                    }

                    if (dirX3 == 0) {
                        bubble.setTranslationX(bubble.getTranslationX() + 2);
                    } else if (dirX3 == 1) {
                        bubble.setTranslationX(bubble.getTranslationX() - 2);
                    }


                    if (bubble.getTranslationY() < 0) {
                        dirY3 = 4;
                    }

                    if (bubble.getY() > screenHeight - bubble.getHeight()) {
                        dirY3 = 3;
                    }

                    if (dirY3 == 3) {
                        bubble.setTranslationY(bubble.getTranslationY() - 2);
                    } else if (dirY3 == 4) {
                        bubble.setTranslationY(bubble.getTranslationY() + 2);
                    }


                } else if (tag.equals("4") && !poppedBubble4) {

                    if (bubble.getTranslationX() < 0) {
                        dirX4 = 0;
                    }

                    if (bubble.getX() > screenWidth - bubble.getWidth()) {
                        dirX4 = 1;
                    }

                    if (dirX4 == 0) {
                        bubble.setTranslationX(bubble.getTranslationX() + 2);
                    } else if (dirX4 == 1) {
                        bubble.setTranslationX(bubble.getTranslationX() - 2);
                    }


                    if (bubble.getTranslationY() < 0) {
                        dirY4 = 4;
                    }

                    if (bubble.getY() > screenHeight - bubble.getHeight()) {
                        dirY4 = 3;
                    }

                    if (dirY4 == 3) {
                        bubble.setTranslationY(bubble.getTranslationY() - 2);
                    } else if (dirY4 == 4) {
                        bubble.setTranslationY(bubble.getTranslationY() + 2);
                    }

                } else if (tag.equals("5") && !poppedBubble5) {

                    if (bubble.getTranslationX() < 0) {
                        dirX5 = 0;
                    }

                    if (bubble.getX() > screenWidth - bubble.getWidth()) {
                        dirX5 = 1;
                    }

                    if (dirX5 == 0) {
                        bubble.setTranslationX(bubble.getTranslationX() + 2);
                    } else if (dirX5 == 1) {
                        bubble.setTranslationX(bubble.getTranslationX() - 2);
                    }


                    if (bubble.getTranslationY() < 0) {
                        dirY5 = 4;
                    }

                    if (bubble.getY() > screenHeight - bubble.getHeight()) {
                        dirY5 = 3;
                    }

                    if (dirY5 == 3) {
                        bubble.setTranslationY(bubble.getTranslationY() - 2);
                    } else if (dirY5 == 4) {
                        bubble.setTranslationY(bubble.getTranslationY() + 2);
                    }


                } else {
                    // Besides animationStopped, only this branch ends the loop, because it is the
                    // only other path that skips the reschedule below.
                    return;
                }

                // Each run posts one new tick, so one loop runs per animateBubble call.
                animateBubble(bubble);
            }
        }, 5);


    }

    // Horizontal direction: 0 = right, 1 = left; vertical direction: 3 = up, 4 = down
    int dirX1 = 0, dirX2 = 1, dirX3 = 0, dirX4 = 1, dirX5 = 0;
    /**
     * Directions are stored per slot rather than per view and are not reset between sets, so a new
     * bubble in slot n starts in the direction the previous slot-n bubble last had; the starting
     * values alternate between neighbouring slots.
     */
    int dirY1 = 3, dirY2 = 4, dirY3 = 3, dirY4 = 4, dirY5 = 3;


    /**
     * Correct answers in the current set; at 4 the delayed step clears the set and loads the next.
     */
    int roundCount = 0;


    /**
     * Creates one bubble sized from the drawing layout, with a random colour, the picture for
     * shuffledIndices[soundIndex] and answerText as its view tag, places it at a random point,
     * then starts its grow animation and drift loop and attaches the tap handler. The caller must
     * advance soundIndex between calls, since the picture is read from its current value.
     */
    public void addBubble(final String answerText) {


        screenWidth = drawingLayout.getWidth();
        screenHeight = drawingLayout.getHeight();


        // With a layout width of 1200 the bubble is 200 px and the picture (int)(200 / 1.3) = 153
        // px, so the picture fits inside the bubble.
        bubbleSize = screenWidth / 6;
        animalSize = (int) (bubbleSize / 1.3);


        final View bubble = inflater.inflate(R.layout.view_bubble, null);
        final ImageView mainImage = bubble.findViewById(R.id.img_main);
        ImageView animalImage = bubble.findViewById(R.id.img_animals);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bubbleSize, bubbleSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainImage.setLayoutParams(params);


        RelativeLayout.LayoutParams animalParams = new RelativeLayout.LayoutParams(animalSize, animalSize);
        animalParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        animalImage.setLayoutParams(animalParams);

        if (bubbleIndex == bubbleDrawables.length) {
            bubbleIndex = 0;
        }

        //Pick a random bubble image
        mainImage.setImageResource(bubbleDrawables[RandomUtil.nextInt(0, bubbleDrawables.length - 1)]);
        animalImage.setImageResource(getResources().getIdentifier(imageNames.get(shuffledIndices.get(soundIndex)), "drawable", getPackageName()));


        // This tag holds the letter text that onClick compares with correctAnswer.
        bubble.setTag(answerText);
        // Slot numbers cycle 1 to 5; since every set adds five bubbles, each set gets slots 1 to 5
        // in order, matching the five direction pairs and popped flags.
        if (imageCounter == 6) {
            imageCounter = 1;
        }
        mainImage.setTag(imageCounter + "");
        imageCounter++;

        Random random = new Random();

        // Random.nextInt rejects a bound of zero, so this needs drawingLayout to be laid out with
        // a nonzero size; a start point near the far edges is turned back by the bounce test.
        int randomX = random.nextInt(drawingLayout.getWidth());
        int randomY = random.nextInt(drawingLayout.getHeight());


        bubble.setTranslationY(randomY);
        bubble.setTranslationX(randomX);

        drawingLayout.addView(bubble);


        // The bubble grows from nothing over 5 s while animateBubble already moves it.
        bubble.setAnimation(createScaleAnimation(5000));
        animateBubble(bubble);

        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the bubble whose tag equals the current correctAnswer counts; any other
                // takes the wrong-answer path.
                boolean correct = v.getTag().toString().equals(correctAnswer);


                if (correct) {

                    explosionField.explode(mainImage);
                    // Disabling the view blocks repeat taps on the popped bubble during the 3.5 s
                    // before correctAnswer changes.
                    v.setEnabled(false);

                    clapPlayer.start();
                    ActivityBubble.this.answerText.setText(correctAnswer);

                    answerImage.startAnimation(G.answerAnimation);

                    String imageTag = mainImage.getTag().toString();
                    int imageIndex = Integer.parseInt(imageTag);


                    // The shown picture is picked by answeredCount, not by the bubble's slot, and
                    // the same drawable replaces the popped bubble's image.
                    answerImage.setImageResource(G.resources.getIdentifier("p_" + (shuffledIndices.get(answeredCount) + 1), "drawable", G.packageName));
                    mainImage.setImageResource(G.resources.getIdentifier("p_" + (shuffledIndices.get(answeredCount) + 1), "drawable", G.packageName));


                    answeredCount++;

                    // Slot tags 1 to 4 map to indices 0 to 3; setting a popped flag makes that
                    // slot's animateBubble loop end on its next tick.
                    switch (mainImage.getTag().toString()) {

                        case "1":
                            imageIndex = 0;
                            break;
                        case "2":
                            imageIndex = 1;
                            break;
                        case "3":
                            imageIndex = 2;
                            break;
                        case "4":
                            imageIndex = 3;
                            break;

                    }

                    // Index 3 also marks slot 5 as popped and advances answeredCount a second
                    // time.
                    switch (imageIndex) {
                        case 0:
                            poppedBubble1 = true;
                            break;
                        case 1:
                            poppedBubble2 = true;
                            break;
                        case 2:
                            poppedBubble3 = true;
                            break;
                        case 3:
                            poppedBubble4 = true;
                            poppedBubble5 = true;
                            answeredCount++;
                            break;
                    }


                    // After the delay, the next question's text and voice come from the same
                    // shuffledIndices[questionIndex], so the spoken letter and the tag to match
                    // agree.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            questionIndex++;

                            roundCount++;

                            releasePlayer();

                            correctAnswer = G.resources.getString(G.resources.getIdentifier("t_english" + (shuffledIndices.get(questionIndex) + 1), "string", G.packageName));

                            currentImageName = imageNames.get(shuffledIndices.get(questionIndex));


                            voicePlayer = MediaPlayer.create(ActivityBubble.this, G.resources.getIdentifier(audioPrefix + (shuffledIndices.get(questionIndex) + 1), "raw", G.packageName));
                            voicePlayer.start();


                            // After four correct answers the set ends: flags reset, bubbles are
                            // removed, and questionIndex skips one more. Example: in the first set
                            // soundIndex is 5 and questionIndex reaches 4 here, then 5, so
                            // loadQuestion asks shuffledIndices[5] and releases the clip just
                            // started for index 4.
                            if (roundCount == 4) {
                                poppedDefault = false;
                                poppedBubble1 = false;
                                poppedBubble2 = false;
                                poppedBubble3 = false;
                                poppedBubble4 = false;
                                poppedBubble5 = false;

                                drawingLayout.removeAllViews();

                                questionIndex++;
                                loadQuestion("next");

                                roundCount = 0;
                            }

                        }
                    }, 3500);


                } else {

                    // A wrong tap scales the bubble's translation away from the layout's top-left
                    // over 800 ms: translationX 100 becomes 120 and translationY 100 becomes 140.
                    incorrectPlayer.start();

                    ObjectAnimator.ofFloat(v, "translationX", v.getTranslationX(), (float) (v.getTranslationX() * 1.2))
                            .setDuration(800)
                            .start();

                    ObjectAnimator.ofFloat(v, "translationY", v.getTranslationY(), (float) (v.getTranslationY() * 1.4))
                            .setDuration(800)
                            .start();
                }
            }
        });


    }


    /**
     * The mode "start" draws a fresh order. Then, if at least five unused indices remain, it adds
     * five bubbles for shuffledIndices[soundIndex] to [soundIndex + 4] and sets correctAnswer and
     * the voice clip from shuffledIndices[questionIndex]. voicePlayer must be non-null on entry,
     * because it is released before being replaced.
     */
    @SuppressLint("SetTextI18n")
    void loadQuestion(String mode) {

        int bubbleCount = 5;

        if (mode.equals("start")) {

            shuffledIndices.clear();
            pickUniqueIndices(25, 23);
        }

        // Once the shuffled letters cannot fill another set, the game ends with the finish dialog
        // instead of adding bubbles.
        if (soundIndex + bubbleCount > shuffledIndices.size()) {

            // With 23 indices, sets start at 0, 5, 10 and 15; at soundIndex 20 the sum 25 exceeds
            // 23, so four sets are played and the last three indices never appear.
            Toast.makeText(this, "finished", Toast.LENGTH_SHORT).show();

            showDialog("finished");


            return;
        }

        for (int i = 0; i < bubbleCount; i++) {
            // Each bubble's tag text and picture come from the same soundIndex, which advances
            // only after addBubble has read it.
            String answerText = G.resources.getString(G.resources.getIdentifier("t_english" + (shuffledIndices.get(soundIndex) + 1), "string", G.packageName));
            addBubble(answerText);

            soundIndex++;
        }


        voicePlayer.release();
        correctAnswer = G.resources.getString(G.resources.getIdentifier("t_english" + (shuffledIndices.get(questionIndex) + 1), "string", G.packageName));


        currentImageName = imageNames.get(shuffledIndices.get(questionIndex));
        voicePlayer = MediaPlayer.create(this, G.resources.getIdentifier(audioPrefix + (shuffledIndices.get(questionIndex) + 1), "raw", G.packageName));
        voicePlayer.start();

    }

    /**
     * Position in shuffledIndices of the letter being asked; it trails soundIndex, which marks the
     * next index to become a bubble.
     */
    int questionIndex = 0;
    int imageCounter = 1;
    int soundIndex = 0;
    int bubbleIndex = 0;
    /**
     * Bubble colour drawables, one chosen at random per bubble.
     */
    Integer[] bubbleDrawables = new Integer[]{R.drawable.bubble_green, R.drawable.bubble_purple, R.drawable.bubble_red, R.drawable.bubble_yellow, R.drawable.bubble_blue};


    /**
     * Finds the layouts, creates the three players and the explosion overlay, fills imageNames and
     * opens the start dialog; voicePlayer gets an initial clip so the first loadQuestion has a
     * player to release.
     */
    @SuppressLint("ClickableViewAccessibility")
    void initViews() {

        drawingLayout = findViewById(R.id.rlt_drawing);
        mainLayout = findViewById(R.id.rlt_main);

        clapPlayer = MediaPlayer.create(this, R.raw.claps);
        incorrectPlayer = MediaPlayer.create(this, R.raw.incorrect);
        voicePlayer = MediaPlayer.create(this, R.raw.s1);
        explosionField = ExplosionField.attach2Window(this);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        for (int i = 0; i < 26; i++) {
            imageNames.add("pa_" + (i + 1));
        }

        showDialog("start");
    }


    /**
     * Letter text that the tapped bubble's tag must equal; it stays empty until loadQuestion sets
     * it.
     */
    String correctAnswer = "";

    /**
     * Window features must be requested before setContentView, so onCreate calls this first.
     */
    public void setupFullScreen() {

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    RadioGroup radioGroup;
    RadioButton faRadio;
    RadioButton enRadio;
    RadioButton soundRadio;

    /**
     * Shows the modal start or finish dialog, which can only be closed by its buttons because
     * cancelling is turned off after the earlier setCancelable(true). OK resets every game counter
     * and starts a new order; Exit closes the activity.
     */
    public void showDialog(String type) {

        final Dialog dialog = new Dialog(ActivityBubble.this);
        dialog.setCancelable(true);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
        dialog.setContentView(R.layout.ballongame_dialog);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView txtExplain = dialog.findViewById(R.id.txtExplain);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnExit = dialog.findViewById(R.id.btnExit);
        radioGroup = dialog.findViewById(R.id.radioGrp);
        faRadio = dialog.findViewById(R.id.radioFa);
        enRadio = dialog.findViewById(R.id.radioEn);
        soundRadio = dialog.findViewById(R.id.radioSound);


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (faRadio.isChecked()) {

                    selectedOption = 5;

                } else if (enRadio.isChecked()) {

                    selectedOption = 6;
                } else if (soundRadio.isChecked()) {

                    selectedOption = 7;
                }
            }
        });


        txtExplain.setTypeface(G.dialogTypeface);
        btnOk.setTypeface(G.dialogTypeface);
        btnExit.setTypeface(G.dialogTypeface);
        faRadio.setTypeface(G.labelTypeface);
        enRadio.setTypeface(G.labelTypeface);
        soundRadio.setTypeface(G.labelTypeface);


        txtExplain.setText("Hit the bubble with the correct answer with your finger");


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(G.clickAnimation);


                //get selected option from radio button
                int selectedRadioButtonID = radioGroup.getCheckedRadioButtonId();
                RadioButton selectedRadioButton = dialog.findViewById(selectedRadioButtonID);

                // The checked radio button's tag becomes the clip prefix, so a button must be
                // checked before OK is tapped.
                audioPrefix = selectedRadioButton.getTag().toString();
                roundCount = 0;
                shuffledIndices.clear();
                questionIndex = 0;
                imageCounter = 1;
                soundIndex = 0;
                gameStarted = true;

                animationStopped = false;
                answeredCount = 0;
                loadQuestion("start");


                dialog.dismiss();
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(G.clickAnimation);
                dialog.dismiss();
                ActivityBubble.this.finish();
            }
        });


        dialog.show();
    }

    /**
     * Frees the question voice player and nulls it, so a second call does nothing; any exception
     * from release is caught and dropped.
     */
    public void releasePlayer() {

        try {
            if (voicePlayer != null) {
                voicePlayer.release();
                voicePlayer = null;
            }
        } catch (Exception e) {

            e.getStackTrace();
        }
    }

    /**
     * Scales from 0 to full size around the view's own centre (pivot 0.5, 0.5), and fillAfter
     * keeps the full size after the animation ends.
     */
    public AnimationSet createScaleAnimation(int duration) {

        AnimationSet animationSet = new AnimationSet(false);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);

        return animationSet;

    }


    /**
     * Releases the voice player on the way out; the clap and wrong-answer players are freed in
     * onDestroy.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        releasePlayer();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pending bubble ticks then return instead of moving views of the destroyed activity.
        animationStopped = true;
        clapPlayer.release();
        incorrectPlayer.release();
        super.onDestroy();
    }

    /**
     * Sets up the window before the content, loads the banner ad, sizes the answer picture from
     * G.screenSize / 4 and calls initViews, which opens the start dialog; play begins only from
     * that dialog's OK button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupFullScreen();
        setContentView(R.layout.activity_bubble);


        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        answerText = findViewById(R.id.txtAnswer);
        repeatQuestionText = findViewById(R.id.txtRepeatQuestion);
        answerImage = findViewById(R.id.imgAnswer);


        answerText.setTypeface(G.labelTypeface);
        repeatQuestionText.setTypeface(G.labelTypeface);


        answerText.setText("Correct Answer");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(G.screenSize / 4, G.screenSize / 4);
        answerImage.setLayoutParams(layoutParams);
        answerImage.setRadius(15F);


        initViews();


        repeatQuestionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(G.clickAnimation);


                // Replays whatever clip voicePlayer holds, which each new question replaces.
                voicePlayer.start();

            }
        });


    }
}
