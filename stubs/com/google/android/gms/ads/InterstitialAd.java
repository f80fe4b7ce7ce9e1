/*
 * Stand-in for the Google Mobile Ads service (com.google.android.gms.ads), which is not used here:
 * loading an ad would contact outside ad servers. It loads and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad; none loads, so its listener hears nothing and show() shows nothing. */
public final class InterstitialAd {

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {}

	public void loadAd(AdRequest request) {}

	public void show() {}
}
