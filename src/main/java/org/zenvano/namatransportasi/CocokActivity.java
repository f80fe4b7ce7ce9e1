/*
 * Runs a three-step matching game: every picture in the "gambar" list appears as a vertical slice
 * in a horizontal strip, and the player builds one picture by choosing its left, middle and right
 * thirds in turn. changeList rebuilds the strip for the slot held in posIndex. Each picture's
 * click listener checks the choice against choiceNumber, fills the slot and advances posIndex,
 * then either rebuilds the strip or shows the completion dialog. The background player in media
 * follows the sound flag shared through AppSingleton, kept in step by changeSound, checkSound and
 * the lifecycle callbacks.
 */
package org.zenvano.namatransportasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Random;

import org.zenvano.resources.AppSingleton;
import org.zenvano.resources.ApplicationResources;
import org.zenvano.resources.MediaResources;
import org.zenvano.utils.AdMobLoader;
import org.zenvano.utils.RandomInRanges;

public class CocokActivity extends Activity implements View.OnClickListener{

	private static AppSingleton appSingleton = null;
	private ApplicationResources res;
	/**
	 * media is the background player created in onCreate. suara is the short effect player,
	 * released before each replacement so only one effect is held at a time.
	 */
	private MediaPlayer media, suara;
	private Bitmap[] newBitmap;
	/**
	 * Kept so the click listener, where this means the listener, can build the completion Dialog
	 * on the activity.
	 */
	private Context context;
	/**
	 * Picture chosen in slot 1; slots 2 and 3 accept only slices of this same picture number.
	 */
	private int choiceNumber = 0;
	private int[] indexImages = null;
	/**
	 * Slot being filled: 1 left, 2 centre, 3 right. It reaches 4 when the picture is complete.
	 */
	private int posIndex = 1;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cocok);
		
		context = this;
		res = new ApplicationResources(this);
		media = MediaResources.createBackSound(this);
		media.setVolume(0.34f, 0.34f);
		
		changeList(posIndex);
		
		ImageView buttonSound = findViewById(R.id.buttonSound);
		ImageView buttonRate = findViewById(R.id.buttonRate);
		ImageView buttonHome = findViewById(R.id.buttonHome);
		
		buttonHome.setOnClickListener(this);
		buttonSound.setOnClickListener(this);
		buttonRate.setOnClickListener(this);
		
		checkSound(buttonSound);
		
		AdMobLoader.loadBanner(this);
	}
	
	private void changeList(int position) {
		LinearLayout scrollist = findViewById(R.id.scrolllist);
		// Cleared first because changeList runs again after each correct choice and would
		// otherwise append a second set of pictures.
		scrollist.removeAllViews();
		
		HorizontalScrollView scrollview = findViewById(R.id.scrollviewLists);
		scrollview.setHorizontalScrollBarEnabled(false);
		
		final int totalImages = res.getObtainListsCount("gambar");
		// newBitmap is indexed by the picture number, not by strip position, so the listener can
		// look up a slice by indexImage.
		indexImages = new RandomInRanges(0, totalImages-1).getRandomNumbers(totalImages);
		newBitmap = new Bitmap[totalImages];
		
		for(int index=0; index<totalImages; index++) {
			// Final copy so each listener keeps the picture number it stands for.
			final int indexImage = indexImages[index];
			
			ImageView imageList = new ImageView(this);
			Bitmap bitmap = BitmapFactory.decodeResource(
				getResources(), 
				res.getObtainListsIdentifier("gambar", indexImages[index])
			);

			int origWidth = bitmap.getWidth();
			int origHeight = bitmap.getHeight();
			// A slice is a third of the width, rounded down. For a 300-pixel-wide picture newWidth
			// is 100, and the start x is 0, 100 or 200 for positions 1, 2 and 3. Position 3 is
			// measured from the right edge, so its slice always ends at the last column.
			int newWidth = origWidth / 3;
			int startWidthX = 0;
			
			switch(position) {
				case 2: startWidthX = newWidth; break;
				case 3: startWidthX = origWidth - newWidth; break;
				default: startWidthX = 0; break;
			}
			
			newBitmap[indexImages[index]] = Bitmap.createBitmap(bitmap, startWidthX, 0, newWidth, origHeight, null, false);
			imageList.setImageBitmap(newBitmap[indexImages[index]]);
			imageList.setOnClickListener(new View.OnClickListener(){

				@SuppressLint("NewApi")
				@Override
				public void onClick(View view) {
					ImageView img = null;
					boolean flagChoice = false;
					// The previous effect is released before a new one is created below, whether
					// the choice is right or wrong.
					if(suara != null) suara.release();
					
					if(posIndex == 1) {
						img = findViewById(R.id.imageLeft);
						// In slot 1 any picture is accepted and becomes the one the next two slots
						// must match.
						choiceNumber = indexImage;
						flagChoice = true;
						
						// Full opacity marks the centre frame as the next target; the right frame
						// gets the same after a correct centre choice.
						findViewById(R.id.imageCenter).setAlpha(1f);
					} else if(posIndex == 2) {
						img = findViewById(R.id.imageCenter);
						
						if(indexImage == choiceNumber) {
							flagChoice = true;
							findViewById(R.id.imageRight).setAlpha(1f);
						}
					} else if(posIndex == 3) {
						img = findViewById(R.id.imageRight);
						
						if(indexImage == choiceNumber) {
							flagChoice = true;
						}
					}
					
					if(flagChoice) {
						// FIT_XY stretches the slice to fill its frame, so the three slots join
						// into one picture.
						img.setScaleType(ImageView.ScaleType.FIT_XY);
						img.setImageBitmap(newBitmap[indexImage]);
						posIndex++;
						
						if(posIndex > 3) {
							suara = MediaResources.createSound(getApplicationContext(), "completed_berhasil");
							suara.start();
							
							final Dialog popupCompleted = new Dialog(context);
							popupCompleted.setContentView(R.layout.popup_completed);
							// Not cancelable, so the dialog is left only through its two buttons.
							popupCompleted.setCancelable(false);
							popupCompleted.show();
							
							Button buttonLagi = popupCompleted.findViewById(R.id.buttonLagi);
							Button buttonMenu = popupCompleted.findViewById(R.id.buttonMenu);
							ImageView imageHasil = popupCompleted.findViewById(R.id.imageHasil);
							
							// The popup shows the full, uncropped picture that was matched.
							imageHasil.setImageResource(res.getObtainListsIdentifier("gambar", choiceNumber));
							
							buttonLagi.setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View v) {
									popupCompleted.dismiss();
									posIndex = 1;
									// Released because recreate runs onCreate again, which creates
									// a new background player.
									media.release();
									
									recreate();
								}
							});
							
							buttonMenu.setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View v) {
									popupCompleted.dismiss();
									media.release();
									finish();
								}
							});
						} else {
							suara = MediaResources.createSoundLists(
								getApplicationContext(), 
								"correctSound",
								new Random().nextInt(res.getObtainListsCount("correctSound"))
							);
							suara.start();
							
							// Rebuilds the strip with the slice for the new posIndex in a fresh
							// order.
							changeList(posIndex);
						}
					} else {
						suara = MediaResources.createSoundLists(
							getApplicationContext(), 
							"wrongSound",
							new Random().nextInt(res.getObtainListsCount("wrongSound"))
						);
						suara.start();
					}
				}
			});
			imageList.setBackgroundColor(Color.WHITE);
			imageList.getBackground().setAlpha(50);
			imageList.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
			scrollist.addView(imageList);
		}
	}	
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.buttonHome: media.release();finish(); break;
			case R.id.buttonSound: changeSound(view); break;
			case R.id.buttonRate: 
				startActivity( 
					new Intent(
						Intent.ACTION_VIEW, 
						Uri.parse(getString(res.getIdentifierByName("appStoreURI")))
					) 
				); 
			break;
		}
	}
	
	/**
	 * Empty, so the back key does nothing here.
	 */
	@Override
	public void onBackPressed(){
	}
	
	@SuppressLint("NewApi")
	@Override
	public void recreate()
	{
		// Activity.recreate exists from Honeycomb on; older versions restart the screen by
		// launching its own intent and finishing this instance.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	        super.recreate();
	    } else {
	        startActivity(getIntent());
	        finish();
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
	 * Called from onCreate and on every onResume, so a sound toggle made on another screen takes
	 * effect here.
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
		// isPlaying throws IllegalStateException on a released player, as after the home button or
		// a dialog button has released media.
		try {
			if(media.isPlaying()) media.pause();
		} catch(IllegalStateException e) {}	
	}
	
}
