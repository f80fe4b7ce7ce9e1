/*
 * Plays five rounds of the guessing game by sending the touch and drag events a user makes when
 * dragging a choice onto the silhouette. It checks that three distinct choices are offered, that a
 * wrong drop only plays a wrong sound, and that a right drop plays a right sound, hides the choice
 * and lifts the silhouette's filter. After the fifth round a popup with a star icon appears, its
 * button starts over at round 1, and leaving early must keep a late popup from opening.
 */
package org.zenvano.namatransportasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

public class TebakActivityTest extends AppTest {

	private TebakActivity tebak;

	/**
	 * Sends the event to the question layout with the dragged view as local state; the return is
	 * whether the layout handled it, which for a drop means it accepted the answer.
	 */
	private boolean dispatch(int action, View dragged, boolean result) {
		return tebak.findViewById(R.id.layoutSoal).dispatchDragEvent(DragEventBuilder.newBuilder()
			.setAction(action).setLocalState(dragged).setResult(result).build());
	}

	/** Drags a choice onto the silhouette; the drop's answer is the drag's result. */
	private void dragOntoSilhouette(View choice) {
		// The touch starts the drag, which hides the choice and makes its background transparent
		// until the drag ends.
		choice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.INVISIBLE, choice.getVisibility());
		assertEquals(0, choice.getBackground().getAlpha());
		dispatch(DragEvent.ACTION_DRAG_STARTED, choice, false);
		// The layout's answer to the drop is passed on as the result of the drag's end, as the
		// platform does.
		boolean accepted = dispatch(DragEvent.ACTION_DROP, choice, false);
		dispatch(DragEvent.ACTION_DRAG_ENDED, choice, accepted);
		assertEquals(255, choice.getBackground().getAlpha());
	}

	private View choice(boolean right) {
		// The layout's tag names the right answer, and a choice is right when its own tag equals
		// it.
		Object answer = tebak.findViewById(R.id.layoutSoal).getTag();
		for(int id : new int[] {R.id.imageChoice1, R.id.imageChoice2, R.id.imageChoice3}) {
			View choice = tebak.findViewById(id);
			if(choice.getTag().equals(answer) == right) return choice;
		}
		throw new AssertionError();
	}

	@Test
	public void fiveRoundsThenThePopupAndAnotherGame() throws Exception {
		tebak = Robolectric.buildActivity(TebakActivity.class).setup().get();
		TypedArray pictures = tebak.getResources().obtainTypedArray(R.array.gambar);
		ImageView silhouette = tebak.findViewById(R.id.imageSoal);

		for(int round = 1; round <= 5; round++) {
			Set<Object> shown = new HashSet<Object>();
			for(int id : new int[] {R.id.imageChoice1, R.id.imageChoice2, R.id.imageChoice3}) {
				assertEquals(View.VISIBLE, tebak.findViewById(id).getVisibility());
				shown.add(tebak.findViewById(id).getTag());
			}
			// Three tags in the set mean that no choice repeats within a round.
			assertEquals(3, shown.size());
			assertNotNull(silhouette.getColorFilter());
			String answer = (String) tebak.findViewById(R.id.layoutSoal).getTag();
			// The characters after the first four of the answer tag parse as an index into the
			// gambar array, and the silhouette must show that picture.
			assertEquals(pictures.getResourceId(Integer.parseInt(answer.substring(4)), 0), imageOf(silhouette));

			if(round == 1) {
				View wrong = choice(false);
				dragOntoSilhouette(wrong);
				assertTrue(holds(tebak.getResources().obtainTypedArray(R.array.wrongSound), soundOf(player(tebak, "suara"))));
				// A wrong choice comes back into view, and the silhouette stays filtered.
				assertEquals(View.VISIBLE, wrong.getVisibility());
				assertNotNull(silhouette.getColorFilter());
			}
			MediaPlayer before = player(tebak, "suara");
			View right = choice(true);
			dragOntoSilhouette(right);
			assertTrue(released(before));
			assertTrue(holds(tebak.getResources().obtainTypedArray(R.array.correctSound), soundOf(player(tebak, "suara"))));
			assertEquals(View.INVISIBLE, right.getVisibility());
			assertNull(silhouette.getColorFilter());
			// Two seconds let the delayed next round appear, or the popup after round five.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}

		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertFalse(shadowOf(popup).isCancelable());
		assertEquals(tebak.getResources().getIdentifier("completed_berhasil", "raw", tebak.getPackageName()),
			soundOf(player(tebak, "suara")));
		assertTrue(holds(tebak.getResources().obtainTypedArray(R.array.iconStars),
			imageOf(popup.findViewById(R.id.imageHasil))));

		popup.findViewById(R.id.buttonLagi).performClick();
		assertFalse(popup.isShowing());
		java.lang.reflect.Field round = TebakActivity.class.getDeclaredField("soalPosition");
		round.setAccessible(true);
		// soalPosition is read by reflection, and a value of 1 means the game restarted at the
		// first round.
		assertEquals(1, round.getInt(tebak));
		assertNotNull(silhouette.getColorFilter());
		assertEquals(View.VISIBLE, choice(true).getVisibility());

		// home within 2 s of the last right answer: no popup opens after the screen is gone
		for(int left = 5; left > 0; left--) {
			dragOntoSilhouette(choice(true));
			// Time passes only after the first four answers, so Home is pressed at once after the
			// fifth.
			if(left > 1) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		assertOnlyButtonLeaves(tebak, R.id.buttonHome);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The latest dialog is still the first popup, so the delayed popup was dropped along with
		// the screen.
		assertSame(popup, ShadowDialog.getLatestDialog());
	}
}
