/*
 * Reads whitespace-separated binary character codes and shows them as space-separated uppercase
 * hex, recomputed on every edit of the input field. onCreate inflates the layout, looks up both
 * fields, attaches the watcher, starts the tracker on the shared application object and finally
 * sets up the ad area, which needs the inflated views. A banner, if created, lives in adView and
 * is released in onDestroy. A token that is not valid binary empties the output.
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

public class Bin2HexActivity extends AppCompatActivity {

    /**
     * Remains null unless addBannerAd ran.
     */
    private AdView adView = null;

    /**
     * Ads on builds a banner; ads off removes the placeholder so no gap is left.
     */
    private void initAds() {
        if (AppState.adsEnabled) {
            addBannerAd();
        } else {
            LinearLayout layout = (LinearLayout) findViewById(R.id.bin2hex_root_layout);
            layout.removeView(findViewById(R.id.bin2hex_ad_temp_view));
        }
    }

    private void addBannerAd() {
        adView = new AdView(this);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest.Builder builder = new AdRequest.Builder();
        // Each test device ID from the array resource is added before the request is built.
        TypedArray testDevices = getResources().obtainTypedArray(R.array.ad_test_devices);
        for (int i = 0; i < testDevices.length(); i++) {
            builder.addTestDevice(testDevices.getString(i));
        }
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        // The typed array must be recycled after use and is not read afterwards.
        testDevices.recycle();

        LinearLayout layout = (LinearLayout) findViewById(R.id.bin2hex_root_layout);
        layout.removeView(findViewById(R.id.bin2hex_ad_temp_view));
        // The banner goes at the top of the root layout, where the placeholder sat.
        layout.addView(adView, 0);
    }

    private EditText outputView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bin2hex);
        getSupportActionBar().hide();

        // Assigned before the watcher is attached, since every edit writes to it.
        outputView = (EditText) findViewById(R.id.bin2hex_hex_et);

        EditText input = (EditText) findViewById(R.id.bin2hex_bin_et);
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
                        // Radix 2 accepts only the digits 0 and 1, so "1000001" parses to 65 and
                        // "102" throws.
                        output[i] = (char) Integer.parseInt(codes[i], 2);
                    }

                    String text = "";
                    for (char c : output) {
                        // Codes above 0xFF print four hex digits and the rest two, zero-padded:
                        // "100000000" is 256 and gives "0100", while 65 gives "41".
                        if (c > 0xFF) {
                            text += String.format("%4s", Integer.toHexString(c).toUpperCase()).replace(' ', '0') + " ";
                        } else {
                            text += String.format("%2s", Integer.toHexString(c).toUpperCase()).replace(' ', '0') + " ";
                        }
                    }
                    // Removes the trailing space, so "1000001 1100001" shows "41 61".
                    text = text.substring(0, text.length() - 1);
                    outputView.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty input, whose single token is empty, also fails parsing and ends
                    // here.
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

        // Skipped when ads were off and no banner exists.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
