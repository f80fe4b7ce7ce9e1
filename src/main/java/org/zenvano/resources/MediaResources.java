package org.zenvano.resources;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Makes the players for the app's sounds in res/raw.
 */
public class MediaResources {

	public static MediaPlayer createGreeting(Context context) {
		return createSound(context, "greeting");
	}

	public static MediaPlayer createTheme(Context context) {
		return createSound(context, "theme");
	}

	/** The background music, which plays for as long as its screen is open. */
	public static MediaPlayer createBackSound(Context context) {
		MediaPlayer media = createSound(context, "backsound");
		media.setLooping(true);
		return media;
	}

	/** The sound in res/raw with this name. */
	public static MediaPlayer createSound(Context context, String rawName) {
		return MediaPlayer.create(context,
			context.getResources().getIdentifier(rawName, "raw", context.getPackageName()));
	}

	/** The sound at this index of the array with this name. */
	public static MediaPlayer createSoundLists(Context context, String list, int index) {
		return MediaPlayer.create(context, new ApplicationResources(context).getObtainListsIdentifier(list, index));
	}
}
