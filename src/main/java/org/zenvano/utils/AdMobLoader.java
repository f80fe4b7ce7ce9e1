package org.zenvano.utils;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.zenvano.namatransportasi.R;

/**
 * Loads the ads: a banner at the foot of a screen, and interstitials.
 */
public class AdMobLoader {

	// Google's sample ad units, which serve test ads only
	private static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
	private static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";

	/** Puts a banner into the screen's adLayout, below its own buttons. */
	public static void loadBanner(Activity activity) {
		AdView adView = new AdView(activity);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(BANNER_ID);
		((LinearLayout) activity.findViewById(R.id.adLayout)).addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	/** Shows an interstitial once it has loaded. */
	public static void loadInterstitial(Activity activity) {
		final InterstitialAd interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(INTERSTITIAL_ID);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}
}
