package org.lordelio.prayer;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host: launches FirstMenu through the manifest's launcher
 * entry, lets the first start install the database, then opens the part list. Run it with
 * {@code mvn test -Dtest=LaunchApp}; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void start() {
		LordelioPart part = AppHost.partList();
		System.out.println("database installed at " + part.getDatabasePath(copyDB.dbname));
		int tiles = 0;
		for (int row = 0; row < part.mainl.getChildCount(); row++) {
			LinearLayout cells = (LinearLayout) part.mainl.getChildAt(row);
			for (int cell = 0; cell < cells.getChildCount(); cell++) {
				tiles += cells.getChildAt(cell).getId() > 0 ? 1 : 0;
			}
		}
		System.out.println("part list shows " + tiles + " tiles");
		assertEquals(17, tiles);
	}
}
