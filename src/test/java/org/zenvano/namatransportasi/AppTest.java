package org.zenvano.namatransportasi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.zenvano.resources.AppSingleton;

/** The host's set-up for the screens' tests, and what they read off a screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void setUpHost() {
		// every sound lasts 3 s under the Robolectric host
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// the flag lives as long as the app; each test starts the app anew
		AppSingleton.getInstance().setBackPlay(true);
	}

	/** The back key does nothing; this button closes the screen. */
	static void assertOnlyButtonLeaves(Activity activity, int button) {
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.findViewById(button).performClick();
		assertTrue(activity.isFinishing());
	}

	static MediaPlayer player(Activity activity, String field) throws Exception {
		java.lang.reflect.Field f = activity.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return (MediaPlayer) f.get(activity);
	}

	static boolean released(MediaPlayer player) {
		return shadowOf(player).getState() == ShadowMediaPlayer.State.END;
	}

	static boolean holds(TypedArray list, int id) {
		for(int i = 0; i < list.length(); i++) if(list.getResourceId(i, 0) == id) return true;
		return false;
	}

	static int soundOf(MediaPlayer player) {
		return shadowOf(player).getSourceResId();
	}

	static int imageOf(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}
}
