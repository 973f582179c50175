/*
 * Shows the decimal code of every UTF-16 unit in the typed text, separated by spaces, and updates
 * it after each edit. The watcher builds the string piece by piece and trims the final space. The
 * ad logic runs once at the end of onCreate, and a created banner is released in onDestroy.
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

public class Text2AsciiActivity extends AppCompatActivity {
	private EditText outputText;
	
	private AdView adView = null;
	
	private void setupAdBanner() {
		// The placeholder is removed on both paths, here or inside addAdBanner.
		if (AppState.adsEnabled) {
			addAdBanner();
		} else {
			LinearLayout rootLayout = (LinearLayout)findViewById(R.id.text2ascii_root_layout);
			rootLayout.removeView(findViewById(R.id.text2ascii_ad_temp_view));
		}
	}
	
	/**
	 * Registers the test device ids from resources, loads the banner, and puts it at index 0 of
	 * the root layout.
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
        
        LinearLayout rootLayout = (LinearLayout)findViewById(R.id.text2ascii_root_layout);
        rootLayout.removeView(findViewById(R.id.text2ascii_ad_temp_view));
        rootLayout.addView(adView, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.text2ascii);
		
		// 액션바 설정
		getSupportActionBar().hide();
		
		EditText textEditText = (EditText)findViewById(R.id.text2ascii_text_et);
		outputText = (EditText)findViewById(R.id.text2ascii_ascii_et);
		
		textEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				try {
					String text = s.toString();
					
					// 변환하기
					char[] chars = text.toCharArray();
					String asciiStr = "";
					// For example, "Hi" gives "72 105". A character outside the Basic Multilingual
					// Plane yields two numbers, one per surrogate.
					for (char tempChar : chars) {
						asciiStr = asciiStr + String.valueOf((int)tempChar) + " ";
					}
					
					// For empty text asciiStr is empty and substring(0, -1) throws, so the catch
					// leaves the output empty.
					outputText.setText(asciiStr.substring(0, asciiStr.length() - 1));
				} catch (Exception e) {
					outputText.setText("");
					e.printStackTrace();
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
		
		// adView is null when ads are off, so destroy runs only for a real banner.
		if (adView != null) {
			adView.destroy();
			adView = null;
        }
	}
}
