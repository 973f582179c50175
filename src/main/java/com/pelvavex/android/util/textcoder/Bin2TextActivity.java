/*
 * Decodes whitespace-separated binary character codes into the text they represent, and refreshes
 * the output after every change to the input field. onCreate inflates the layout before any view
 * lookups, attaches the watcher, starts the tracker on the shared application object and then sets
 * up or removes the ad area. The banner is held in adView so it can be destroyed with the
 * activity. Input that fails to parse clears the output.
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

public class Bin2TextActivity extends AppCompatActivity {

    /**
     * Null when ads are off.
     */
    private AdView adView = null;

    /**
     * The static AppState.adsEnabled flag decides whether to show a banner or just drop the
     * placeholder.
     */
    private void initAds() {
        if (AppState.adsEnabled) {
            addBannerAd();
        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.bin2text_root_layout);
            layout.removeView(findViewById(R.id.bin2text_ad_temp_view));
        }
    }

    private void addBannerAd() {
        adView = new AdView(this);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest.Builder builder = new AdRequest.Builder();
        // All test device IDs from the array resource are registered on the builder.
        TypedArray testDevices = getResources().obtainTypedArray(R.array.ad_test_devices);
        for (int i = 0; i < testDevices.length(); i++) {
            builder.addTestDevice(testDevices.getString(i));
        }
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        // Recycled once the IDs have been read.
        testDevices.recycle();

        LinearLayout layout = (LinearLayout) findViewById(R.id.bin2text_root_layout);
        layout.removeView(findViewById(R.id.bin2text_ad_temp_view));
        // Takes the placeholder's slot at the top of the root layout.
        layout.addView(adView, 0);
    }

    private EditText outputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bin2text);
        getSupportActionBar().hide();

        // Must exist before the watcher can fire.
        outputView = (EditText) findViewById(R.id.bin2text_text_et);

        EditText input = (EditText) findViewById(R.id.bin2text_bin_et);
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
                    String[] codes = strInput.split("\\s+");
                    char[] output = new char[codes.length];
                    for (int i = 0; i < codes.length; i++) {
                        // Radix 2 parsing then a char cast, so "1001000 1101001" gives 72 and 105
                        // and shows "Hi".
                        output[i] = (char) Integer.parseInt(codes[i], 2);
                    }
                    String text = new String(output);
                    outputView.setText(text);
                } catch (Exception e) {
                    // Empty or non-binary tokens throw NumberFormatException and leave the output
                    // blank.
                    e.printStackTrace();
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

        // Only present when ads are enabled.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
