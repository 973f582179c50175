/*
 * Turns whitespace-separated hexadecimal code values into text and recomputes after each edit.
 * Every token becomes one UTF-16 char and the chars are joined into a string, so "48 69" shows
 * "Hi". A token that fails to parse clears the output. The ad banner is set up at the end of
 * onCreate and released in onDestroy.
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

public class Hex2TextActivity extends AppCompatActivity {
	private EditText outputText;
	
	private AdView adView = null;
	
	/**
	 * Both branches end without the placeholder, since addAdBanner removes it as well.
	 */
	private void setupAdBanner() {
		if (AppState.adsEnabled) {
			addAdBanner();
		} else {
			LinearLayout rootLayout = (LinearLayout)findViewById(R.id.hex2text_root_layout);
			rootLayout.removeView(findViewById(R.id.hex2text_ad_temp_view));
		}
	}
	
	/**
	 * The banner is built, loaded with the test device ids from resources, and inserted at the top
	 * of the root layout.
	 */
	private void addAdBanner() {		
		// 광고 배너 추가
		adView = new AdView(this);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Initiate a generic request to load it with an ad
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        
        // 테스트 기기들 추가
        TypedArray testDevices = getResources().obtainTypedArray(R.array.ad_test_devices);
        for (int i = 0; i < testDevices.length(); i++) {
        	adRequestBuilder.addTestDevice(testDevices.getString(i));
        }
        
        adView.loadAd(adRequestBuilder.build());
        testDevices.recycle();
        
        LinearLayout rootLayout = (LinearLayout)findViewById(R.id.hex2text_root_layout);
        rootLayout.removeView(findViewById(R.id.hex2text_ad_temp_view));
        rootLayout.addView(adView, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must precede the view lookups and setupAdBanner, which all search this layout.
		setContentView(R.layout.hex2text);
		
		// 액션바 설정
		getSupportActionBar().hide();
		
		outputText = (EditText)findViewById(R.id.hex2text_text_et);
		EditText hexEditText = (EditText)findViewById(R.id.hex2text_hex_et);

		hexEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Empty input or leading whitespace produces an empty token, which parseInt
				// rejects, so the output is cleared.
				try {
					// 변환하기
					String[] hexes = s.toString().split("\\s+");
					char[] chars = new char[hexes.length];
					for (int i = 0; i < hexes.length; i++) {
						// Values above FFFF lose their upper bits in the cast, so a character
						// outside the Basic Multilingual Plane must be typed as its two surrogate
						// values.
						chars[i] = (char)Integer.parseInt(hexes[i], 16);
					}
					
					outputText.setText(new String(chars));
				} catch (Exception e) {
					e.printStackTrace();
					outputText.setText("");
				}				
			}
		});
		
		// AppState 초기화
		AppState.application.initTracker();
		
		setupAdBanner();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// adView is only non-null when addAdBanner ran.
		if (adView != null) {
			adView.destroy();
			adView = null;
        }
	}
}
