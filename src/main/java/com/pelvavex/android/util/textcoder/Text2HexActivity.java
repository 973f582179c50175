/*
 * Converts typed text into space-separated uppercase hex as the user types, and shows a banner ad
 * when the shared flag allows it. onCreate wires the text watcher, calls into
 * AppState.application, which must already be set by the application class, and then either places
 * or drops the ad slot. onDestroy releases the banner.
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

public class Text2HexActivity extends AppCompatActivity {
    
    private EditText hexEditText;
	private AdView adView = null;
	
	/**
	 * Reads AppState.adsEnabled only here, during onCreate, so a later change to the flag takes
	 * effect on the next creation of this screen. With ads off, only the placeholder view is
	 * removed.
	 */
	private void setupAd() {
		if (AppState.adsEnabled) {
			this.loadBannerAd();
		} else {
			LinearLayout rootLayout = (LinearLayout) findViewById(R.id.text2hex_root_layout);
			rootLayout.removeView(findViewById(R.id.text2hex_ad_temp_view));
		}
	}
	
	private void loadBannerAd() {
		this.adView = new AdView(this);
		adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest.Builder builder = new AdRequest.Builder();
		// Every id listed in the ad_test_devices resource is added as a test device, and the
		// TypedArray is recycled once the request has been built.
		TypedArray testDevices = this.getResources().obtainTypedArray(R.array.ad_test_devices);
		for (int i=0; i<testDevices.length(); i++) builder.addTestDevice(testDevices.getString(i));
		AdRequest request = builder.build();				
		adView.loadAd(request);
		testDevices.recycle();
		
		// The placeholder keeps the ad's spot in the layout, and the banner takes its place at
		// index 0, the top of the root layout.
		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.text2hex_root_layout);
		rootLayout.removeView(findViewById(R.id.text2hex_ad_temp_view));
		rootLayout.addView(adView,0);			
	}
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text2hex);
        getSupportActionBar().hide();
        
        final EditText textEditText = (EditText) findViewById(R.id.text2hex_text_et);
        hexEditText = (EditText) findViewById(R.id.text2hex_hex_et);
        
        textEditText.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
                try {
                    String strIn = s.toString();
                    String hex="";
                    // Each UTF-16 char becomes one hex group, padded with zeros to two digits up
                    // to 255 and to four digits above it. For example, "A" (65) gives "41", and
                    // char 256 gives "100", which pads to "0100".
                    for(char c: strIn.toCharArray()) {
                        if (c > 255)
                            hex+=String.format("%4s", Integer.toHexString(c).toUpperCase()).replace(' ', '0') + " ";
                        else
                            hex+=String.format("%2s", Integer.toHexString(c).toUpperCase()).replace(' ', '0') + " ";
                    }
                    // Drops the trailing space, so "Aé" ends as "41 E9". Empty input makes
                    // substring(0, -1) throw, and the catch clears the hex field.
                    hex=hex.substring(0,hex.length()-1);
                    // Only the text field has a watcher, so writing the hex field does not call
                    // this method again.
                    hexEditText.setText(hex);
                } catch (Exception e) {
                    hexEditText.setText("");
                    e.printStackTrace();
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });
        
        AppState.application.initTracker();
        this.setupAd();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The banner is destroyed at most once, and the field stays null when ads were off.
		if (this.adView!=null){
			this.adView.destroy();
			this.adView = null;
		}
	}

}
