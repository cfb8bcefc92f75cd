package org.lordelio.prayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's side of a run: starts the app through the manifest's launcher entry, opens the
 * screens that the app starts, and lets the main looper run while the app's tasks work.
 */
class AppHost {

	static FirstMenu launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return (FirstMenu) start(launcher);
	}

	/** Launches the app and waits for the first start's database copy to finish. */
	static FirstMenu launchInstalled() {
		FirstMenu menu = launch();
		waitUntil(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return dialog == null || !dialog.isShowing();
		});
		return menu;
	}

	/** Launches the app with its database installed and opens the part list from the menu. */
	static LordelioPart partList() {
		FirstMenu menu = launchInstalled();
		menu.asly.performClick();
		return next(menu);
	}

	/** Puts a file under PRAYER/ on external storage, as after a download, and lets the device play it. */
	static String mediaFile(String name, int durationMs) throws IOException {
		File file = playable(name, durationMs);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[] {1, 2, 3});
		return file.getPath();
	}

	/** Lets the device play PRAYER/name once it is there. */
	static File playable(String name, int durationMs) {
		File file = prayerFile(name);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new MediaInfo(durationMs, 0));
		return file;
	}

	static File prayerFile(String name) {
		return new File(Environment.getExternalStorageDirectory(), "PRAYER/" + name);
	}

	/** Opens the screen that the given one started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen was started", intent != null);
		return (T) start(intent);
	}

	static Activity start(Intent intent) {
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the cancel button of the progress dialog on screen. */
	static void pressCancel() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
	}

	/** Runs a task that the app queued, to its end, on a thread of its own as AsyncTask would. */
	static void runOnItsOwnThread(Runnable task) throws InterruptedException {
		Thread thread = new Thread(task);
		thread.start();
		thread.join();
		idle();
	}

	static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			idle();
			if (done.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
