/*
 * Splash screen that animates the logo while two clips play in turn, then opens HomeActivity and
 * finishes. The media field is reassigned inside the first completion listener, so the lifecycle
 * methods always act on whichever player is current.
 */
package org.zenvano.namatransportasi;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import org.zenvano.resources.MediaResources;

public class MainActivity extends Activity {

	private MediaPlayer media;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
		
		ImageView imageLogo = findViewById(R.id.imageLogo);
		imageLogo.startAnimation(anim);
		
		media = MediaResources.createGreeting(this);
		media.start();
		
		// greeting, then theme song, then the home screen
		media.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			@Override
			public void onCompletion(MediaPlayer mp) {
				// The greeting player is released before the field points at the theme player.
				media.release();
				
				media = MediaResources.createTheme(getApplicationContext());
				media.start();
				
				media.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
					@Override
					public void onCompletion(MediaPlayer mp) {
						media.release();
						
						startActivity(new Intent(MainActivity.this, HomeActivity.class));
						finish();
					}
				});
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// start throws IllegalStateException once the last clip has been released; the catch
			// keeps a resume at that point from crashing.
			media.start();
		} catch(IllegalStateException e) {}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if(media.isPlaying()) media.pause();
		} catch(IllegalStateException e) {}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		media.release();
	}
}
