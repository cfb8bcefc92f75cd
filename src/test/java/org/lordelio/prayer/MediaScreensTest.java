/*
 * Drives the player screens through the app's own taps: a part screen with its sound, the listen
 * screen, the video screen, and their back buttons. It also covers the cases without a file or a
 * database row and the pause and release of the player on leaving and closing. checkControls walks
 * the shared play, skip and seek controls against a 20 s file, and timerRules checks the time and
 * percent helpers on fixed numbers.
 */
package org.lordelio.prayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

	@Test
	public void partTileOpensThePartAndPlaysItsSound() throws Exception {
		// Writes a 3-byte file and registers a 20 s duration for it, so the shadow player prepares
		// and plays it as a 20 s sound.
		AppHost.mediaFile("part01.mp3", 20000);
		LordelioPart list = AppHost.partList();
		list.findViewById(1).performClick();
		LordelioInside inside = AppHost.next(list);
		assertEquals("قسم النية", inside.partname.getText().toString());
		assertTrue(shadowOf((WebView) inside.findViewById(R.id.webtext)).getLastLoadDataWithBaseURL().data.contains("يقصد المصلي بقلبه"));
		// The first half shows the total, 20 s, from the registered duration.
		assertEquals("0:20/ 00:00", inside.duration.getText().toString());
		checkControls(inside.mp, inside.playpause, inside.backw, inside.forw, inside.sb);
		inside.goback.performClick();
		assertTrue(inside.isFinishing());
		// Going back finishes this screen and starts the part list again.
		assertTrue(AppHost.next(inside) instanceof LordelioPart);
	}

	@Test
	public void partWithoutItsSoundSaysFileNotFound() {
		AppHost.launchInstalled();
		// Part 2's sound was never put on storage.
		AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LordelioInside.class).putExtra("id", "2"));
		assertEquals("file not found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listenScreenWithoutItsSoundIgnoresThePlayerControls() {
		AppHost.launchInstalled();
		// With no sound the player stays null, and the control presses must neither throw nor
		// create one.
		ListenPart listen = (ListenPart) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ListenPart.class).putExtra("id", "2"));
		press(listen.playpause);
		press(listen.backw);
		press(listen.forw);
		assertNull(listen.mp);
	}

	@Test
	public void videoScreenForAnIdWithoutARowCloses() {
		AppHost.launchInstalled();
		// No row has id 99, so the screen finishes itself during setup.
		assertTrue(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), VideoSalat.class).putExtra("id", "99")).isFinishing());
	}

	@Test
	public void playerScreensPauseWhenLeftAndReleaseThePlayerWhenClosed() throws Exception {
		AppHost.mediaFile("part01.mp3", 20000);
		AppHost.mediaFile("listen01.mp3", 20000);
		AppHost.launchInstalled();
		ActivityController<ListenPart> listen = Robolectric.buildActivity(ListenPart.class, new Intent(RuntimeEnvironment.getApplication(), ListenPart.class).putExtra("id", "1")).setup();
		// After setup starts playback, a pause and resume leave the player paused, as the
		// assertion below requires.
		listen.pause().resume();
		AppHost.idle();
		MediaPlayer mp = listen.get().mp;
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(mp).getState());
		press(listen.get().playpause);
		assertTrue(mp.isPlaying());
		// Closing the screen must release the player, reaching the END state, and remove the
		// pending progress update.
		listen.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
		assertFalse(listen.get().handler.hasCallbacks(listen.get().updateprogress));
		ActivityController<LordelioInside> inside = Robolectric.buildActivity(LordelioInside.class, new Intent(RuntimeEnvironment.getApplication(), LordelioInside.class).putExtra("id", "1")).setup();
		inside.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(inside.get().mp).getState());
		assertFalse(inside.get().handler.hasCallbacks(inside.get().updateprogress));
	}

	@Test
	public void listenButtonOpensTheWordsAndPlaysThem() throws Exception {
		AppHost.mediaFile("part01.mp3", 20000);
		AppHost.mediaFile("listen01.mp3", 20000);
		LordelioPart list = AppHost.partList();
		list.findViewById(1).performClick();
		LordelioInside inside = AppHost.next(list);
		inside.listenb.performClick();
		ListenPart listen = AppHost.next(inside);
		assertEquals("قسم النية", listen.partnameL.getText().toString());
		assertTrue(shadowOf(listen.wv).getLastLoadDataWithBaseURL().data.contains("أصلي صلاة الصبح"));
		checkControls(listen.mp, listen.playpause, listen.backw, listen.forw, listen.sb);
	}

	@Test
	public void videoTileAndVideoButtonPlayTheVideo() throws Exception {
		String path = AppHost.mediaFile("salat.mp4", 60000);
		AppHost.mediaFile("part01.mp3", 20000);
		LordelioPart list = AppHost.partList();
		list.findViewById(17).performClick();
		VideoSalat video = AppHost.next(list);
		assertEquals("قسم الصلاة كاملة", video.partnameV.getText().toString());
		ShadowVideoView view = shadowOf((VideoView) video.findViewById(R.id.VView));
		assertEquals(path, view.getVideoURIString());
		assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
		video.goback.performClick();
		assertTrue(AppHost.next(video) instanceof LordelioPart);

		list.findViewById(1).performClick();
		LordelioInside inside = AppHost.next(list);
		inside.videob.performClick();
		video = AppHost.next(inside);
		assertEquals("قسم النية", video.partnameV.getText().toString());
		assertEquals(path, shadowOf((VideoView) video.findViewById(R.id.VView)).getVideoURIString());
	}

	@Test
	public void timerRules() {
		LordelioInside inside = new LordelioInside();
		ListenPart listen = new ListenPart();
		// Both screens give the same results; the percent is a whole number, so 90500 of 180000
		// (50.3%) gives 50, and 500 of 900 gives 0.
		assertEquals(50, inside.getProgressPercentage(90500, 180000));
		assertEquals(50, listen.getProgressPercentage(90500, 180000));
		assertEquals(0, inside.getProgressPercentage(500, 900));
		assertEquals(0, listen.getProgressPercentage(500, 900));
		// 3725000 ms is 1 h 2 min 5 s: hours and minutes unpadded, seconds padded to two digits;
		// below an hour, as with 65000 ms, the hour part is left out.
		assertEquals("1:2:05", inside.milliSecondsToTimer(3725000));
		assertEquals("1:2:05", listen.milliSecondsToTimer(3725000));
		assertEquals("1:05", inside.milliSecondsToTimer(65000));
		assertEquals("1:05", listen.milliSecondsToTimer(65000));
		// 50% of 185400 ms gives 92000, a whole number of seconds: 185 whole seconds halved comes
		// to 92.
		assertEquals(92000, inside.progressToTimer(50, 185400));
		assertEquals(92000, listen.progressToTimer(50, 185400));
	}

	/** Play/pause swaps the icon, back and forward move 5 s and stop at 0 and the end, the seek bar seeks by percent. */
	private static void checkControls(MediaPlayer mp, ImageView playpause, ImageView backw, ImageView forw, SeekBar sb) {
		assertTrue(mp.isPlaying());
		playpause.performClick();
		assertFalse(mp.isPlaying());
		assertEquals(R.drawable.play, shadowOf(playpause.getDrawable()).getCreatedFromResId());
		playpause.performClick();
		assertTrue(mp.isPlaying());
		assertEquals(R.drawable.pause, shadowOf(playpause.getDrawable()).getCreatedFromResId());
		// Idling after each seek lets the shadow player reach the new position before a button
		// reads it.
		mp.seekTo(8000);
		AppHost.idle();
		press(backw);
		// 8000 minus 5000 is 3000; a second press would reach -2000, so it stops at 0.
		assertEquals(3000, mp.getCurrentPosition());
		press(backw);
		assertEquals(0, mp.getCurrentPosition());
		mp.seekTo(12000);
		AppHost.idle();
		press(forw);
		// 12000 plus 5000 is 17000; a second press would reach 22000, so it stops at the 20000
		// duration.
		assertEquals(17000, mp.getCurrentPosition());
		press(forw);
		assertEquals(20000, mp.getCurrentPosition());
		sb.setProgress(25);
		// setProgress alone does not seek; the seek happens when the touch ends, and 25% of 20000
		// is 5000.
		shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
		AppHost.idle();
		assertEquals(5000, mp.getCurrentPosition());
	}

	/**
	 * Idling after the click runs the work that the click posts to the main looper before the
	 * caller checks its effect.
	 */
	private static void press(View control) {
		control.performClick();
		AppHost.idle();
	}
}
