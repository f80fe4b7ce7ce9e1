/*
 * Shows the "gambar" pictures one at a time with their name from "gambarText", in the order given
 * by RandomInRanges. A spoken clip from "gambarSound" plays each time the picture changes, and a
 * clip from "gambarEffect" plays when the picture is tapped. index is a position in indexImages;
 * prev and next wrap around it, and changeContent looks up picture, text and sound through
 * indexImages[index]. Background sound follows the flag shared through AppSingleton.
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
import android.widget.TextView;

import java.util.Random;

import org.zenvano.resources.AppSingleton;
import org.zenvano.resources.ApplicationResources;
import org.zenvano.resources.MediaResources;
import org.zenvano.utils.AdMobLoader;
import org.zenvano.utils.RandomInRanges;

public class GambarActivity extends Activity implements View.OnClickListener {

	private static AppSingleton appSingleton = null;
	private ApplicationResources res;
	private MediaPlayer media, suara;
	private ImageView gambar;
	private TextView gambarText;
	/**
	 * A position in indexImages, not a picture number.
	 */
	private int index = 0;
	private int[] indexImages = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gambar);

		res = new ApplicationResources(getApplicationContext());
		media = MediaResources.createBackSound(this);
		media.setVolume(0.34f, 0.34f);
		
		int totalImages = res.getObtainListsCount("gambar");
		indexImages = new RandomInRanges(0, totalImages-1).getRandomNumbers(totalImages);
		
		final Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_zoom_in);
		gambar = findViewById(R.id.gambarTransportasi);
		gambarText = findViewById(R.id.namaTransportasi);
		gambar.setOnClickListener(this);
		
		// Starts at a random position from 0 to totalImages-2; nextInt throws unless totalImages
		// is at least 2.
		index = new Random().nextInt(totalImages-1);

		ImageView buttonPrev = findViewById(R.id.buttonPrev);
		buttonPrev.startAnimation(anim);
		buttonPrev.setOnClickListener(this);
		
		ImageView buttonNext = findViewById(R.id.buttonNext);
		buttonNext.startAnimation(anim);
		buttonNext.setOnClickListener(this);
		
		changeContent(index);
		
		ImageView buttonSound = findViewById(R.id.buttonSound);
		ImageView buttonRate = findViewById(R.id.buttonRate);
		ImageView buttonHome = findViewById(R.id.buttonHome);
				
		buttonHome.setOnClickListener(this);
		buttonSound.setOnClickListener(this);
		buttonRate.setOnClickListener(this);
		
		checkSound(buttonSound);
		
		AdMobLoader.loadBanner(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonHome: 
			media.release();
			finish();
		break;
		case R.id.buttonSound: changeSound(view); break;
		case R.id.buttonRate:
			startActivity(
				new Intent(
					Intent.ACTION_VIEW, 
					Uri.parse(getString(res.getIdentifierByName("appStoreURI")))
				)
			);
		break;
		case R.id.buttonPrev:
			index = index - 1;
			if(index < 0) {
				// Wraps to the last position, taking the length from the "gambarText" list count.
				index = (res.getStringListsCount("gambarText")-1);
			}
			changeContent(index);
		break;
		case R.id.gambarTransportasi:
			// The tap effect uses the same picture number as the image on screen.
			makeEffect(indexImages[index]);
		break;
		case R.id.buttonNext:
			index = index + 1;
			// Going past the end wraps to 0: with a count of 5, index 4 plus 1 becomes 0.
			if(index >= (res.getStringListsCount("gambarText"))) {
				index = 0;
			}
			changeContent(index);
		break;	
		default: break;
		}
	}
	
	public void changeContent(int index) {
		gambar.setImageResource(res.getObtainListsIdentifier("gambar",indexImages[index]));
		// The name is padded with four spaces on each side.
		gambarText.setText("    "+res.getStringListsIdentifier("gambarText",indexImages[index])+"    ");
		makeSound(indexImages[index]);
	}
	
	/**
	 * Each clip replaces the previous one: the old player is released first, then the entry at
	 * this picture number in "gambarSound" is started.
	 */
	public void makeSound(int index) {
		if(suara!=null) {
			try {
				suara.release();
			} catch(IllegalStateException e) {}	
		}
		suara = MediaResources.createSoundLists(this, "gambarSound", index);
		suara.start();	
	}
	
	/**
	 * Same pattern as makeSound over "gambarEffect", so a tap cuts off a clip still playing.
	 */
	public void makeEffect(int index) {
		if(suara!=null) {
			try {
				suara.release();
			} catch(IllegalStateException e) {}	
		}
		suara = MediaResources.createSoundLists(this, "gambarEffect", index);
		suara.start();		
	}
	
	/**
	 * Back is ignored; the home button, which releases media, is the way out.
	 */
	@Override
	public void onBackPressed() {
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
	 * Runs on create and on every resume, so a toggle made on another screen shows here.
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

	@Override
	protected void onResume() {
		super.onResume();
		checkSound(findViewById(R.id.buttonSound));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isPlaying throws IllegalStateException once the home button has released media.
		try {
			if(media.isPlaying()) media.pause();
		} catch(IllegalStateException e) {}	
	}
	
}
