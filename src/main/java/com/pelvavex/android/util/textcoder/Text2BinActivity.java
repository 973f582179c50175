/*
 * Converts typed text to binary with one group per UTF-16 unit, recomputed after every edit. Codes
 * up to 255 become 8 zero-padded digits and larger codes become 16, with groups separated by
 * spaces. The ad banner is handled at the end of onCreate and released in onDestroy.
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

public class Text2BinActivity extends AppCompatActivity {
	private EditText outputText;
	
	private AdView adView = null;
	
	private void setupAdBanner() {
		// In either case the placeholder ends up removed from the root layout.
		if (AppState.adsEnabled) {
			addAdBanner();
		} else {
			LinearLayout rootLayout = (LinearLayout)findViewById(R.id.text2bin_root_layout);
			rootLayout.removeView(findViewById(R.id.text2bin_ad_temp_view));
		}
	}
	
	/**
	 * Loads a banner with the test device ids from resources and inserts it at index 0 of the root
	 * layout.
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
        
        LinearLayout rootLayout = (LinearLayout)findViewById(R.id.text2bin_root_layout);
        rootLayout.removeView(findViewById(R.id.text2bin_ad_temp_view));
        rootLayout.addView(adView, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.text2bin);
		
		// 액션바 설정
		getSupportActionBar().hide();
		
		EditText textEditText = (EditText)findViewById(R.id.text2bin_text_et);
		outputText = (EditText)findViewById(R.id.text2bin_bin_et);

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
					// 변환하기
					char[] chars = s.toString().toCharArray();
					
					String binStr = "";
					// For example, "A" followed by U+AC00 gives "01000001 1010110000000000". Codes
					// from 256 up get leading zeros to reach 16 digits.
					for (char tempChar : chars) {
						if (tempChar > 255) {
							// %16s pads with spaces and replace turns them into zeros;
							// toBinaryString never yields spaces itself.
							binStr = binStr + String.format("%16s", Integer.toBinaryString(tempChar)).replace(' ', '0') + " ";
						} else {
							binStr = binStr + String.format("%8s", Integer.toBinaryString(tempChar)).replace(' ', '0') + " ";							
						}
					}
					// For empty text binStr is empty and substring(0, -1) throws, so the catch
					// clears the output.
					binStr = binStr.substring(0, binStr.length() - 1);
					
					outputText.setText(binStr);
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
		
		// Destroys the banner only if one was created.
		if (adView != null) {
			adView.destroy();
			adView = null;
        }
	}
}
