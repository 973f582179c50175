/*
 * Base64-encodes the typed text after every edit and clears the output on failure. The text is
 * turned into bytes with the platform default charset, then encoded with the DEFAULT flags. The
 * banner is added, or its placeholder removed, at the end of onCreate, and a created banner is
 * destroyed in onDestroy.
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

public class Text2Base64Activity extends AppCompatActivity {
	private EditText outputText;
	
	private AdView adView = null;
	
	private void setupAdBanner() {
		// When ads are off the placeholder is removed here, so no empty slot remains.
		if (AppState.adsEnabled) {
			addAdBanner();
		} else {
			LinearLayout rootLayout = (LinearLayout)findViewById(R.id.text2base64_root_layout);
			rootLayout.removeView(findViewById(R.id.text2base64_ad_temp_view));
		}
	}
	
	/**
	 * The banner uses test device ids from the ad_test_devices array and takes the placeholder's
	 * position at index 0.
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
        
        LinearLayout rootLayout = (LinearLayout)findViewById(R.id.text2base64_root_layout);
        rootLayout.removeView(findViewById(R.id.text2base64_ad_temp_view));
        rootLayout.addView(adView, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Has to run before the view lookups and the banner setup.
		setContentView(R.layout.text2base64);
		
		// 액션바 설정
		getSupportActionBar().hide();
		
		EditText textEditText = (EditText)findViewById(R.id.text2base64_text_et);
		outputText = (EditText)findViewById(R.id.text2base64_base64_et);

		textEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// DEFAULT flags wrap long output and end it with a line break. For example, "Hi"
				// encodes as "SGk=" followed by a newline.
				try {					
					// 변환하기
					outputText.setText(Base64.encodeToString(s.toString().getBytes(), Base64.DEFAULT));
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
		
		// Null unless addAdBanner ran.
		if (adView != null) {
			adView.destroy();
			adView = null;
        }
	}
}
