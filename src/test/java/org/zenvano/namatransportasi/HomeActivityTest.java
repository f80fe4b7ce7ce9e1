/*
 * Drives the home screen's menu and the buttons that several screens share. The tests check that
 * each menu button starts its game, that the music switch sets one flag that every screen reads,
 * that the rate button opens the store address from the resources, and that each screen except the
 * splash adds exactly one banner.
 */
package org.zenvano.namatransportasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HomeActivityTest extends AppTest {

	@Test
	public void menuOpensEachGameThenExitFinishes() throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		int[] buttons = {R.id.buttonWarna, R.id.buttonBelajar, R.id.buttonTebak, R.id.buttonCocok};
		Class<?>[] games = {WarnaActivity.class, GambarActivity.class, TebakActivity.class, CocokActivity.class};
		for(int i = 0; i < buttons.length; i++) {
			View button = home.findViewById(buttons[i]);
			// Each menu button runs one animation while the home music plays.
			assertEquals(1, shadowOf(button).getAnimations().size());
			assertTrue(player(home, "media").isPlaying());
			button.performClick();
			// getNextStartedActivity takes the intent off the queue, so each pass sees only the
			// activity that its own button started.
			assertEquals(games[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			// Warna keeps the music; the other games pause it
			assertEquals(buttons[i] == R.id.buttonWarna, player(home, "media").isPlaying());
			// The next pass asserts that the music plays again, which this pause and resume must
			// bring about.
			controller.pause().resume();
		}
		assertOnlyButtonLeaves(home, R.id.buttonExit);
	}

	@Test
	public void musicSwitchIsOneForAllScreens() throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		home.findViewById(R.id.buttonSound).performClick();
		// The icon follows the flag, showing off after one click and on after the next.
		assertEquals(R.drawable.edu_button_pojok_off, imageOf(home.findViewById(R.id.buttonSound)));
		assertFalse(player(home, "media").isPlaying());
		controller.pause();

		GambarActivity gambar = Robolectric.buildActivity(GambarActivity.class).setup().get();
		// A new screen reads the shared flag when it opens, so Gambar starts silent.
		assertFalse(player(gambar, "media").isPlaying());
		assertEquals(R.drawable.edu_button_pojok_off, imageOf(gambar.findViewById(R.id.buttonSound)));
		gambar.findViewById(R.id.buttonSound).performClick();
		assertTrue(player(gambar, "media").isPlaying());
		assertEquals(R.drawable.edu_button_pojok_on, imageOf(gambar.findViewById(R.id.buttonSound)));

		// When Home comes back to the front, it picks up the flag that Gambar turned on.
		controller.resume();
		assertTrue(player(home, "media").isPlaying());
		assertEquals(R.drawable.edu_button_pojok_on, imageOf(home.findViewById(R.id.buttonSound)));
	}

	@Test
	public void rateOpensTheStorePage() {
		Uri store = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.appStoreURI));
		for(Class<? extends Activity> screen : new Class[] {HomeActivity.class, GambarActivity.class,
				TebakActivity.class, CocokActivity.class}) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			activity.findViewById(R.id.buttonRate).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			// The store page opens as a view intent on the address held in appStoreURI.
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(store, intent.getData());
		}
	}

	@Test
	public void everyScreenButTheSplashGetsABanner() {
		for(Class<? extends Activity> screen : new Class[] {HomeActivity.class, GambarActivity.class,
				TebakActivity.class, CocokActivity.class, WarnaActivity.class}) {
			LinearLayout ads = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.adLayout);
			// Exactly one child, an AdView, means that each screen adds the banner once.
			assertEquals(1, ads.getChildCount());
			assertTrue(ads.getChildAt(0) instanceof AdView);
		}
		// the 1st and 5th click load an interstitial
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// No assertion follows, so these five clicks, which also flip the music five times, only
		// need to run without throwing.
		for(int click = 0; click < 5; click++) home.findViewById(R.id.buttonSound).performClick();
	}
}
