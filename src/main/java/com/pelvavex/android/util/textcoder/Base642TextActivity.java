/*
 * Decodes Base64 typed into the input field and shows the decoded bytes as text in the output
 * field, updating after every edit. onCreate inflates the layout before any lookups, attaches the
 * watcher, starts the tracker on the shared application object and then either inserts a banner or
 * drops the placeholder. The banner is kept in adView so onDestroy can release it. Undecodable
 * input clears the output.
 */
package com.pelvavex.android.util.textcoder;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Base642TextActivity extends AppCompatActivity {

    /**
     * Null when ads are disabled.
     */
    private AdView adView = null;

    /**
     * With ads off, only the placeholder is removed and no ad request is made.
     */
    private void initAds() {
        if (AppState.adsEnabled) {
            addBannerAd();
        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.base642text_root_layout);
            layout.removeView(findViewById(R.id.base642text_ad_temp_view));
        }
    }

    private void addBannerAd() {
        adView = new AdView(this);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest.Builder builder = new AdRequest.Builder();
        // Test device IDs are read from a string-array resource into the request builder.
        TypedArray testDevices = getResources().obtainTypedArray(R.array.ad_test_devices);
        for (int i = 0; i < testDevices.length(); i++) {
            builder.addTestDevice(testDevices.getString(i));
        }
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        // Hands the typed array back once all IDs are read.
        testDevices.recycle();

        LinearLayout layout = (LinearLayout) findViewById(R.id.base642text_root_layout);
        layout.removeView(findViewById(R.id.base642text_ad_temp_view));
        // Index 0 places the banner above the input and output fields.
        layout.addView(adView, 0);
    }

    /**
     * Target of every conversion, assigned in onCreate ahead of the watcher.
     */
    private EditText outputView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base642text);
        getSupportActionBar().hide();


        outputView = (EditText) findViewById(R.id.base642text_text_et);

        EditText input = (EditText) findViewById(R.id.base642text_base64_et);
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
                    String base = s.toString();
                    // Malformed Base64 makes decode throw IllegalArgumentException, which is
                    // handled below.
                    byte[] bytes = Base64.decode(base, Base64.DEFAULT);
                    // Bytes become characters using the platform default charset; "SGk=" decodes
                    // to the bytes 72 and 105 and shows "Hi".
                    String text = new String(bytes);
                    outputView.setText(text);
                } catch (Exception e) {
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

        // Guarded because no banner exists when ads are off.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
