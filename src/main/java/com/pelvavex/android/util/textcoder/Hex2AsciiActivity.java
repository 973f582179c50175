/*
 * Converts whitespace-separated hex codes typed into one field into space-separated decimal codes
 * in another, and recomputes the result after every edit. onCreate inflates the layout, looks up
 * both fields, attaches the watcher, starts the tracker on the shared application object and then
 * sets up the ad area, in that order because the lookups need the inflated views. A banner, when
 * created, is held in adView and destroyed in onDestroy. Any token that is not valid hex empties
 * the output.
 */
package com.pelvavex.android.util.textcoder;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Hex2AsciiActivity extends AppCompatActivity {

    /**
     * Left null when ads are disabled.
     */
    private AdView adView = null;

    /**
     * With ads off, the placeholder is removed so the layout has no empty slot.
     */
    private void initAds() {
        if (AppState.adsEnabled) {
            addBannerAd();
        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.hex2ascii_root_layout);
            layout.removeView(findViewById(R.id.hex2ascii_ad_temp_view));
        }
    }

    private void addBannerAd() {
        adView = new AdView(this);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest.Builder builder = new AdRequest.Builder();
        // The ad request gets each test device ID listed in the array resource.
        TypedArray testDevices = getResources().obtainTypedArray(R.array.ad_test_devices);
        for (int i = 0; i < testDevices.length(); i++) {
            builder.addTestDevice(testDevices.getString(i));
        }
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        // The typed array is recycled after the loop and not used again.
        testDevices.recycle();

        LinearLayout layout = (LinearLayout) findViewById(R.id.hex2ascii_root_layout);
        layout.removeView(findViewById(R.id.hex2ascii_ad_temp_view));
        // Index 0 puts the banner above the conversion fields.
        layout.addView(adView, 0);
    }

    private EditText outputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hex2ascii);
        getSupportActionBar().hide();

        // Assigned before the watcher, which writes to it on each edit.
        outputView = (EditText) findViewById(R.id.hex2ascii_ascii_et);

        EditText input = (EditText) findViewById(R.id.hex2ascii_hex_et);
        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {

                    String strInput = s.toString();
                    String[] hexes = strInput.split("\\s+");
                    char[] output = new char[hexes.length];
                    for (int i = 0; i < hexes.length; i++) {
                        // Radix 16 accepts upper- or lower-case digits, so "4A" and "4a" both give
                        // 74. A "0x" prefix is not accepted and throws.
                        output[i] = (char) Integer.parseInt(hexes[i], 16);
                    }

                    String text = "";
                    for (char c : output) {
                        // The int cast prints each code's numeric value rather than the character,
                        // so "41 7A" becomes "65 122".
                        text += String.valueOf((int) c) + " ";
                    }
                    // Strips the space appended after the last number.
                    text = text.substring(0, text.length() - 1);
                    outputView.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Empty input, whose single token is empty, fails parsing and ends up here
                    // too.
                    outputView.setText("");
                }
            }
        });

        AppState.application.initTracker();

        initAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Skipped when no banner was created.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
