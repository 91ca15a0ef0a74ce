/*
 * Shows one information text selected by the static infoId, with a header, a share button and a
 * banner ad. infoId chooses both the string resource and one of four background shapes that repeat
 * in order. The text's '-' characters become line breaks.
 */
package com.sybevio.entertainment.kidsenglishalphabet;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ActivityInformation extends AppCompatActivity {
    public ImageView headerImage;
    /**
     * Must hold an integer string before the activity is created; it is parsed to pick the
     * background and appended to "t_information" to find the text.
     */
    public static String infoId;
    TextView informationText;
    RelativeLayout rootLayout;
    TextView headerText;
    private AdView adView;
    ImageView shareImage;

    private void bindViews() {
        headerText = findViewById(R.id.txtHeader);
        headerImage = findViewById(R.id.imgHeader);
        informationText = findViewById(R.id.txtInformation);
        rootLayout = findViewById(R.id.root);
        shareImage = findViewById(R.id.imgShare);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_information);
        bindViews();

        headerText.setTypeface(G.headerTypeface);
        // Cycles through four backgrounds: infoId 1 gives 0 (red), 2 blue, 3 green, 4 orange, and
        // 5 red again; infoId 6 gives (6 - 1) % 4 = 1, blue. For infoId 0, Java's remainder is -1,
        // no case matches and the layout keeps the background from its layout file.
        int color = (Integer.parseInt(infoId) - 1) % 4;
        switch (color) {
            case 0:
                rootLayout.setBackgroundResource(R.drawable.shape_shadow_red);
                break;
            case 1:
                rootLayout.setBackgroundResource(R.drawable.shape_shadow_blue);
                break;
            case 2:
                rootLayout.setBackgroundResource(R.drawable.shape_shadow_green_more);
                break;
            case 3:
                rootLayout.setBackgroundResource(R.drawable.shape_shadow_orange);
                break;
        }
        String text = G.resources.getString(G.resources.getIdentifier("t_information" + infoId, "string", G.packageName));
        informationText.setText(text.replace('-', '\n'));
        informationText.setTypeface(G.informationTypeface);
        informationText.setLineSpacing(1.0f, 2.0f);
        // Animates the clicked view, then acts only on the share image, which is the only view
        // this listener is attached to.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(G.shareAnimation);
                switch (view.getId()) {
                    case R.id.imgShare:
                        G.instance.shareApp(ActivityInformation.this);
                        break;
                }
            }
        };

        shareImage.setOnClickListener(onClickListener);

        // The banner request is built with default settings and loaded once per creation.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }
}
