/*
 * Sets up process-wide state when the app starts. It loads the stored ad flag, and while ads are
 * on, it starts the ads SDK and asks a separate key package, by broadcast, whether ads may be
 * turned off. The answer arrives later in a receiver, which on approval stores the flag as false
 * and reloads it into AppState. Because onCreate checks the stored flag first, once it is false
 * neither the ads SDK nor the license check runs on later starts.
 */
package com.pelvavex.android.util.textcoder;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TextApp extends Application {

	private Tracker tracker;

	/**
	 * Copies the stored "data00" value into AppState.adsEnabled. A missing value counts as true,
	 * so a fresh install shows ads.
	 */
	private void loadSettings() {
		SharedPreferences prefs = this.getSharedPreferences("TextCoder_Data", Context.MODE_PRIVATE);
		AppState.adsEnabled = prefs.getBoolean("data00", true);
	}

	synchronized public void initTracker() {
		if (tracker == null) {
		}
	}

	/**
	 * Any failure, such as a missing asset, failed decryption or the key package not being
	 * installed, lands in the catch. In that case no broadcast is sent and the ad flag keeps its
	 * stored value.
	 */
	public void checkLicense() {
		 	String PACKAGE_NAME = "com.pelvavex.android.util.textcoder.adfreekey";
		    //Invoke permission check intent
		    try {
		    	//Read the encrypted public key
		    	InputStream is = getAssets().open("afk.tc");
		    	InputStreamReader isr = new InputStreamReader(is);
			    BufferedReader rd = new BufferedReader(isr);		    
		    	String skey = rd.readLine();
		    	rd.close();
		    	isr.close();
		    	is.close();
		    	
		    	
		    	String PUBLIC_KEY = null;
		    	//Derive the AES key and decrypt the public key
		    	byte[] bkey = new byte[32];
		    	// The 32-byte key is computed from the index alone, so every install derives the
		    	// same key to decrypt the asset's first line, which is read as Base64 without line
		    	// wraps.
		    	for (int i=0; i<32 ; i++) bkey[i] = (byte) ((i*79+29)%256);
		    	SecretKeySpec key = new SecretKeySpec(bkey, "AES");
		    	Cipher cipher = Cipher.getInstance("AES");
		    	cipher.init(Cipher.DECRYPT_MODE, key);
		    	byte[] decrypted = cipher.doFinal(Base64.decode(skey, Base64.NO_WRAP));		    	
		    	PUBLIC_KEY = new String(decrypted);     
		    	
		        //Check exists apk
		        getPackageManager().getApplicationInfo(PACKAGE_NAME, 0);
		        // getApplicationInfo above throws when the key package is absent, so this intent
		        // is built only when that package is installed. FLAG_INCLUDE_STOPPED_PACKAGES lets
		        // the broadcast reach the package even if it has never been started.
		        Intent license_intent = new Intent("com.pelvavex.android.util.textcoder.ACTION_LICENSE_CHECK");
		        license_intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		        license_intent.putExtra("PACKAGE_NAME", PACKAGE_NAME);
		        license_intent.putExtra("PUBLIC_KEY", PUBLIC_KEY);
		        
		        // The receiver is registered before the broadcast is sent, so an immediate reply
		        // is not missed. Replies naming another package are ignored.
		        IntentFilter lv_filter = new IntentFilter("com.pelvavex.android.util.textcoder.ACTION_LICENSE_CHECK_RESULT");
		        registerReceiver(new BroadcastReceiver() {
		            @Override
		            public void onReceive(Context context, Intent intent) {
		                if ( intent.getStringExtra("PACKAGE_NAME").equals(PACKAGE_NAME)
		                        && intent.getAction().equals("com.pelvavex.android.util.textcoder.ACTION_LICENSE_CHECK_RESULT") ) {
		                    // A missing LICENSE_RESULT reads as -9, the same as an explicit -9, so
		                    // it takes the error branch that logs SERVER_RESPONSE, which itself
		                    // reads as -1 when absent.
		                    if ( intent.getIntExtra("LICENSE_RESULT", -9) == 0 ) {
		                        Log.d("TextCoder License", PACKAGE_NAME + "\t" + "Allow");
		                        //Permission granted
								AppState.adsEnabled = false;
								
								// Save settings
								SharedPreferences tmp = TextApp.this.getSharedPreferences("TextCoder_Data",
										Context.MODE_PRIVATE);
								// The flag is written with commit so the reload reads the stored
								// value. AppState.adsEnabled is already false, so a failed commit
								// still leaves ads off for this run.
								SharedPreferences.Editor editor = tmp.edit();
								editor.putBoolean("data00", false);
								if (editor.commit()) loadSettings();
								// Every branch unregisters the receiver, so it handles one
								// matching reply per license check.
								unregisterReceiver(this);
		                    }
		                    else if ( intent.getIntExtra("LICENSE_RESULT", -9) == -1 ) {
		                        Log.d("TextCoder License", PACKAGE_NAME + "\t" + "Don't Allow");
		                        //Permission not granted
		                        loadSettings();
		                        unregisterReceiver(this);
		                    }
		                    else if ( intent.getIntExtra("LICENSE_RESULT", -9) == -9 ) {
		                        Log.d("TextCoder License", PACKAGE_NAME + "\t" + "Error : " + intent.getIntExtra("SERVER_RESPONSE", -1));
		                        //Error
		                        loadSettings();
		                        unregisterReceiver(this);
		                    }
		                    else {
		                        Log.d("TextCoder License", PACKAGE_NAME + "\t" + "Error");
		                        loadSettings();
		                        unregisterReceiver(this);
		                    }
		                }
		            }
		        }, lv_filter);
		        sendBroadcast(license_intent);
		  
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
	}

	@Override
	public void onCreate(){
		super.onCreate();

		// Settings must load before the check below, which depends on the stored flag.
		this.loadSettings();
		if (AppState.adsEnabled) {
			MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
			this.checkLicense();
		}
		
		// Set before any activity's onCreate runs, since activities call initTracker through this
		// reference.
		AppState.application = this;
	}

}
