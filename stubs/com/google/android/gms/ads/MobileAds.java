// Stand-in for the ad service's MobileAds (not served, not rebuilt): it only lets the app start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	/**
	 * Does nothing, unlike the real call, which initializes the SDK.
	 */
	public static void initialize(Context context, String applicationId) {
	}
}
