/*
 * Times the splash screen with the 3-second sounds set up in AppTest: the greeting plays, then the
 * theme, and the home screen opens only when the theme ends. If the user leaves and comes back,
 * the sequence carries on and still ends on the home screen, while back followed by destroy stops
 * it.
 */
package org.zenvano.namatransportasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

	@Test
	public void greetingThenThemeThenHome() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(1, shadowOf((View) activity.findViewById(R.id.imageLogo)).getAnimations().size());

		// At 3.5 s the greeting has ended, but the theme, running from 3 s to 6 s, has not.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertNull("nothing opens before the theme ends", shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		// At 6.5 s the theme has been over since 6 s, so home has started and the splash is
		// closing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(HomeActivity.class.getName(),
			shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingBeforeTheGreetingEndsHoldsOrEndsTheChain() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		controller.pause().stop();
		// A stopped splash starts nothing, however long it waits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNull("nothing opens while the user is away", shadowOf(activity).getNextStartedActivity());
		controller.restart().resume();
		// 6.5 s leaves room for two 3-second sounds plus a margin once the splash is back in
		// front.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
		assertNotNull("back on the splash, the chain goes on", shadowOf(activity).getNextStartedActivity());

		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		MediaPlayer greeting = player(activity, "media");
		// Pressing back before the greeting ends, then destroying the screen, must release the
		// greeting's player, and nothing may open afterwards.
		activity.onBackPressed();
		controller.pause().stop().destroy();
		assertTrue(released(greeting));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
