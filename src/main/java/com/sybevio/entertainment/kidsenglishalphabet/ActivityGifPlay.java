/*
 * Plays one item chosen by the static itemId: an animated picture sized to half the screen width,
 * a repeating music track with its lyrics, and a banner ad. Tapping the picture area shows or
 * hides the lyrics, giving them a random colour from colors each time they appear. The music's
 * completion listener checks the lyrics' visibility, so hiding them lets the current playback
 * reach its end and then closes the activity.
 */
package com.sybevio.entertainment.kidsenglishalphabet;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ActivityGifPlay extends AppCompatActivity {
    TextView headerText;
    public TextView shopText;
    public ImageView shareImage, shopImage;
    /**
     * Must be set before the activity starts; onCreate appends it to "g", "t_music_text" and
     * "music" to look up the picture, the lyrics and the track.
     */
    public static String itemId;
    ScrollView musicScroll;
    TextView musicText;
    LinearLayout originalPicLayout;
    private AdView adView;
    LinearLayout admobLayout;
    GifView gifView;
    public LinearLayout shopLayout;
    ImageView headerImage;
    /**
     * Hex RGB values without the leading "#", which is added before Color.parseColor.
     */
    String[] colors = {"00a651", "ff0000", "0000ff", "603913", "630460", "ff4444", "000000", "cc0000", "0099cc"};

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Music runs through G rather than this activity, so it is stopped here when the screen is
        // left.
        G.stopMusic();
    }


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_gif_play);
        headerText = findViewById(R.id.txtHeader);

        shopText = findViewById(R.id.txtShop);
        headerImage = findViewById(R.id.imgHeader);
        shopImage = findViewById(R.id.imgShop);
        shareImage = findViewById(R.id.imgShare);

        shopLayout = findViewById(R.id.lnrShop);
        musicScroll = findViewById(R.id.scrlMusicText);
        musicText = findViewById(R.id.txtMusicText);
        originalPicLayout = findViewById(R.id.lnrOriginalPic);
        gifView = findViewById(R.id.gif_view);

        headerText.setTypeface(G.headerTypeface);
        admobLayout = findViewById(R.id.lnrAdmob);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // A square of half the screen width, for example 540 by 540 pixels when G.screenWidth is
        // 1080.
        int dim = G.screenWidth / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dim, dim);
        int resID = G.resources.getIdentifier("g" + itemId, "drawable", G.packageName);
        gifView.setMovieResource(resID);
        gifView.setLayoutParams(layoutParams);
        musicText.setTypeface(G.musicTypeface);
        // Adds 1 pixel and doubles the line height of the lyrics.
        musicText.setLineSpacing(1.0f, 2.0f);
        musicText.setText(G.resources.getString(G.resources.getIdentifier("t_music_text" + itemId, "string", G.packageName)));
        // The lyrics resource uses '-' for line breaks and '@' for apostrophes; these two passes
        // turn them into the real characters.
        musicText.setText(musicText.getText().toString().replace('-', '\n'));
        musicText.setText(musicText.getText().toString().replace('@', '\''));
        G.instance.playMusic("music" + itemId, true);


        G.musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The track repeats while the lyrics are visible. Once they are hidden, the next
                // completion closes the activity.
                // replay while the lyrics are shown, otherwise leave
                if (musicScroll.getVisibility() == View.VISIBLE)
                    G.instance.playMusic("music" + itemId, true);
                else
                    finish();
            }
        });
        originalPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation(G.gifAnimation);
                // Hiding the lyrics only changes visibility; the track plays on until its current
                // run ends, and then the completion listener finishes the activity.
                if (musicScroll.getVisibility() == View.VISIBLE) {
                    musicScroll.setVisibility(View.GONE);
                } else {
                    if (!musicText.getText().equals("")) {
                        musicScroll.setVisibility(View.VISIBLE);
                        // Passes the last index of colors as the upper bound, and "#" is prefixed
                        // to the chosen value for parseColor.
                        int rand = RandomUtils.instance.randomInRange(0, colors.length - 1);
                        musicText.setTextColor(Color.parseColor("#" + colors[rand]));
                        musicScroll.startAnimation(G.musicTextAnimation);
                    }
                }
            }
        });

    }
}
