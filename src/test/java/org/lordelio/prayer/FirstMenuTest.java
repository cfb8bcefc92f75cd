/*
 * Covers the first menu: the first start copies the database (17 parts, the 17th being the whole
 * prayer), its buttons open the part list and two HTML screens, and cancelling the copy removes
 * the partial database and resets FirstMenu.checkdatabase.
 */
package org.lordelio.prayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FirstMenuTest {

	@Test
	public void firstStartInstallsTheDatabase() throws Exception {
		FirstMenu menu = AppHost.launchInstalled();
		// open() returns the helper itself, so it can be chained from the constructor.
		SqliteLordelio db = new SqliteLordelio(menu).open();
		assertEquals(17, db.getProfilesCount("alsalatmenu"));
		assertEquals("الصلاة كاملة", db.getOneRaw("alsalatmenu", new String[] {"title"}, "_id=17", null));
		db.close();
	}

	@Test
	public void buttonsOpenThePartsAboutAndContactScreens() {
		FirstMenu menu = AppHost.launchInstalled();
		menu.asly.performClick();
		assertTrue(AppHost.next(menu) instanceof LordelioPart);
		menu.aboutmash.performClick();
		AboutMashrooa about = AppHost.next(menu);
		assertTrue(shadowOf(about.textV).getLastLoadDataWithBaseURL().data.contains("تَعريفٌ بالمشروع"));
		menu.contact.performClick();
		SocialMediaP contact = AppHost.next(menu);
		String page = shadowOf(contact.textV).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("file:///android_asset/social/telegram.png"));
		assertTrue(page.contains("<a href='tel:55501001'>55501001</a>"));
	}

	@Test
	public void cancelDeletesThePartialCopyAndResetsTheFlag() throws Exception {
		List<Runnable> queued = new ArrayList<>();
		// Set before launch, so the copy task is held in queued and the cancel below comes before
		// any copying.
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		FirstMenu menu = AppHost.launch();
		AppHost.pressCancel();
		// Still true after cancel; only the held task clears the flag when it runs.
		assertTrue(FirstMenu.checkdatabase);
		AppHost.runOnItsOwnThread(queued.get(0));
		assertFalse(menu.getDatabasePath("salatdb").exists());
		assertFalse(FirstMenu.checkdatabase);
	}
}
