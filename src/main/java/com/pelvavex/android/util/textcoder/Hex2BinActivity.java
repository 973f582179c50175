/*
 * Converts whitespace-separated hexadecimal values into binary digits and rewrites the output
 * field after each edit of the input. Each token is parsed into a 16-bit char. It is printed as 8
 * zero-padded digits when it is at most 255, otherwise as 16, with single spaces between groups.
 * The banner code either puts an ad view where the placeholder was or just removes the
 * placeholder. onDestroy releases the banner if one was made.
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

public class Hex2BinActivity extends AppCompatActivity {
	private EditText outputText;
	
	private AdView adView = null;
	
	private void setupAdBanner() {
		if (AppState.adsEnabled) {
			addAdBanner();
		} else {
			// With ads off the placeholder is still removed, so it takes up no space.
			LinearLayout rootLayout = (LinearLayout)findViewById(R.id.hex2bin_root_layout);
			rootLayout.removeView(findViewById(R.id.hex2bin_ad_temp_view));
		}
	}
	
	/**
	 * Test device ids come from the ad_test_devices array resource. The banner goes to index 0 of
	 * the root layout, replacing the placeholder.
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
        
        LinearLayout rootLayout = (LinearLayout)findViewById(R.id.hex2bin_root_layout);
        rootLayout.removeView(findViewById(R.id.hex2bin_ad_temp_view));
        rootLayout.addView(adView, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Layout first, because every findViewById below depends on it.
		setContentView(R.layout.hex2bin);
		
		// 액션바 설정
		getSupportActionBar().hide();
		
		outputText = (EditText)findViewById(R.id.hex2bin_bin_et);
		EditText hexEditText = (EditText)findViewById(R.id.hex2bin_hex_et);

		hexEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Empty input splits into one empty token, which parseInt rejects. The catch then
				// clears the output before the trailing-space trim could run on an empty string.
				try {
					// 변환하기
					String[] hexes = s.toString().split("\\s+");
					char[] chars = new char[hexes.length];
					for (int i = 0; i < hexes.length; i++) {
						// Only the low 16 bits survive the cast.
						chars[i] = (char)Integer.parseInt(hexes[i], 16);
					}
					
					String binStr = "";
					for (char tempChar : chars) {
						if (tempChar > 255) {
							// %16s pads on the left with spaces, and replace turns them into
							// zeros; toBinaryString itself never yields spaces. For example, "41
							// AC00" gives "01000001 1010110000000000".
							binStr = binStr + String.format("%16s", Integer.toBinaryString(tempChar)).replace(' ', '0') + " ";
						} else {
							binStr = binStr + String.format("%8s", Integer.toBinaryString(tempChar)).replace(' ', '0') + " ";							
						}
					}
					// Drops the space appended after the last group.
					binStr = binStr.substring(0, binStr.length() - 1);
					
					outputText.setText(binStr);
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
		
		// Null when ads are disabled, in which case nothing is released.
		if (adView != null) {
			adView.destroy();
			adView = null;
        }
	}
}
