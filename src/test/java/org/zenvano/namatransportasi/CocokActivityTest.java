/*
 * Plays the matching game under Robolectric, where each picture of the gambar array is cut into
 * left, centre and right thirds that the player picks, in that order, from a scrolling list. The
 * helpers rebuild those thirds from the resources and compare pixels, so cocok and pictures must
 * be set before they run. The test checks that a right strip fills its slot, that a wrong one only
 * plays a wrong sound, that the last strip opens a popup with the whole picture, and that the
 * popup's button starts a new game.
 */
package org.zenvano.namatransportasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics give the decoded and cropped bitmaps real pixels, which every sameAs comparison
 * depends on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CocokActivityTest extends AppTest {

	private Activity cocok;
	private TypedArray pictures;

	/** Part 1, 2 or 3 of a picture: its left, centre or right third. */
	private Bitmap strip(int picture, int part) {
		Bitmap whole = BitmapFactory.decodeResource(cocok.getResources(), pictures.getResourceId(picture, 0));
		int width = whole.getWidth() / 3;
		// Integer division drops the remainder, so the right third is aligned to the right edge:
		// for a width of 100 each third is 33 wide and starts at 0, 33 and 67, and column 66 falls
		// in none.
		int x = part == 1 ? 0 : part == 2 ? width : whole.getWidth() - width;
		return Bitmap.createBitmap(whole, x, 0, width, whole.getHeight());
	}

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Checks that the list holds this part of every picture, and returns the item of the picture. */
	private ImageView listItem(int part, int picture) {
		ViewGroup list = cocok.findViewById(R.id.scrolllist);
		assertEquals(pictures.length(), list.getChildCount());
		ImageView item = null;
		for(int p = 0; p < pictures.length(); p++) {
			ImageView found = null;
			for(int i = 0; i < list.getChildCount(); i++) {
				// Every child is scanned, so if two children matched, the later one would be kept.
				if(shown((ImageView) list.getChildAt(i)).sameAs(strip(p, part))) found = (ImageView) list.getChildAt(i);
			}
			assertNotNull(found);
			if(p == picture) item = found;
		}
		return item;
	}

	private void assertPlaced(int slot, int picture, int part) {
		ImageView placed = cocok.findViewById(slot);
		assertEquals(255, placed.getImageAlpha());
		assertTrue(shown(placed).sameAs(strip(picture, part)));
	}

	@Test
	public void stripsRebuildTheChosenPicture() throws Exception {
		ActivityController<CocokActivity> controller = Robolectric.buildActivity(CocokActivity.class).setup();
		cocok = controller.get();
		pictures = cocok.getResources().obtainTypedArray(R.array.gambar);

		ImageView first = (ImageView) ((ViewGroup) cocok.findViewById(R.id.scrolllist)).getChildAt(0);
		int picture = -1;
		// The game's first item is a left strip, so matching it against every picture's left third
		// tells which picture the round is about.
		for(int p = 0; p < pictures.length(); p++) if(shown(first).sameAs(strip(p, 1))) picture = p;
		listItem(1, picture).performClick();
		assertPlaced(R.id.imageLeft, picture, 1);

		// The index wraps to 0 after the last one, which gives a different picture whenever the
		// array holds two or more: with 5 pictures, 4 becomes 0.
		int other = (picture + 1) % pictures.length();
		listItem(2, other).performClick();
		// The wrong player is read now, because the right click that follows replaces it.
		MediaPlayer wrong = player(cocok, "suara");
		assertTrue(holds(cocok.getResources().obtainTypedArray(R.array.wrongSound), soundOf(wrong)));
		assertNull(((ImageView) cocok.findViewById(R.id.imageCenter)).getDrawable());

		// After the left third is placed, the list holds centre strips, which listItem checks for
		// every picture.
		listItem(2, picture).performClick();
		assertTrue(released(wrong));
		assertPlaced(R.id.imageCenter, picture, 2);
		assertTrue(holds(cocok.getResources().obtainTypedArray(R.array.correctSound), soundOf(player(cocok, "suara"))));
		listItem(3, picture).performClick();
		assertPlaced(R.id.imageRight, picture, 3);

		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertFalse(shadowOf(popup).isCancelable());
		assertEquals(cocok.getResources().getIdentifier("completed_berhasil", "raw", cocok.getPackageName()),
			soundOf(player(cocok, "suara")));
		assertTrue(shown((ImageView) popup.findViewById(R.id.imageHasil)).sameAs(
			BitmapFactory.decodeResource(cocok.getResources(), pictures.getResourceId(picture, 0))));

		popup.findViewById(R.id.buttonLagi).performClick();
		assertFalse(popup.isShowing());
		// Running the main looper lets the work posted by the popup's button finish before the
		// screen is read again.
		shadowOf(Looper.getMainLooper()).idle();
		cocok = controller.get();
		assertNull(((ImageView) cocok.findViewById(R.id.imageLeft)).getDrawable());
		listItem(1, picture).performClick();
		assertPlaced(R.id.imageLeft, picture, 1);

		assertOnlyButtonLeaves(cocok, R.id.buttonHome);
	}
}
