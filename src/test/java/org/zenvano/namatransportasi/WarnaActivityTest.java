/*
 * Paints on the colouring screen through touch events and reads the pixels back, so it needs
 * native graphics. It covers choosing a page, painting in a palette colour, erasing down to the
 * page, brush widths after the eraser is left, and the confirm dialogs for starting anew and for
 * saving. A second test shows that when the music flag is off, the screen releases its player at
 * once.
 */
package org.zenvano.namatransportasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.zenvano.resources.AppSingleton;
import org.zenvano.views.DrawingView;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WarnaActivityTest extends AppTest {

	private WarnaActivity warna;
	private DrawingView drawing;

	private void stroke(float y) {
		// The stroke runs level across the middle half of the view at height y: a down, a move and
		// an up, where the last two each draw a segment.
		float[][] points = {{drawing.getWidth() / 4f, y}, {drawing.getWidth() / 2f, y}, {drawing.getWidth() * 3 / 4f, y}};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for(int i = 0; i < 3; i++) {
			drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], points[i][0], points[i][1], 0));
		}
	}

	private int pixel(float y) {
		Bitmap shown = Bitmap.createBitmap(drawing.getWidth(), drawing.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing the whole view puts the page background under the painting, so an erased pixel
		// reads as the page's colour.
		drawing.draw(new Canvas(shown));
		return shown.getPixel(drawing.getWidth() / 2, (int) y);
	}

	private void pickSize(int button, int size) {
		warna.findViewById(button).performClick();
		ShadowDialog.getLatestDialog().findViewById(size).performClick();
	}

	private void answer(int button, int which) {
		warna.findViewById(button).performClick();
		// Idling after the button press lets any work the dialog posts run before the next check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void paintEraseStartAnewAndSave() {
		warna = Robolectric.buildActivity(WarnaActivity.class).setup().get();
		drawing = warna.findViewById(R.id.drawing);
		Dialog chooser = ShadowDialog.getLatestDialog();
		// The page chooser opens at start and can't be dismissed without a choice.
		assertFalse(shadowOf(chooser).isCancelable());
		ViewGroup pages = chooser.findViewById(R.id.scrollviewLists);
		assertEquals(warna.getResources().obtainTypedArray(R.array.colorpages).length(), pages.getChildCount());
		pages.getChildAt(1).performClick();
		assertFalse(chooser.isShowing());
		assertEquals(warna.getResources().obtainTypedArray(R.array.colorpages).getResourceId(1, 0),
			shadowOf(drawing.getBackground()).getCreatedFromResId());
		// Taken before any painting, this is the page's own colour at the middle, which erasing
		// must bring back.
		int page = pixel(drawing.getHeight() / 2f);

		ViewGroup palette = warna.findViewById(R.id.paint_colors);
		View red = palette.getChildAt(1);
		red.performClick();
		assertEquals(R.drawable.paint_pressed, imageOf(red));
		// Only the picked swatch shows the pressed image, and the first swatch loses it.
		assertEquals(R.drawable.paint, imageOf(palette.getChildAt(0)));
		float y = drawing.getHeight() / 2f;
		stroke(y);
		// Each swatch's tag holds the colour string that the brush paints with.
		assertEquals(Color.parseColor((String) red.getTag()), pixel(y));

		pickSize(R.id.erase_btn, R.id.xlarge_brush);
		stroke(y);
		assertEquals(page, pixel(y));

		// leaving the eraser draws again at the drawing size, medium
		View blue = palette.getChildAt(5);
		blue.performClick();
		// The medium width in dp times the density gives pixels, and half of that is the line's
		// radius: with a size of 20 and a density of 1.5, the line reaches 15 px on each side of
		// y.
		float radius = warna.getResources().getInteger(R.integer.medium_size) / 2f
			* warna.getResources().getDisplayMetrics().density;
		stroke(y);
		assertEquals(Color.parseColor((String) blue.getTag()), pixel(y + radius * 0.8f));
		// Points at 0.8 and 1.3 of the radius fall inside and outside the medium line, which
		// proves the width came back from xlarge.
		assertNotEquals(Color.parseColor((String) blue.getTag()), pixel(y + radius * 1.3f));
		pickSize(R.id.draw_btn, R.id.xsmall_brush);
		stroke(y + 4 * radius);
		assertEquals(Color.parseColor((String) blue.getTag()), pixel(y + 4 * radius));
		// The extra-small line, drawn 4 radii lower, must not reach 0.8 of the medium radius from
		// its centre.
		assertNotEquals(Color.parseColor((String) blue.getTag()), pixel(y + radius * 4.8f));

		// Declining the new-page dialog keeps the painting.
		answer(R.id.new_btn, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Color.parseColor((String) blue.getTag()), pixel(y));
		answer(R.id.save_btn, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Gambar telah tersimpan ke galeri kamu!", ShadowToast.getTextOfLatestToast());
		answer(R.id.new_btn, DialogInterface.BUTTON_POSITIVE);
		// Confirming clears the painting down to the page and reopens the page chooser, which is
		// not an alert dialog.
		assertEquals(page, pixel(y));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

		assertOnlyButtonLeaves(warna, R.id.home_btn);
	}

	@Test
	public void musicOffReleasesThePlayer() throws Exception {
		AppSingleton.getInstance().setBackPlay(false);
		WarnaActivity warna = Robolectric.buildActivity(WarnaActivity.class).setup().get();
		// With the flag off before the screen opens, its music player is already released by the
		// end of setup.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(warna, "media")).getState());
	}
}
