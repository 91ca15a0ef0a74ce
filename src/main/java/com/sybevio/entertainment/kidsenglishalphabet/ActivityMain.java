/*
 * Builds the launcher screen: a picker limited to 1–26 and four buttons sharing one click listener
 * that starts the matching screen. For the song and information screens the picked number travels
 * through a static field on the target activity, set just before startActivity, since the intents
 * carry no extras.
 */
package com.sybevio.entertainment.kidsenglishalphabet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

/** The launcher: a letter number from 1 to 26 for the song and the information page, and a button for each screen. */
public class ActivityMain extends AppCompatActivity {
    NumberPicker letterPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        letterPicker = findViewById(R.id.pickLetter);
        letterPicker.setMinValue(1);
        letterPicker.setMaxValue(26);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so the value showing when the button is pressed is the one
                // passed, as decimal text: picking 3 gives "3".
                String letter = String.valueOf(letterPicker.getValue());
                switch (view.getId()) {
                    case R.id.btnBubble:
                        startActivity(new Intent(ActivityMain.this, ActivityBubble.class));
                        break;
                    case R.id.btnExamine:
                        startActivity(new Intent(ActivityMain.this, ActivityExamine.class));
                        break;
                    case R.id.btnSong:
                        // Must be set before startActivity, as this static is the only way the
                        // letter reaches the song screen; it stays set afterwards until a later
                        // click overwrites it.
                        ActivityGifPlay.itemId = letter;
                        startActivity(new Intent(ActivityMain.this, ActivityGifPlay.class));
                        break;
                    case R.id.btnInformation:
                        ActivityInformation.infoId = letter;
                        startActivity(new Intent(ActivityMain.this, ActivityInformation.class));
                        break;
                }
            }
        };
        // One listener serves all four buttons, so a new button needs both a line here and a case
        // in the switch.
        findViewById(R.id.btnBubble).setOnClickListener(onClickListener);
        findViewById(R.id.btnExamine).setOnClickListener(onClickListener);
        findViewById(R.id.btnSong).setOnClickListener(onClickListener);
        findViewById(R.id.btnInformation).setOnClickListener(onClickListener);
    }
}
