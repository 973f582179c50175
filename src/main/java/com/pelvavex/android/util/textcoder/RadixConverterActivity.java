/*
 * Converts a whole number from one radix to another, using three input fields that feed one
 * output. Each field's watcher stores its parsed value in inputText, inputRadix or outputRadix and
 * then calls convert. convert always reads all three, so editing either radix re-converts the
 * current number. Both radixes start at 10 until the user types one. Any failure clears the
 * output.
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

public class RadixConverterActivity extends AppCompatActivity {
	private EditText outputText;
	
	/**
	 * Latest raw text of the number field, parsed in convert with inputRadix.
	 */
	private String inputText = "";
	/**
	 * These keep their last valid value when a radix field holds non-numeric text, because the
	 * parse throws before the assignment.
	 */
	private int inputRadix = 10;
	private int outputRadix = 10;
	
	private AdView adView = null;
	
	private void setupAdBanner() {
		if (AppState.adsEnabled) {
			addAdBanner();
		} else {
			LinearLayout rootLayout = (LinearLayout)findViewById(R.id.radix_converter_root_layout);
			rootLayout.removeView(findViewById(R.id.radix_converter_ad_temp_view));
		}
	}
	
	/**
	 * Test device ids come from resources, and the loaded banner replaces the placeholder at index
	 * 0 of the root layout.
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
        
        LinearLayout rootLayout = (LinearLayout)findViewById(R.id.radix_converter_root_layout);
        rootLayout.removeView(findViewById(R.id.radix_converter_ad_temp_view));
        rootLayout.addView(adView, 0);
	}
	
	/**
	 * For example, "ff" with radixes 16 and 2 gives 255 and then "11111111"; a leading minus sign
	 * carries through.
	 */
	private void convert() {
		try {
			// Throws for empty text, digits that are invalid in inputRadix, a radix outside 2 to
			// 36, or a value beyond the long range. Each of these clears the output.
			long value = Long.parseLong(inputText, inputRadix);
			// Long.toString falls back to radix 10 when outputRadix is outside 2 to 36, so an
			// output radix of 40 prints decimal.
			outputText.setText(Long.toString(value, outputRadix));			
		} catch (Exception e) {
			e.printStackTrace();
			outputText.setText("");
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.radix_converter);
		
		// 액션바 설정
		getSupportActionBar().hide();
		
		EditText inputEditText = (EditText)findViewById(R.id.radix_converter_input_et);
		EditText inputRadixEditText = (EditText)findViewById(R.id.radix_converter_radix_in_et);
		EditText outputRadixEditText = (EditText)findViewById(R.id.radix_converter_radix_out_et);
		outputText = (EditText)findViewById(R.id.radix_converter_output_et);
		
		inputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Stored without validation; convert rejects bad text on its own.
					inputText = s.toString();
					
					// 변환하기
					convert();
				} catch (Exception e) {
					e.printStackTrace();
					outputText.setText("");
				}				
			}
		});
		
		inputRadixEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Empty or non-numeric text throws here, so inputRadix keeps its old value and
					// the catch clears the output.
					inputRadix = Integer.parseInt(s.toString());
					
					// 변환하기
					convert();
				} catch (Exception e) {
					e.printStackTrace();
					outputText.setText("");
				}				
			}
		});
		
		outputRadixEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Same rule for the output radix: on a parse failure the previous value stays.
					outputRadix = Integer.parseInt(s.toString());
					
					// 변환하기
					convert();
				} catch (Exception e) {
					e.printStackTrace();
					outputText.setText("");
				}				
			}
		});
		
		// AppState 초기화
		AppState.application.initTracker();
		
		// Placed after the three watchers are attached and the layout exists, since it edits the
		// root layout.
		setupAdBanner();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Only a banner created by addAdBanner is destroyed.
		if (adView != null) {
			adView.destroy();
			adView = null;
        }
	}
}
