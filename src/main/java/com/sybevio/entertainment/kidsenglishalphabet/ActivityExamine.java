/*
 * Runs a listening quiz. Each round picks four distinct numbers from 1 to 26, shows the drawable
 * named "pa_" plus each number on four image views, and plays a prompt sound for one of them,
 * whose number is kept in questionNumber. A tap on an image compares its tag with that number. A
 * match opens a full-screen dialog with applause, and closing it starts the next round; a miss
 * marks the image white and replays the prompt. The prompt language, "fa" or "en", is read from
 * and saved to shared preferences, and both media players are shared fields that stopSounds
 * releases before new audio and on pause, stop and back.
 */
package com.sybevio.entertainment.kidsenglishalphabet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class ActivityExamine extends AppCompatActivity {
    TextView nextText;
    RoundRectCornerImageView answerImage1, answerImage2, answerImage3, answerImage4;
    ImageView repeatImage;
    RadioGroup radioGroup;
    RadioButton faRadio, enRadio;
    /**
     * The four numbers of the current round, in the order answerImage1 to answerImage4;
     * showQuestion reads indexes 0 to 3, so generateQuestion must have filled it first.
     */
    ArrayList<Integer> choices = new ArrayList<>();
    /**
     * Target of the round, always one of the values in choices, and the suffix of the prompt sound
     * name and of the dialog picture name.
     */
    public int questionNumber;
    LinearLayout picLayout, admobLayout;
    MediaPlayer soundPlayer,silencePlayer;
    public SharedPreferences prefs;
    private AdView adView;
    int roundCounter = 0;
    int maxRounds = 4;
    /**
     * False until the first prompt of this activity plays; that prompt is preceded by the "silent"
     * clip, later prompts start directly.
     */
    boolean introPlayed = false;
    /**
     * Prefix of the prompt sound name; loadLanguage and the radio group set it to "fa" or "en".
     */
    String language = "fa"; //fa,en

    /**
     * Compares the number stored in the clicked image's tag with questionNumber. The tags are
     * Integers set by showQuestion and read back through toString and parseInt, so this must not
     * run before the first showQuestion.
     */
    private void checkAnswer(int viewId) {
        int ans1=Integer.parseInt(answerImage1.getTag().toString());
        int ans2=Integer.parseInt(answerImage2.getTag().toString());
        int ans3=Integer.parseInt(answerImage3.getTag().toString());
        int ans4=Integer.parseInt(answerImage4.getTag().toString());

        switch (viewId) {
            case R.id.imgAnswer1:
                if (ans1 == questionNumber)
                    showCorrectDialog();
                else
                    wrongAnswer(answerImage1);
                return;
            case R.id.imgAnswer2:
                if (ans2 == questionNumber)
                    showCorrectDialog();
                else
                    wrongAnswer(answerImage2);
                return;
            case R.id.imgAnswer3:
                if (ans3 == questionNumber)
                    showCorrectDialog();
                else
                    wrongAnswer(answerImage3);
                return;
            case R.id.imgAnswer4:
                if (ans4 == questionNumber)
                    showCorrectDialog();
                else
                    wrongAnswer(answerImage4);
                return;
        }
    }

    /**
     * Draws the current round: clears the white mark wrongAnswer leaves by resetting each
     * background to transparent, scales the images in, loads each "pa_" drawable, stores each
     * number in its view's tag and plays the prompt. stopSounds at the start cuts any prompt or
     * error sound still playing.
     */
    private void showQuestion() {
        stopSounds();
        String pic1, pic2, pic3, pic4;
        pic1 = "pa_" + choices.get(0);
        pic2 = "pa_" + choices.get(1);
        pic3 = "pa_" + choices.get(2);
        pic4 = "pa_" + choices.get(3);

        answerImage1.setBackgroundColor(Color.TRANSPARENT);
        answerImage2.setBackgroundColor(Color.TRANSPARENT);
        answerImage3.setBackgroundColor(Color.TRANSPARENT);
        answerImage4.setBackgroundColor(Color.TRANSPARENT);

        // grow the answers in from their centres
        Animation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Keeps the end state of the 1000 ms animation, full size, once it finishes.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(1000);
        // One Animation object is shared by all four views, so they grow in together.
        answerImage1.startAnimation(scaleAnimation);
        answerImage2.startAnimation(scaleAnimation);
        answerImage3.startAnimation(scaleAnimation);
        answerImage4.startAnimation(scaleAnimation);

        // getIdentifier turns a name such as "pa_7" into its drawable id, or 0 when no drawable
        // has that name.
        answerImage1.setImageResource(getResources().getIdentifier(pic1, "drawable", G.context.getPackageName()));
        answerImage2.setImageResource(getResources().getIdentifier(pic2, "drawable", G.context.getPackageName()));
        answerImage3.setImageResource(getResources().getIdentifier(pic3, "drawable", G.context.getPackageName()));
        answerImage4.setImageResource(getResources().getIdentifier(pic4, "drawable", G.context.getPackageName()));

        // Tags carry the numbers rather than drawable names, so checkAnswer can compare them
        // directly with questionNumber.
        answerImage1.setTag(choices.get(0));
        answerImage2.setTag(choices.get(1));
        answerImage3.setTag(choices.get(2));
        answerImage4.setTag(choices.get(3));
        // The first prompt waits for the "silent" clip to complete; its completion listener then
        // creates the prompt in whatever language is selected at that moment.
        if (!introPlayed) {
            silencePlayer = MediaPlayer.create(G.context, getResources().getIdentifier("silent", "raw", G.packageName));
            silencePlayer.start();
            introPlayed=true;
            silencePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    switch (language) {
                        case "en":
                            soundPlayer = MediaPlayer.create(G.context, getResources().getIdentifier("en" + questionNumber, "raw", G.packageName));
                            break;
                        case "fa":
                            soundPlayer = MediaPlayer.create(G.context, getResources().getIdentifier("fa" + questionNumber, "raw", G.packageName));
                            break;
                    }
                    soundPlayer.start();
                }
            });

        } else {
            // Every later round starts the prompt at once, for example "en12" when questionNumber
            // is 12 and the language is English.
            switch (language) {
                case "en":
                    soundPlayer = MediaPlayer.create(G.context, getResources().getIdentifier("en" + questionNumber, "raw", G.packageName));
                    break;
                case "fa":
                    soundPlayer = MediaPlayer.create(G.context, getResources().getIdentifier("fa" + questionNumber, "raw", G.packageName));
                    break;
            }
            soundPlayer.start();
        }
    }

    /**
     * Picks four distinct numbers in 1 to 26 and a random index 0 to 3 into them as the target.
     * For example, choices [7, 19, 3, 22] with index 2 makes questionNumber 3, so the third image
     * holds the right answer.
     */
    public void generateQuestion() {
        choices = randomDistinct(1, 26, 4);
        int i = randomInt(0, 3);
        questionNumber = choices.get(i);
    }

    /**
     * Handles a correct answer: stops the prompt, advances roundCounter and shows a full-screen
     * dialog with the "p_" picture of the target while applause plays. The dialog closes on a tap
     * on the picture or when the applause ends, and its dismiss listener is what moves on to the
     * next round.
     */
    public void showCorrectDialog() {
        stopSounds();
        // Cycles from 1 to maxRounds: with maxRounds 4 the values run 1, 2, 3, 4, then the fifth
        // correct answer makes it 5 and it is set back to 1.
        roundCounter++;
        if (roundCounter > maxRounds)
            roundCounter = 1;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the dialog layout's own drawing show over the
        // quiz.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_correct_answer);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copies the window's current attributes first so only width and height change when both
        // become MATCH_PARENT.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        ImageView pic = dialog.findViewById(R.id.imgPic);
        pic.setImageResource(getResources().getIdentifier("p_" + questionNumber, "drawable", G.context.getPackageName()));
        pic.startAnimation(G.correctPicAnimation);

        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Stops the applause before the next round's sounds start, then generates and shows a new
        // question.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                stopSounds();
                dialogInterface.dismiss();
                generateQuestion();
                showQuestion();
            }
        });
        // A tap outside the picture does not close the dialog, so it does not skip the applause.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Created after show so the applause plays while the dialog is visible; the previous
        // player was already released by stopSounds at the top.
        soundPlayer = MediaPlayer.create(G.context, getResources().getIdentifier("claps", "raw", G.packageName));
        soundPlayer.start();
        soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                dialog.dismiss();
            }
        });

    }

    /**
     * Returns howMuch distinct integers from min to max inclusive, in draw order. Each new draw is
     * compared with the earlier ones; on a repeat it is removed and i is stepped back so the outer
     * loop draws that slot again. howMuch must not exceed max - min + 1, or no unused value is
     * left and the loop keeps drawing. With min 1 and max 26 each draw is nextInt(26) + 1, a value
     * from 1 to 26.
     */
    public ArrayList<Integer> randomDistinct(int min, int max, int howMuch) {
        ArrayList<Integer> arr = new ArrayList<Integer>();
        arr.clear();
        Random r = new Random();
        arr.add(0, r.nextInt((max - min) + 1) + min);

        for (int i = 1; i < howMuch; i++) {
            arr.add(i, r.nextInt((max - min) + 1) + min);

            for (int j = 0; j <= i - 1; j++) {
                if (arr.get(i) == arr.get(j)) {
                    arr.remove(i);
                    i--;
                    j = 0;
                }

            }

        }
        return arr;
    }

    /**
     * Both bounds are included: randomInt(0, 3) calls nextInt(4) and returns 0, 1, 2 or 3.
     */
    public int randomInt(int minInc, int maxInc) {
        Random r = new Random();
        return r.nextInt((maxInc - minInc) + 1) + minInc;
    }

    /**
     * Restores the saved prompt language, defaulting to "fa" when nothing is stored. onCreate
     * calls it before the radio group listener is attached, so checking a radio here neither saves
     * again nor plays the click animation. A stored value other than "fa" or "en" leaves the
     * radios and language as they were.
     */
    public void loadLanguage() {
        prefs = getSharedPreferences("EXAMINE", MODE_PRIVATE);
        String lang = prefs.getString("QUESTIONSTATE", "fa");

        switch (lang) {
            case "fa":
                faRadio.setChecked(true);
                language = "fa";
                break;
            case "en":
                enRadio.setChecked(true);
                language = "en";
                break;
            default:
                break;
        }
    }

    /**
     * Writes to the same preferences file and key that loadLanguage reads; commit writes
     * synchronously and its result is ignored.
     */
    public void saveLanguage() {
        prefs = getSharedPreferences("EXAMINE", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("QUESTIONSTATE", language);
        editor.commit();
    }

    /**
     * Resets and releases both players and clears the fields. Each player has its own try block,
     * so a null soundPlayer, as on the first call from onCreate, still lets silencePlayer be
     * handled; the exception is only printed.
     */
    public void stopSounds() {
        try {
            soundPlayer.reset();
            soundPlayer.release();
            soundPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            silencePlayer.reset();
            silencePlayer.release();
            silencePlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopSounds();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_examine);
        picLayout = findViewById(R.id.lnrPic);
        admobLayout = findViewById(R.id.lnrAdmob);


        nextText = findViewById(R.id.txtNext);
        answerImage1 = findViewById(R.id.imgAnswer1);
        answerImage2 = findViewById(R.id.imgAnswer2);
        answerImage3 = findViewById(R.id.imgAnswer3);
        answerImage4 = findViewById(R.id.imgAnswer4);
        repeatImage = findViewById(R.id.imgRepeat);

        radioGroup = findViewById(R.id.radioGrp);
        faRadio = findViewById(R.id.radioFa);
        enRadio = findViewById(R.id.radioEn);
        answerImage1.setRadius(30);
        answerImage2.setRadius(30);
        answerImage3.setRadius(30);
        answerImage4.setRadius(30);
        answerImage1.setRadius(20);

        // Next moves to a new round without checking any answer.
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSounds();
                nextText.startAnimation(G.clickAnimation);
                generateQuestion();
                showQuestion();
            }
        });
        // Both players are still null here, so stopSounds only prints the caught exceptions.
        stopSounds();
        loadLanguage();
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // A radio change updates language and saves it at once; the next prompt, repeat or
        // wrong-answer replay uses it, while a sound already playing is left as it is.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radioFa:
                        faRadio.startAnimation(G.clickAnimation);
                        language = "fa";
                        break;
                    case R.id.radioEn:
                        enRadio.startAnimation(G.clickAnimation);
                        language = "en";
                        break;
                }
                saveLanguage();
            }
        });


        // One listener serves the four answer images and the repeat button, dispatching on the
        // view id.
        View.OnClickListener imageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.imgAnswer1:
                        checkAnswer(R.id.imgAnswer1);
                        break;
                    case R.id.imgAnswer2:
                        checkAnswer(R.id.imgAnswer2);
                        break;
                    case R.id.imgAnswer3:
                        checkAnswer(R.id.imgAnswer3);
                        break;
                    case R.id.imgAnswer4:
                        checkAnswer(R.id.imgAnswer4);
                        break;
                    // Repeat stops any sound and replays the prompt for the current target in the
                    // selected language.
                    case R.id.imgRepeat:
                        stopSounds();
                        repeatImage.startAnimation(G.clickAnimation);
                        switch (language) {
                            case "en":
                                soundPlayer = MediaPlayer.create(G.context, getResources().getIdentifier("en" + questionNumber, "raw", G.packageName));
                                break;
                            case "fa":
                                soundPlayer = MediaPlayer.create(G.context, getResources().getIdentifier("fa" + questionNumber, "raw", G.packageName));
                                break;
                        }
                        soundPlayer.start();
                        break;
                }
            }
        };

        answerImage1.setOnClickListener(imageClickListener);
        answerImage2.setOnClickListener(imageClickListener);
        answerImage3.setOnClickListener(imageClickListener);
        answerImage4.setOnClickListener(imageClickListener);
        repeatImage.setOnClickListener(imageClickListener);

        // generateQuestion must come first because showQuestion reads choices and questionNumber.
        generateQuestion();
        showQuestion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Silences the quiz whenever the activity leaves the foreground; onStop calls stopSounds
        // again, which then finds both fields null.
        stopSounds();
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        stopSounds();
    }


    /**
     * Handles a wrong pick: runs G.wrongAnswerAnimation on the view, plays the error sound only if
     * the view is not yet white, then paints it white. The completion listener replays the prompt,
     * but only a started player completes, so a second tap on a white image gives the animation
     * with no sound. The cast relies on the background being a ColorDrawable, as set by
     * setBackgroundColor in showQuestion.
     */
    public void wrongAnswer(final View view) {


        stopSounds();
        view.startAnimation(G.wrongAnswerAnimation);
        randomInt(1, 6);
        ColorDrawable background = (ColorDrawable) view.getBackground();
        int color = background.getColor();
        soundPlayer = MediaPlayer.create(G.context, getResources().getIdentifier("exam_false_1", "raw", G.packageName));
        // a white background marks an answer that was already tried
        if (color != Color.WHITE)
            soundPlayer.start();
        view.setBackgroundColor(Color.WHITE);


        soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                switch (language) {
                    case "en":
                        soundPlayer = MediaPlayer.create(G.context, getResources().getIdentifier("en" + questionNumber, "raw", G.packageName));
                        break;
                    case "fa":
                        soundPlayer = MediaPlayer.create(G.context, getResources().getIdentifier("fa" + questionNumber, "raw", G.packageName));
                        break;
                }
                soundPlayer.start();
            }
        });
    }

}
