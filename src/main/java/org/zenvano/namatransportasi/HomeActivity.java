/*
 * Main menu that opens GambarActivity, WarnaActivity, TebakActivity and CocokActivity, and also
 * offers a sound toggle, a store link and exit. Every click first passes the interstitial counter,
 * then the switch on the view id. The background player follows the sound flag shared through
 * AppSingleton, which the other screens read and change too.
 */
package org.zenvano.namatransportasi;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import org.zenvano.resources.AppSingleton;
import org.zenvano.resources.ApplicationResources;
import org.zenvano.resources.MediaResources;
import org.zenvano.utils.AdMobLoader;

public class HomeActivity extends Activity implements View.OnClickListener{

	private static AppSingleton appSingleton = null;
	private ApplicationResources res;
	/**
	 * Counts clicks modulo 4 to decide when to load an interstitial.
	 */
	private int counter = 0;
	private MediaPlayer media;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		res = new ApplicationResources(this);
		media = MediaResources.createBackSound(this);
		// Full volume here, while the other screens set 0.34.
		media.setVolume(1, 1);
		
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_zoom_in);
		
		ImageView buttonBelajar = findViewById(R.id.buttonBelajar);
		buttonBelajar.startAnimation(anim);
		ImageView buttonWarna = findViewById(R.id.buttonWarna);
		buttonWarna.startAnimation(anim);
		ImageView buttonTebak = findViewById(R.id.buttonTebak);
		buttonTebak.startAnimation(anim);
		ImageView buttonCocok = findViewById(R.id.buttonCocok);
		buttonCocok.startAnimation(anim);
		ImageView buttonSound = findViewById(R.id.buttonSound);
		ImageView buttonRate = findViewById(R.id.buttonRate);
		ImageView buttonExit = findViewById(R.id.buttonExit);
		
		buttonBelajar.setOnClickListener(this);
		buttonWarna.setOnClickListener(this);
		buttonCocok.setOnClickListener(this);
		buttonTebak.setOnClickListener(this);
		buttonExit.setOnClickListener(this);
		buttonSound.setOnClickListener(this);
		buttonRate.setOnClickListener(this);
		
		checkSound(buttonSound);
		
		AdMobLoader.loadBanner(this);
	}
	
	@Override
	public void onClick(View view) {
		// show an interstitial on every fourth click
		counter = counter % 4;
		if(counter==0) AdMobLoader.loadInterstitial(this);
		counter++;
		
		switch(view.getId()) {
		
			case R.id.buttonBelajar: 
				// Paused before opening a screen that creates its own background player;
				// WarnaActivity opens without this pause.
				media.pause();
				startActivity(new Intent(this, GambarActivity.class)); 
			break;
			
			case R.id.buttonWarna: startActivity(new Intent(this, WarnaActivity.class)); break;
			
			case R.id.buttonTebak: 
				media.pause();
				startActivity(new Intent(this, TebakActivity.class)); 
			break;
			
			case R.id.buttonCocok: 
				media.pause();
				startActivity(new Intent(this, CocokActivity.class)); 
			break;
			
			case R.id.buttonSound: changeSound(view); break;
			
			case R.id.buttonRate: 
				// The store address is a string resource found by name through
				// ApplicationResources.
				startActivity( 
					new Intent(
						Intent.ACTION_VIEW, 
						Uri.parse(getString(res.getIdentifierByName("appStoreURI")))
					) 
				); 
			break;
			
			case R.id.buttonExit: 
				// Released before finishing; the following onPause relies on its catch, because
				// isPlaying throws on a released player.
				media.pause();
				media.release();
				finish();
			break;
			
		}
	}
	
	private void changeSound(View view) {
		appSingleton = AppSingleton.getInstance();

		if(appSingleton.isBackPlaying()) {
			((ImageView) view).setImageResource(R.drawable.edu_button_pojok_off);
			appSingleton.setBackPlay(false);
			media.pause();
		} else {
			((ImageView) view).setImageResource(R.drawable.edu_button_pojok_on);
			appSingleton.setBackPlay(true);
			media.start();
		}
	}
	
	/**
	 * Runs on create and on every resume, so returning from a game screen restarts the menu music
	 * if the flag is still on and shows the matching icon.
	 */
	private void checkSound(View view) {
		appSingleton = AppSingleton.getInstance();

		if(appSingleton.isBackPlaying()) {
			if(!media.isPlaying()) media.start();
			((ImageView) view).setImageResource(R.drawable.edu_button_pojok_on);
		} else {
			((ImageView) view).setImageResource(R.drawable.edu_button_pojok_off);
		}
	}
	
	/**
	 * Back is ignored; the exit button is the way out.
	 */
	@Override
	public void onBackPressed(){}

	@Override
	protected void onResume() {
		super.onResume();
		checkSound(findViewById(R.id.buttonSound));
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if(media.isPlaying()) media.pause();
		} catch(IllegalStateException e) {}	
	}
}
