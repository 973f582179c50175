// Stand-in for the ad service's AdSize (not served, not rebuilt): only the banner size is named.
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * Has no width or height, unlike the real 320x50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
