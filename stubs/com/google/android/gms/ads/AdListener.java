/*
 * Stand-in for the Google Mobile Ads service (com.google.android.gms.ads), which is not used here:
 * loading an ad would contact outside ad servers. It loads and shows no ad.
 */
package com.google.android.gms.ads;

/** Told when an ad has loaded; as no ad loads here, never called. */
public abstract class AdListener {

	public void onAdLoaded() {}
}
