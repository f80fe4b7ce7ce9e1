/*
 * Steps through the learning screen's vehicles with Next and Prev and checks that the picture, the
 * padded name and the spoken name always belong to the same vehicle. A tap on the picture then
 * swaps the spoken name for the vehicle's effect sound.
 */
package org.zenvano.namatransportasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GambarActivityTest extends AppTest {

	private GambarActivity gambar;

	/** The vehicle on show, after checking that its name and spoken name are its own. */
	private int shown() throws Exception {
		Resources r = gambar.getResources();
		TypedArray pictures = r.obtainTypedArray(R.array.gambar);
		TypedArray sounds = r.obtainTypedArray(R.array.gambarSound);
		int picture = imageOf(gambar.findViewById(R.id.gambarTransportasi));
		for(int k = 0; k < pictures.length(); k++) {
			// The picture, name and sound arrays are parallel, so the index of the picture also
			// picks the name and the sound.
			if(pictures.getResourceId(k, 0) != picture) continue;
			assertEquals("    " + r.getStringArray(R.array.gambarText)[k] + "    ",
				((TextView) gambar.findViewById(R.id.namaTransportasi)).getText().toString());
			assertEquals(sounds.getResourceId(k, 0), soundOf(player(gambar, "suara")));
			return k;
		}
		throw new AssertionError("no vehicle has this picture");
	}

	@Test
	public void nextAndPrevShowEveryVehicleWithItsNameAndSound() throws Exception {
		gambar = Robolectric.buildActivity(GambarActivity.class).setup().get();
		int total = gambar.getResources().getStringArray(R.array.gambarText).length;
		List<Integer> order = new ArrayList<Integer>();
		for(int press = 0; press < total; press++) {
			order.add(shown());
			gambar.findViewById(R.id.buttonNext).performClick();
		}
		// Distinct indexes after total presses mean that Next shows each vehicle once per cycle.
		assertEquals(total, new HashSet<Integer>(order).size());
		// After total presses, Next has wrapped round to the first vehicle.
		assertEquals(order.get(0).intValue(), shown());
		// Prev goes back the same way round, past the first index to the last
		for(int press = 1; press <= total; press++) {
			gambar.findViewById(R.id.buttonPrev).performClick();
			// With 4 vehicles, press 1 expects order[3] and press 4 expects order[0].
			assertEquals(order.get((total - press) % total).intValue(), shown());
		}

		int vehicle = shown();
		MediaPlayer name = player(gambar, "suara");
		gambar.findViewById(R.id.gambarTransportasi).performClick();
		// The tap releases the name's player, and the effect plays in a new one.
		assertTrue(released(name));
		assertEquals(gambar.getResources().obtainTypedArray(R.array.gambarEffect).getResourceId(vehicle, 0),
			soundOf(player(gambar, "suara")));
		assertTrue(player(gambar, "suara").isPlaying());

		assertOnlyButtonLeaves(gambar, R.id.buttonHome);
	}
}
