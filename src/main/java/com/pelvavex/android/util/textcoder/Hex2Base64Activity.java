/*
 * Converts whitespace-separated hexadecimal values typed into one field into Base64 text in
 * another, and recomputes it after every edit. The watcher parses each token into a 16-bit char.
 * It then flattens the chars into bytes: one byte for values up to 255, two big-endian bytes for
 * larger ones. Finally it Base64-encodes the bytes. The output field and the optional banner are
 * kept as fields because the watcher and onDestroy still need them after onCreate returns.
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

import java.io.ByteArrayOutputStream;

public class Hex2Base64Activity extends AppCompatActivity {
	private EditText outputText;
	
	private AdView adView = null;
	
	private void setupAdBanner() {
		// The placeholder view is removed on both paths: here directly, or inside addAdBanner.
		if (AppState.adsEnabled) {
			addAdBanner();
		} else {
			LinearLayout rootLayout = (LinearLayout)findViewById(R.id.hex2base64_root_layout);
			rootLayout.removeView(findViewById(R.id.hex2base64_ad_temp_view));
		}
	}
	
	/**
	 * Every id in the ad_test_devices array is registered before the load starts. The banner then
	 * takes the placeholder's slot at index 0 of the root layout.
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
        // Recycled only after the loop has read every entry.
        testDevices.recycle();
        
        LinearLayout rootLayout = (LinearLayout)findViewById(R.id.hex2base64_root_layout);
        rootLayout.removeView(findViewById(R.id.hex2base64_ad_temp_view));
        rootLayout.addView(adView, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come first, because findViewById and the banner code both look up views in this
		// layout.
		setContentView(R.layout.hex2base64);
		
		// 액션바 설정
		getSupportActionBar().hide();
		
		outputText = (EditText)findViewById(R.id.hex2base64_base64_et);
		EditText hexEditText = (EditText)findViewById(R.id.hex2base64_hex_et);

		hexEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Empty input splits into one empty token, and leading whitespace yields an empty
				// first token. parseInt throws on either, so the catch clears the output.
				try {					
					// 변환하기
					String[] hexes = s.toString().split("\\s+");
					char[] chars = new char[hexes.length];
					for (int i = 0; i < hexes.length; i++) {
						// The cast keeps only the low 16 bits, so a token such as 10041 becomes
						// 0x41.
						chars[i] = (char)Integer.parseInt(hexes[i], 16);	
					}
					
					// 변환한 데이터 크기를 예상해서 정하기
					
					int estimatedBufferSize = chars.length;
					// One byte per char plus one extra for each char above 255, which matches
					// exactly what the writing loop below emits.
					for (char tempChar : chars) {
						if (tempChar > 255) {
							estimatedBufferSize++;
						}
					}
					
					// chars에서 유니코드 문자 있으면 2개로 분할
					ByteArrayOutputStream baos = new ByteArrayOutputStream(estimatedBufferSize);
					for (char tempChar : chars) {
						if (tempChar > 255) {
							// Big-endian split: 0xAC00 gives high 0xAC and low 0x00. For example,
							// "41 AC00" writes the bytes 41 AC 00, which encode as "QawA".
							int high = tempChar / 256;
							int low = tempChar % 256;
							baos.write(high);
							baos.write(low);
						} else {
							baos.write(tempChar);							
						}						
					}
					
					outputText.setText(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
				} catch (Exception e) {
					e.printStackTrace();
					// Any parse or encoding failure leaves the output empty rather than showing a
					// stale result.
					outputText.setText("");
				}				
			}
		});
		
		// AppState 초기화
		AppState.application.initTracker();
		
		// Runs last, once the layout is inflated, because it removes and inserts views in the root
		// layout.
		setupAdBanner();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// adView stays null when ads are disabled, so only a banner that was actually created gets
		// destroyed.
		if (adView != null) {
			adView.destroy();
			adView = null;
        }
	}
}
