/*
 * Runs a five-round picture quiz: each round shows one picture as a dark silhouette above three
 * picture choices, and the player drags a choice onto the silhouette. randomImages sets up a round
 * and gives the drop area and every choice a "tag_" string, with only the answer's tag matching
 * the drop area. onTouch starts the drag, and onDrag compares the tags and plays a right or wrong
 * sound. A correct drop posts either the next round or the completion dialog on the shared
 * handler. The music on/off flag is kept in AppSingleton and applied again on every resume.
 */
package org.zenvano.namatransportasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Random;

import org.zenvano.resources.AppSingleton;
import org.zenvano.resources.ApplicationResources;
import org.zenvano.resources.MediaResources;
import org.zenvano.utils.AdMobLoader;
import org.zenvano.utils.RandomInRanges;

@SuppressLint("NewApi")
public class TebakActivity extends Activity implements View.OnClickListener, View.OnDragListener, View.OnTouchListener {
	private ApplicationResources res;
	private MediaPlayer media;
	private MediaPlayer suara;
	/**
	 * Picks indices from the "gambar" list; its range is set in onCreate.
	 */
	private RandomInRanges randomImages;
	/**
	 * Picture indices for the current round, one per choice slot; random[ansPosition] is the
	 * answer picture.
	 */
	private int[] random;
	private int totalImage;
	private ImageView[] imageChoices = new ImageView[3];
	/**
	 * Slot of the answer, 0 to 2.
	 */
	private int ansPosition;
	private Context context;
	
	private LinearLayout layoutSoal;
	private ImageView imageSoal;
	
	private static AppSingleton appSingleton = null;
	
	/**
	 * Counts rounds started: randomImages raises it first, so it is 1 during the first round.
	 */
	private int soalPosition = 0;
	private int totalSoal = 5;
	/**
	 * Holds the delayed round changes; the home button clears it.
	 */
	private Handler handler = new Handler();
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tebak);
		context = this;
		res = new ApplicationResources(this);
		media = MediaResources.createBackSound(this);
		media.setVolume(.34f, .34f);
		// The range runs from 0 to count-1, so every drawn number is a valid index into the
		// "gambar" list.
		randomImages = new RandomInRanges(0, res.getObtainListsCount("gambar")-1); 
		
		imageSoal = findViewById(R.id.imageSoal);
		layoutSoal = findViewById(R.id.layoutSoal);
		layoutSoal.setOnDragListener(this);
		
		imageChoices[0] = findViewById(R.id.imageChoice1);
		imageChoices[0].setOnTouchListener(this);
		imageChoices[1] = findViewById(R.id.imageChoice2);
		imageChoices[1].setOnTouchListener(this);
		imageChoices[2] = findViewById(R.id.imageChoice3);
		imageChoices[2].setOnTouchListener(this);
		
		// The first round must be set up after the three choices are found, because randomImages
		// writes into them.
		randomImages();
		
		final ImageView imageSound = findViewById(R.id.buttonSound);
		ImageView imageRate = findViewById(R.id.buttonRate);
		ImageView imageMenu = findViewById(R.id.buttonHome);
		
		imageMenu.setOnClickListener(this);
		imageSound.setOnClickListener(this);
		imageRate.setOnClickListener(this);
		
		// Sets the sound icon and starts the music to match the stored flag.
		checkSound(imageSound);
		
		AdMobLoader.loadBanner(this);
	}

	protected void randomImages() {
		soalPosition++;
		totalImage = 3;
		random = randomImages.getRandomNumbers(totalImage);
		// nextInt(3) gives 0, 1 or 2, the slot that shows the answer.
		ansPosition = new Random().nextInt(totalImage);
		imageSoal.setImageResource(res.getObtainListsIdentifier("gambar", random[ansPosition]));
		imageSoal.setBackgroundResource(R.drawable.shape_rounded_corner);
		// SRC_IN with DKGRAY paints every non-transparent pixel dark gray, so only the outline
		// shows until a correct answer clears the filter.
		imageSoal.setColorFilter(Color.DKGRAY ,PorterDuff.Mode.SRC_IN);
		// If random is {4, 9, 2} and ansPosition is 1, the drop area gets "tag_9", which matches
		// only the second choice.
		layoutSoal.setTag("tag_"+random[ansPosition]);
		for(int i=0; i < totalImage; i++) {
			// A correctly dropped choice stays invisible after its drag, so each new round shows
			// it again.
			if(imageChoices[i].getVisibility() != View.VISIBLE) {
				imageChoices[i].setVisibility(View.VISIBLE);
			}
			imageChoices[i].setImageResource(res.getObtainListsIdentifier("gambar", random[i]));
			imageChoices[i].setTag("tag_"+random[i]);			
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.buttonSound :
				changeSound(view);
			break;
			case R.id.buttonHome :
				// Removes the round change or completion dialog that may be pending for up to 2000
				// ms, so neither runs after finish.
				handler.removeCallbacksAndMessages(null);
				media.release();
				finish();
			break;
			case R.id.buttonRate:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(res.getIdentifierByName("appStoreURI")))));
			break;
			case R.id.imageChoice1 :
				checkAnswer(0, view.getId());
			break;
			case R.id.imageChoice2 :
				checkAnswer(1, view.getId());				
			break;
			case R.id.imageChoice3 :
				checkAnswer(2, view.getId());				
			break;
		}
	}

	private void checkAnswer(int answerIndex, int resID) {
		if(answerIndex != ansPosition) {
			suara = MediaResources.createSoundLists(this, "wrongSound", 
				new Random().nextInt(res.getObtainListsCount("wrongSound")));
			suara.start();
		} else if(soalPosition <= totalSoal) {
			suara = MediaResources.createSoundLists(this, "correctSound", 
					new Random().nextInt(res.getObtainListsCount("correctSound")));
		    suara.start();
		    imageSoal.clearColorFilter();
		    // With totalSoal at 5, rounds 1 to 4 post the next round and round 5 posts the
		    // completion dialog, each after 2000 ms.
		    if(soalPosition < totalSoal) {
				handler.postDelayed(randomRunnable, 2000);
		    } else {
		    	handler.postDelayed(completedRunnable, 2000);
		    }
		}	
	}
	
	Runnable completedRunnable = new Runnable() {
		
		@Override
		public void run() {
			// The correct-answer sound is released before the completion sound replaces it.
			suara.release();
			suara = MediaResources.createSound(getApplicationContext(), "completed_berhasil");
			suara.start();
			final Dialog popupCompleted =  new Dialog(context);
			popupCompleted.setContentView(R.layout.popup_completed);
			// The dialog cannot be cancelled, so the player must choose play again or menu.
			popupCompleted.setCancelable(false);
			popupCompleted.show();
			final Button buttonLagi = popupCompleted.findViewById(R.id.buttonLagi);
			final Button buttonMenu = popupCompleted.findViewById(R.id.buttonMenu);
			
			final ImageView imageHasil = popupCompleted.findViewById(R.id.imageHasil);
			imageHasil.setImageResource(res.getObtainListsIdentifier("iconStars", 
				new Random().nextInt(res.getObtainListsCount("iconStars"))));
				
			buttonLagi.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupCompleted.dismiss();
					// Reset to 0 because randomImages raises it to 1 for the new first round.
					soalPosition = 0;
					randomImages();
				}
			});
			buttonMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupCompleted.dismiss();
					media.release();
					finish();
				}
			});
			
		}
	};
			
	Runnable randomRunnable = new Runnable() {
		
		@Override
		public void run() {
			randomImages();
		}
	};
	
	/**
	 * Back is ignored; the player leaves through the home button or the dialog's menu button.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public boolean onDrag(View view, DragEvent dragEvent) {
		// The local state is the view passed to startDrag in onTouch, that is, the dragged choice.
		View choice = (View) dragEvent.getLocalState();
		
		switch(dragEvent.getAction()) {
			// Returning true here, through the break, keeps this layout receiving the later events
			// of the drag, including the drop.
			case DragEvent.ACTION_DRAG_STARTED:
				break;
			case DragEvent.ACTION_DRAG_LOCATION:
				break;
			case DragEvent.ACTION_DRAG_ENTERED:
				break;
			case DragEvent.ACTION_DRAG_ENDED:
				// The result is false when the drop handler returned false or the choice landed
				// elsewhere, so the hidden choice shows again; after a correct drop it stays
				// hidden.
				if(!dragEvent.getResult()) {
					choice.setVisibility(View.VISIBLE);
				}
				choice.getBackground().setAlpha(255);
			break;
			case DragEvent.ACTION_DRAG_EXITED:
			break;
			case DragEvent.ACTION_DROP:
				// Releases the previous sound before a new player is made for this drop.
				if(suara != null) suara.release();
				// choice is the local state passed to startDrag in onTouch. The tags match only when
				// it is the answer picture.
				if(choice.getTag().equals(view.getTag())) {					
					if(soalPosition <= totalSoal) {
						suara = MediaResources.createSoundLists(this, "correctSound", 
								new Random().nextInt(res.getObtainListsCount("correctSound")));
					    suara.start();
					    imageSoal.clearColorFilter();
					    if(soalPosition < totalSoal) {
							handler.postDelayed(randomRunnable, 2000);
					    } else {
					    	handler.postDelayed(completedRunnable, 2000);
					    }
					}
				} else {
					suara = MediaResources.createSoundLists(this, "wrongSound", 
						new Random().nextInt(res.getObtainListsCount("wrongSound")));
					suara.start();
					// Returning false marks the drop as failed, so DRAG_ENDED shows the choice
					// again.
					return false;
				}
			break;
			default:
				return false;
		}
		return true;
	}

	@Override
	public boolean onTouch(View src, MotionEvent motionEvent) {
		ClipData data;
		View.DragShadowBuilder dragShadowBuilder;
		
		// A drag starts on the first touch down; other touch actions are not consumed.
		if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			data = ClipData.newPlainText("", "");
			
			dragShadowBuilder = new View.DragShadowBuilder(src);
			// The source background goes transparent during the drag; DRAG_ENDED sets its alpha
			// back to 255.
			src.getBackground().setAlpha(0);
			src.startDrag(data, dragShadowBuilder, src, 0);
			// Hiding the source makes the picture look lifted out while its shadow moves.
			src.setVisibility(View.INVISIBLE);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Flips the shared music flag and swaps the icon, pausing or starting the same player.
	 */
	private void changeSound(View view) {
		appSingleton = AppSingleton.getInstance();
		if(appSingleton.isBackPlaying()) {
			((ImageView)view).setImageResource(R.drawable.edu_button_pojok_off);
			appSingleton.setBackPlay(false);
			media.pause();
		} else {
			((ImageView)view).setImageResource(R.drawable.edu_button_pojok_on);
			appSingleton.setBackPlay(true);
			media.start();
		}
	}
	
	private void checkSound(View view) {
		appSingleton = AppSingleton.getInstance();
		if(appSingleton.isBackPlaying()) {
			if(!media.isPlaying()) media.start();
			((ImageView)view).setImageResource(R.drawable.edu_button_pojok_on);
		} else {
			((ImageView)view).setImageResource(R.drawable.edu_button_pojok_off);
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
		// Catches IllegalStateException from isPlaying once the player has been released by the
		// home or menu button.
		try {
			if(media.isPlaying()) {
				media.pause();
			}
		} catch (IllegalStateException e) {			
		}
	}
}
