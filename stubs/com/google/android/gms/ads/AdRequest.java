/*
 * Stand-in for the Google Mobile Ads service (com.google.android.gms.ads), which is not used here:
 * loading an ad would contact outside ad servers. It loads and shows no ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
