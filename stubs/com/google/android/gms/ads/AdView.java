// Stand-in for the ad service's banner AdView (not served, not rebuilt): an empty View that
// takes the banner's place in a layout; it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Does nothing here, unlike the real view, which fetches and shows an ad.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
