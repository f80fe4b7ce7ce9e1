/*
 * Stand-in for the Google Mobile Ads service (com.google.android.gms.ads), which is not used here:
 * loading an ad would contact outside ad servers. It loads and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner's place on the screen; it stays empty. */
public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {}

	public void setAdUnitId(String adUnitId) {}

	public void loadAd(AdRequest request) {}
}
