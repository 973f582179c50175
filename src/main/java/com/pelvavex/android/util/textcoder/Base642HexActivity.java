/*
 * Decodes Base64 typed into one field and shows the resulting bytes as space-separated two-digit
 * uppercase hex in another, recomputed after each edit. onCreate inflates the layout, wires the
 * watcher to the input field, starts the tracker on the shared application object and then inserts
 * a banner or removes the placeholder. The optional banner is held in adView and destroyed in
 * onDestroy. A decoding failure, or input that yields no bytes, empties the output.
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

public class Base642HexActivity extends AppCompatActivity {
    private EditText outputView;
    /**
     * Null unless ads are enabled, and onDestroy relies on that.
     */
    private AdView adView = null;

    /**
     * Decided by the static AppState.adsEnabled flag, read once when the activity is created.
     */
    private void initAds() {
        if (AppState.adsEnabled) {
            addBannerAd();
        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.base642hex_root_layout);
            layout.removeView(findViewById(R.id.base642hex_ad_temp_view));
        }
    }

    private void addBannerAd() {
        adView = new AdView(this);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest.Builder builder = new AdRequest.Builder();
        // Every test device ID in the array resource is added to the request before it is built.
        TypedArray testDevices = getResources().obtainTypedArray(R.array.ad_test_devices);
        for (int i = 0; i < testDevices.length(); i++) {
            builder.addTestDevice(testDevices.getString(i));
        }
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        // The typed array has to be recycled after use and is not read again.
        testDevices.recycle();

        LinearLayout layout = (LinearLayout) findViewById(R.id.base642hex_root_layout);
        layout.removeView(findViewById(R.id.base642hex_ad_temp_view));
        // Swaps the placeholder for the real banner at the top of the root layout.
        layout.addView(adView, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base642hex);
        getSupportActionBar().hide();

        EditText base64et = (EditText) findViewById(R.id.base642hex_base64_et);
        outputView = (EditText) findViewById(R.id.base642hex_hex_et);
        base64et.addTextChangedListener(new TextWatcher() {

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
                    // With Base64.DEFAULT, malformed input makes decode throw
                    // IllegalArgumentException, which the catch turns into an empty output.
                    byte[] bytes = Base64.decode(base, Base64.DEFAULT);

                    String text = "";
                    for (byte byt : bytes) {
                        // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255; byte
                        // -1 becomes 255 and prints "FF".
                        int b = byt;
                        if (b < 0)
                            b += 256;
                        // "%2s" pads a single hex digit with a space that then becomes a zero, so
                        // 10 gives "0A".
                        text += String.format("%2s", Integer.toHexString(b).toUpperCase()).replace(' ', '0') + " ";
                    }
                    // Strips the trailing space. If no bytes were decoded, text is empty, so this
                    // call throws and the output is cleared.
                    text = text.substring(0, text.length() - 1);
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

        // Skipped when ads are off, since adView was never created.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }



}
