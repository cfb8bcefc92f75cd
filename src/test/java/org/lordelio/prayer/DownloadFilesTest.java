/*
 * Checks that tapping a tile or button whose file is missing asks for write permission, downloads
 * the file over HTTP from a local server, and only then opens the screen. Before each test,
 * startHost runs MediaHost on a free loopback port over a fresh temporary folder and points the
 * JVM's HTTP proxy at it. stopHost clears the proxy and stops the server after each test. serve
 * fills that folder, grant and answer reply to the app's permission request, and download waits
 * for the file and the next screen.
 */
package org.lordelio.prayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mediahost.MediaHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Downloads of missing files from the media host's stand-in, on a free port of 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFilesTest {
	/**
	 * Passed back with each permission answer; its one entry lines up with the one-element result
	 * array in answer.
	 */
	static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * JUnit gives each test an empty folder and deletes it afterwards, so a file is served only if
	 * that test called serve.
	 */
	@Rule
	public TemporaryFolder served = new TemporaryFolder();
	HttpServer host;

	@Before
	public void startHost() throws Exception {
		// Port 0 lets the system pick a free port, and the chosen port is read back from the
		// server's address on the next line.
		host = MediaHost.start(0, served.getRoot());
		// The app keeps its own media URL, and the JVM's proxy properties send its plain-HTTP
		// requests here instead; MediaHost answers by the request path alone.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(host.getAddress().getPort()));
	}

	@After
	public void stopHost() {
		// Cleared before stopping so later tests in the same JVM do not send requests to a closed
		// port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		host.stop(0);
	}

	@Test
	public void missingSoundOfATileIsDownloadedThenThePartOpens() throws Exception {
		// The sound is only served, not on storage, so the tap has to download it; playable
		// registers a 20 s duration for its path so the player can prepare it once it lands.
		byte[] sound = serve("part01.mp3");
		AppHost.playable("part01.mp3", 20000);
		LordelioPart list = AppHost.partList();
		// Tile ids match part ids, so tile 1 is the first part; its download asks permission with
		// request code 2.
		list.findViewById(1).performClick();
		LordelioInside inside = download(list, 2, "part01.mp3", sound);
		assertEquals("1", inside.idpart);
		assertTrue(inside.mp.isPlaying());
	}

	@Test
	public void listenAndVideoButtonsAndTheVideoTileDownloadTheirFiles() throws Exception {
		byte[] listen = serve("listen01.mp3");
		byte[] video = serve("salat.mp4");
		// part01.mp3 is already on storage, so tile 1 opens the part screen with no download and
		// the buttons are reached directly.
		AppHost.mediaFile("part01.mp3", 20000);
		LordelioPart list = AppHost.partList();
		list.findViewById(1).performClick();
		LordelioInside inside = AppHost.next(list);
		inside.listenb.performClick();
		// The listen button downloads with request code 2 and the video button with code 1.
		assertTrue(download(inside, 2, "listen01.mp3", listen) instanceof ListenPart);
		list.findViewById(1).performClick();
		inside = AppHost.next(list);
		inside.videob.performClick();
		assertTrue(download(inside, 1, "salat.mp4", video) instanceof VideoSalat);
		// Deleted so tile 17, the whole-prayer video tile, has to download the same file again.
		AppHost.prayerFile("salat.mp4").delete();
		list.findViewById(17).performClick();
		VideoSalat whole = download(list, 1, "salat.mp4", video);
		assertEquals("17", whole.idpart);
	}

	@Test
	public void cancelDeletesThePartialFileAndOpensNothing() throws Exception {
		serve("part01.mp3");
		List<Runnable> queued = new ArrayList<>();
		LordelioPart list = AppHost.partList();
		// Overridden only after partList, so the database copy at launch still ran; from here each
		// AsyncTask body is held in queued instead of running.
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		list.findViewById(1).performClick();
		grant(list, 2);
		// The flag stays true after cancel because the task body has not run yet; only the task
		// itself clears it.
		AppHost.pressCancel();
		assertTrue(LordelioInside.downloadstatus);
		// Running the held task after cancel must delete its partial file, reset the flag and
		// start no screen.
		AppHost.runOnItsOwnThread(queued.get(0));
		assertFalse(AppHost.prayerFile("part01.mp3").exists());
		assertFalse(LordelioInside.downloadstatus);
		assertNull(shadowOf(list).peekNextStartedActivity());
	}

	@Test
	public void noNetworkOrARefusedPermissionFetchesNothing() throws Exception {
		serve("part01.mp3");
		LordelioPart list = AppHost.partList();
		ConnectivityManager network = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo up = network.getActiveNetworkInfo();
		// A null active network makes the app see no connection; the saved value is restored for
		// the second half.
		shadowOf(network).setActiveNetworkInfo(null);
		list.findViewById(1).performClick();
		assertEquals("يجب الإتصال بالإنترنت لتنزيل الصوتيات", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getLastRequestedPermission());

		shadowOf(network).setActiveNetworkInfo(up);
		list.findViewById(1).performClick();
		// A refused permission must show its toast and start no download.
		answer(list, 2, PackageManager.PERMISSION_DENIED);
		assertEquals("Permission denied to write your External storage", ShadowToast.getTextOfLatestToast());
		AppHost.idle();
		assertFalse(AppHost.prayerFile("part01.mp3").exists());
		assertNull(shadowOf(list).peekNextStartedActivity());
	}

	@Test
	public void aFileTheHostDoesNotHaveOpensNothing() throws Exception {
		// Nothing is served, so the host answers 404 for part01.mp3.
		LordelioPart list = AppHost.partList();
		list.findViewById(1).performClick();
		grant(list, 2);
		// The failed download closes the progress dialog; waiting for that means the task has
		// finished before the checks.
		AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("تعذر تنزيل الملف", ShadowToast.getTextOfLatestToast());
		assertFalse(AppHost.prayerFile("part01.mp3").exists());
		assertNull(shadowOf(list).peekNextStartedActivity());
	}

	/**
	 * Seeding with the name's hash makes the 5000 bytes the same for a given name on every run.
	 */
	private byte[] serve(String name) throws Exception {
		byte[] bytes = new byte[5000];
		new Random(name.hashCode()).nextBytes(bytes);
		Files.write(new File(served.getRoot(), name).toPath(), bytes);
		return bytes;
	}

	/**
	 * The host's answer to the app's permission request: checks its code and grants it. An activity
	 * takes one answer given this way, so each request comes from a newly opened screen.
	 */
	private static void grant(Activity activity, int code) {
		answer(activity, code, PackageManager.PERMISSION_GRANTED);
	}

	private static void answer(Activity activity, int code, int result) {
		// Robolectric records a permission request as a started activity with this action; taking
		// it here leaves the next started activity free for the screen opened after the download.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals(code, shadowOf(activity).getLastRequestedPermission().requestCode);
		activity.onRequestPermissionsResult(code, WRITE, new int[] {result});
	}

	/** Grants the request, then checks that the progress dialog shows and the served file lands before the next screen opens. */
	private static <T extends Activity> T download(Activity from, int code, String name, byte[] served) throws Exception {
		grant(from, code);
		// The latest dialog is the progress dialog that the grant just opened.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("الرجاء الانتظار لحين تنزيل الملف", shadowOf(progress).getMessage());
		// The download runs off the main thread, so this polls every 10 ms for up to 30 s until
		// the next screen has been started.
		AppHost.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		// The whole file must match what was served, byte for byte.
		assertArrayEquals(served, Files.readAllBytes(AppHost.prayerFile(name).toPath()));
		return AppHost.next(from);
	}
}
