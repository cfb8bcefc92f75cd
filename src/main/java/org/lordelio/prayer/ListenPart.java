/*
 * Shows one section's text in a WebView and plays its audio from external storage, with a seek
 * bar, a total/elapsed label, play-pause and 5-second skips. onCreate reads the text, sound file
 * name and title for the intent's id from the alsalatmenu table through SqliteLordelio. If the
 * sound file exists under PRAYER, it prepares and starts a MediaPlayer and schedules
 * updateprogress, which refreshes the label and bar every 100 ms. Dragging the bar suspends those
 * updates and releasing it seeks; onPause pauses playback and onDestroy stops the updates and
 * releases the player.
 */
package org.lordelio.prayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class ListenPart extends Activity implements View.OnClickListener{
	SeekBar sb;
	TextView duration;
	WebView wv;
	Button goback;
	TextView partnameL;
	ImageView playpause,backw,forw;
	String[]details,listensound,title;
	Handler handler = new Handler();
	MediaPlayer mp;
	/**
	 * Track length in milliseconds, taken once after prepare for the reset label.
	 */
	Long maxD;
	static boolean	downloadstatus=false; 


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listenpart);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		wv	 = (WebView)findViewById(R.id.listenp);
		playpause = (ImageView)findViewById(R.id.palypause);
		backw = (ImageView)findViewById(R.id.backw);
		forw = (ImageView)findViewById(R.id.forw);
		sb = (SeekBar)findViewById(R.id.seekb);
		duration = (TextView)findViewById(R.id.duration);
		partnameL = (TextView)findViewById(R.id.partnameL);
		goback = (Button)findViewById(R.id.gobakb);
		goback.setOnClickListener(this);
		playpause.setOnClickListener(this);
		backw.setOnClickListener(this);
		forw.setOnClickListener(this);
		// Outside the try block, so the launching intent must carry an id extra.
		String id = getIntent().getExtras().getString("id");
		SqliteLordelio db= new SqliteLordelio(this);
		try{
			db.open();
			// Each query returns one column for the row with this id, and only element 0 is used;
			// if no row matches, that indexing throws and the outer catch skips the remaining
			// setup.
			details=db.getSpecificData("alsalatmenu", new String[]{"listenp"}, "_id="+id, null);
			listensound=db.getSpecificData("alsalatmenu", new String[]{"sound"}, "_id="+id, null);
			title =db.getSpecificData("alsalatmenu", new String[]{"title"}, "_id="+id, null);
			db.close();
			WebSettings ws= wv.getSettings();
			wv.setBackgroundColor(Color.TRANSPARENT);
			partnameL.setText("قسم "+title[0]);
			partnameL.setTypeface(null, Typeface.BOLD);
			partnameL.setTextColor(Color.rgb(0, 79, 109));
			partnameL.setTextSize(15);
			wv.loadDataWithBaseURL(null, details[0],null, "UTF-8", null);
			ws.setDefaultFontSize(15);

			//play sound code
			final String path = Environment.getExternalStorageDirectory().toString()+"/PRAYER/"+listensound[0].toString();
			// The player is created only when the file exists; otherwise mp stays null and the
			// playback buttons do nothing.
			if(LordelioInside.ifFileExsits(path)==true){
				mp = new MediaPlayer();
				try {
					mp.setDataSource(path);
					mp.prepare();
					mp.start();
					maxD =Long.valueOf(mp.getDuration());
					// Initial label is total then 00:00; updateprogress later writes total /
					// current.
					duration.setText(milliSecondsToTimer(maxD) +"/ "+"00:00");
					// Updating progress bar
					sb.setMax(100);
					sb.setProgress(0);
					handler.postDelayed(updateprogress, 100);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// On completion the icon goes back to play; a failing stop or seek resets the
				// player.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						playpause.setImageResource(R.drawable.play);
						try{
							if(mp.isPlaying()){
								mp.stop();
								mp.seekTo(0);
								duration.setText(milliSecondsToTimer(maxD) +"/ "+"00:00");
							}
						}catch(Exception e){
							mp.reset();
						}
					}
				});

				sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Updates were already removed when the drag started; here the bar
						// position is converted to milliseconds, the player seeks, and the 100 ms
						// updates resume.
						handler.removeCallbacks(updateprogress);
						try{
							int totald=mp.getDuration();
							int progressbard = progressToTimer(sb.getProgress(),totald);
							mp.seekTo(progressbard);
							handler.postDelayed(updateprogress, 100);
						}catch(Exception e){
							mp.reset();
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						handler.removeCallbacks(updateprogress);

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {

					}
				});
			}


		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reschedules itself every 100 ms while mp is non-null; any exception sets mp to null, which
	 * ends the cycle.
	 */
	public Runnable updateprogress = 	new Runnable() {
		public void run() {
			try{
				if(mp != null){
					long totaldur = mp.getDuration();
					long currentdur = mp.getCurrentPosition();

					duration.setText(milliSecondsToTimer(totaldur) +" / "+milliSecondsToTimer(currentdur));
					int progress =getProgressPercentage(currentdur, totaldur);
					sb.setProgress(progress);
					handler.postDelayed(this, 100);
				}
			}catch (Exception e) {
				mp = null;
			}
		}	
	};



	/**
	 * Works in whole seconds: 61,900 ms of 245,300 ms gives 61/245 = 24.9%, returned as 24. A clip
	 * under one second gives 0/0 = NaN, which intValue turns into 0.
	 */
	public int getProgressPercentage(long currentDuration, long totalDuration){
		Double percentage = (double) 0;
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);
		percentage =(((double)currentSeconds)/totalSeconds)*100;	 
		return percentage.intValue();
	}
	

	/**
	 * Hours appear only when non-zero and minutes are not zero-padded: 65,000 ms gives "1:05" and
	 * 3,725,000 ms gives "1:2:05".
	 */
	public String milliSecondsToTimer(long milliseconds){
		String finalTimerString = "";
		String secondsString = "";
		int hours = (int)( milliseconds / (1000*60*60));
		int minutes = (int)(milliseconds % (1000*60*60) / (1000*60));
		int seconds = (int) ((milliseconds % (1000*60*60) % (1000*60) / 1000));
		if(hours > 0){
			finalTimerString = hours + ":";
		}
		if(seconds < 10){
			secondsString = "0" + seconds;
		}
		else{
			secondsString = "" + seconds;
		}
		finalTimerString = finalTimerString + minutes + ":" + secondsString;
		return finalTimerString;
	}
	

	/**
	 * Drops fractions of a second: progress 50 with 245,300 ms gives 50/100 × 245 = 122.5,
	 * truncated to 122, returned as 122,000 ms.
	 */
	public int progressToTimer(int progress, int totalDuration) {
		int currentDurationd = (int) (progress/ 100.00 *(totalDuration/1000) );
		return currentDurationd*1000;
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.palypause:
			// Toggles pause and play; the icon shows the action the next tap will take.
			if (mp != null && mp.isPlaying()) {
				if(mp!= null){
					mp.pause();
					playpause.setImageResource(R.drawable.play);
				}else{
					mp.stop();
					mp.seekTo(0);
				}
			} else {
				if(mp!=null){
					mp.start();
					playpause.setImageResource(R.drawable.pause);
				}
			}
			break;
			
		case R.id.forw:
			if(mp != null){
			int  cuurentpostions= mp.getCurrentPosition();
			// Jumps ahead 5 seconds, clamped to the track's end.
			if(cuurentpostions+5000 <= mp.getDuration()){
				mp.seekTo(cuurentpostions+ 5000);
			}else{
				mp.seekTo(mp.getDuration());
			}
			}
			break;
		case R.id.backw:
			if(mp != null){
			int cuurentpostion= mp.getCurrentPosition();
			 // Jumps back 5 seconds, clamped to the start.
			 if(cuurentpostion-5000 >= 0){
				 mp.seekTo(cuurentpostion-5000);
			 }else{
				 mp.seekTo(0);
			 }
			}
			break;
		case R.id.gobakb:
			// Returns to LordelioPart and finishes, so onDestroy releases the player.
			Intent gint = new Intent(this,LordelioPart.class);
			startActivity(gint);
			finish();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses when the screen leaves the foreground and resets the icon so a tap resumes.
		if(mp != null && mp.isPlaying()){
			mp.pause();
			playpause.setImageResource(R.drawable.play);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending updates are removed before release so no scheduled tick reads the player
		// afterwards.
		handler.removeCallbacks(updateprogress);
		if(mp != null){
			mp.release();
		}
	}

}
