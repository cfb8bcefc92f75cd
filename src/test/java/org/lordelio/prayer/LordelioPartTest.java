/*
 * Checks how the part list lays out its tiles: 17 image tiles, ids 1 to 17 in order, three to a
 * row over six rows, each showing drawable part<id>, with the last row holding part 16, the video
 * tile and one blank cell.
 */
package org.lordelio.prayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LordelioPartTest {

	@Test
	public void oneTilePerPartThreeToARowWithABlankCellBesideTheVideo() {
		LordelioPart part = AppHost.partList();
		assertEquals(6, part.mainl.getChildCount());
		for (int row = 0; row < 6; row++) {
			LinearLayout tiles = (LinearLayout) part.mainl.getChildAt(row);
			assertEquals(3, tiles.getChildCount());
			// The bound skips the blank cell: in row 5, cell 2 gives 5 * 3 + 2 = 17, which is not
			// below 17.
			for (int cell = 0; cell < 3 && row * 3 + cell < 17; cell++) {
				ImageView tile = (ImageView) tiles.getChildAt(cell);
				assertEquals(row * 3 + cell + 1, tile.getId());
				assertEquals(part.getResources().getIdentifier("part" + tile.getId(), "drawable", part.getPackageName()),
						shadowOf(tile.getDrawable()).getCreatedFromResId());
			}
		}
		LinearLayout last = (LinearLayout) part.mainl.getChildAt(5);
		// Each tile's tag names the file it plays; the last row holds part 16 and the whole-prayer
		// video.
		assertEquals("part16.mp3", last.getChildAt(0).getTag());
		assertEquals("salat.mp4", last.getChildAt(1).getTag());
		// The filler cell has neither an id nor a tag.
		assertEquals(View.NO_ID, last.getChildAt(2).getId());
		assertNull(last.getChildAt(2).getTag());
	}
}
