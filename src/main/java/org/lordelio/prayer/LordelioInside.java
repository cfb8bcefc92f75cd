/*
 * Shows one prayer part chosen by the "id" extra: its title, its HTML text in a WebView and, when
 * its audio file is already on external storage under PRAYER, plays that file at once with a seek
 * bar, a time label and 5-second skip buttons. The updateprogress runnable polls the shared
 * MediaPlayer every 100 ms through the handler. The seek bar listener pauses that polling while
 * the user drags. The listen and video buttons open the downloaded file's screen or start a
 * download. On Android M and later they first ask for storage permission, and
 * onRequestPermissionsResult resumes the download by request code.
 */
package org.lordelio.prayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LordelioInside extends Activity implements View.OnClickListener {
	Button goback , videob , listenb;
	String[] details , title ,soundr ,videoname , soundname ;
	int idi ;
	TextView partname ;
	ImageView playpause ,backw , forw ;
	MediaPlayer mp ;
	SeekBar sb ;
	String idpart; 
	TextView duration ;
	/**
	 * Total length of the playing clip in milliseconds, read once after prepare and reused by the
	 * completion listener to reset the time label.
	 */
	Long maxD ;
	/**
	 * Created with the activity on the UI thread, so posted runnables run there and may touch
	 * views directly.
	 */
	Handler handler = new Handler();
	static boolean downloadstatus = false ;
	/**
	 * Reports whether the path can be opened for reading. A missing file raises
	 * FileNotFoundException, which is an IOException, so missing and unreadable paths both give
	 * false. The part list screen also uses it to choose between opening a screen and downloading.
	 */
	public static boolean ifFileExsits(String pathf)
	{
		boolean resultf = false ;
		
		try{
			File filef = new File(pathf) ;
			FileInputStream finf  = new FileInputStream(filef) ;
			finf.close();
			resultf = true ;
		}catch(IOException enf)
		{
			resultf=false;
		}
		return resultf ;
	}
	  // this method is used to check if internet is available or not
	  public static boolean isOnline(Context context) {
	        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = cm.getActiveNetworkInfo();
	        // getActiveNetworkInfo returns null when no network is active, so the null test must
	        // come before isConnected.
	        if (netInfo != null && netInfo.isConnected()) {
	            return true;
	        }
	        return false;
	    }
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	setContentView(R.layout.alsalatinside);
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    	// The extra holds the row id as text; it is reused as-is in the SQL selections and
	    	// passed on to later screens, and parseInt throws NumberFormatException for
	    	// non-numeric text.
	    	idpart = getIntent().getExtras().getString("id");
	    	idi = Integer.parseInt(idpart) ;
	    	
	    	
	    	WebView wv = (WebView) findViewById(R.id.webtext) ;
	    	videob = (Button) findViewById(R.id.videob) ;
	    	listenb = (Button) findViewById(R.id.listenb);
	    	partname = (TextView) findViewById(R.id.partname);
	    	playpause = (ImageView) findViewById(R.id.palypause);
	    	backw = (ImageView) findViewById(R.id.backw);
	    	forw = (ImageView) findViewById(R.id.forw) ;
	    	sb = (SeekBar) findViewById(R.id.seekb);
	    	duration = (TextView) findViewById(R.id.duration) ;
	    	
	    	goback = (Button) findViewById(R.id.gobakb) ;
	    	goback.setOnClickListener(this);
	    	videob.setOnClickListener(this);
	    	listenb.setOnClickListener(this);
	    	playpause.setOnClickListener(this);
	    	backw.setOnClickListener(this);
	    	forw.setOnClickListener(this);

	    	
	    	// Each query selects one column of the row whose _id matches, and only element 0 of
	    	// each result is read. Any failure ends the activity and returns, so nothing below
	    	// runs with unset arrays.
	    	SqliteLordelio pdb = new SqliteLordelio(this);
	    	try {
				pdb.open();
				details=pdb.getSpecificData("alsalatmenu", new String[] {"details"}, "_id="+idpart, null) ;
				title=pdb.getSpecificData("alsalatmenu", new String[] {"title"}, "_id="+idpart, null) ;
				soundr=pdb.getSpecificData("alsalatmenu", new String[] {"partsound"}, "_id="+idpart, null) ;
				videoname=pdb.getSpecificData("alsalatmenu", new String[] {"video"}, "_id="+idpart, null) ;
				soundname=pdb.getSpecificData("alsalatmenu", new String[] {"sound"}, "_id="+idpart, null) ;

				pdb.close() ;
			} catch (Exception e) {
				e.printStackTrace();
				finish();
				return;
			} 
	    	
	    	WebSettings ws = wv.getSettings () ;

	    	wv.setBackgroundColor(Color.TRANSPARENT);

	    	Typeface.createFromAsset(this.getAssets(),"GE.otf") ;
	    	partname.setText("قسم "+title[0]);
	    	partname.setTypeface(null, Typeface.BOLD);
	    	partname.setTextColor(Color.rgb(0, 79, 109));
	    	partname.setTextSize(15);
	    	// The details column holds HTML, loaded with a null base URL so it renders as a
	    	// standalone page.
	    	wv.loadDataWithBaseURL(null, details[0], null, "UTF-8", null);
	    	ws.setDefaultFontSize(15);
	    	// The audio path is the external storage root plus "/PRAYER/" plus the partsound
	    	// column. The player is built only when that file opens, so otherwise mp stays null
	    	// and the control buttons do nothing.
	    	String path = Environment.getExternalStorageDirectory().toString() + "/PRAYER/" +soundr[0].toString() ;
	    	if(ifFileExsits(path))
	    	{
	    		mp = new MediaPlayer() ;
					try {
						mp.setDataSource(path);
						mp.prepare() ;
						mp.start() ;
						// The duration is read only after prepare has returned.
						maxD = (long) mp.getDuration() ; 
						duration.setText(milliSecondsToTimer(maxD)+ "/ 00:00");
						// The bar works in percent, 0 to 100, and positions are converted with
						// getProgressPercentage and progressToTimer.
						sb.setMax(100);
						sb.setProgress(0);
						handler.postDelayed(updateprogress, 100);
						// Inside this listener the parameter mp shadows the field. On finish the
						// icon returns to play, and any error while stopping resets the player.
						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					    	@Override
							public void onCompletion(MediaPlayer mp) {
					    		playpause.setImageResource(R.drawable.play);
					    		try {
									if (mp.isPlaying()) {
									    mp.stop();
									    mp.seekTo(0);
									    duration.setText(milliSecondsToTimer(maxD)+ "/ 00:00");
									}
					    		} 
					    		catch (Exception e) {
									mp.reset();
								}
							}
						});	
					sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							// Polling stays off while seeking so it cannot overwrite the new
							// position; the drop point is converted from percent to milliseconds,
							// then the loop restarts.
							handler.removeCallbacks(updateprogress);
							try{
								int totald = mp.getDuration() ;
								int progressbard = progressToTimer(sb.getProgress(),totald) ;
								mp.seekTo(progressbard);
								handler.postDelayed(updateprogress, 100);
								} 
				    		catch (Exception e) {
								mp.reset();
							}
							
						}
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							// Polling stops as soon as the thumb is grabbed, so the bar does not
							// jump back under the finger.
							handler.removeCallbacks(updateprogress);
							
						}
						
						@Override
						public void onProgressChanged(SeekBar seekBar, int progressrv, boolean fromUser) {
							
						}
					});
					}catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
				else
				{
					// Shown when the audio file is absent; the title and text are still displayed.
					Toast.makeText(getBaseContext(), "file not found", Toast.LENGTH_SHORT).show();
				}
			} 
				
		

		
		/**
		 * Updates the "total / current" label and the bar, then reposts itself every 100 ms while
		 * mp is non-null. Any exception sets mp to null, which ends the loop and makes the control
		 * buttons ignore clicks.
		 */
		public Runnable updateprogress = new Runnable() {
		
			@Override
			public void run() {
				
				try {
					if(mp != null)
					{
						long totalDuration = mp.getDuration();
						long currentDuration = mp.getCurrentPosition();
						
					
						duration.setText(milliSecondsToTimer(totalDuration)+ " / "+milliSecondsToTimer(currentDuration));
						int progress = getProgressPercentage(currentDuration, totalDuration);
						sb.setProgress(progress);
						handler.postDelayed(this, 100);
					}
				} 
				catch (Exception e) {
					mp =null ;
				}
			
			}
		};
	
		  /**
		   * Both times are truncated to whole seconds before dividing, then the ratio is scaled to
		   * 0–100. Example: 62000 ms of 125400 ms gives 62 / 125 = 0.496, so 49. A clip under one
		   * second gives 0 / 0, which is NaN, and intValue turns NaN into 0.
		   */
		  public int getProgressPercentage(long currentDuration, long totalDuration){
			    Double percentage = (double) 0;
			    long currentSeconds = (int) (currentDuration / 1000);
			    long totalSeconds = (int) (totalDuration / 1000);
			 	percentage = (((double)currentSeconds / totalSeconds)*100);
			    // return percentage
			    return percentage.intValue();
			  }
		  /**
		   * Formats as [h:]m:ss, showing hours only when nonzero and leaving minutes unpadded.
		   * Example: 3725000 ms is 1 hour with 125000 ms left, which is 2 minutes and 5 seconds,
		   * so "1:2:05".
		   */
		  public String milliSecondsToTimer(long milliseconds) {
			 String finalTimerString = "";
			 String secondsString = "";
			 // Convert total duration into time
		     int hours = (int)( milliseconds / (1000*60*60));
		     int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
		     int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
		     // Add hours if there
		     if(hours > 0){
		         finalTimerString = hours + ":";
		     }
		     
		     // Prepending 0 to seconds if it is one digit
		     if(seconds < 10){ 
		         secondsString = "0" + seconds;
		     }else{
		         secondsString = "" + seconds;}
		     
		     finalTimerString = finalTimerString + minutes + ":" + secondsString;

		 // return timer string
		     return finalTimerString;
			  }
	    /**
	     * Inverse of getProgressPercentage in whole seconds. Example: progress 50 with 125400 ms
	     * uses 125 s; 0.5 × 125 = 62.5, cast to 62, returned as 62000 ms.
	     */
	    public int progressToTimer(int progress, int totalDuration) {
			 int currentDurations = 0;
			 	totalDuration = totalDuration / 1000;
			 	currentDurations = (int) ((((double)progress) / 100) * totalDuration);
			 
			 	// return current duration in milliseconds
			 	return currentDurations * 1000;
			  }
	    
	
		 
		@Override
		protected void onPause() {
	    	super.onPause();
	    	// Pauses rather than releases, so on return the play button resumes from the same
	    	// position.
	    	if(mp != null && mp.isPlaying()){
				if(mp != null){
					mp.pause();
					playpause.setImageResource(R.drawable.play);
				}
				else
				{
				    mp.stop();
				    mp.seekTo(0);
				}
			}
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Polling is removed before release so the runnable never queries a released player.
			handler.removeCallbacks(updateprogress);
			if(mp != null){
				mp.release();
			}
		}
		@Override
		@SuppressLint("Override")
		public void onRequestPermissionsResult(int requestCode, String[] permissions, 
		        int[] grantResults) {
		    // The request codes match those passed from onClick: 2 resumes the sound download and
		    // 1 the video download, using the file names loaded in onCreate.
		    switch (requestCode) {
		        case 2: {
		            // If request is cancelled, the result arrays are empty.
		            if (grantResults.length > 0
		                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

		               DownloadFiles df = new DownloadFiles(this);
		       	       df.excutedata(soundname[0], "PRAYER","S" , idpart, this);
		            } else {
		                Toast.makeText(this, "Permission denied to write your External storage", Toast.LENGTH_SHORT).show();
		            }
		            break;
		        }
		    case 1: {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

	               DownloadFiles df = new DownloadFiles(this);
	       	       df.excutedata(videoname[0], "PRAYER","V" , idpart, this);
	            } else {
	                Toast.makeText(this, "Permission denied to write your External storage", Toast.LENGTH_SHORT).show();
	            }
	            break;
		    }    
		    }
		}
		@Override
		public void onClick(View v) {
	    	switch (v.getId()){
	      	case R.id.gobakb:
	      		// Opens the parts list as a new screen and finishes this one, whose onDestroy then
	      		// releases the player.
	      		Intent gint = new Intent(this,LordelioPart.class);
	      		startActivity(gint);
	      		finish();
	      	break ;
	      	case R.id.listenb:
	      		
	      		// The listen button checks the file named by the sound column, not the partsound
	      		// file played here; if it exists, ListenPart gets the same id.
	      		String paths = Environment.getExternalStorageDirectory().getPath()+"/PRAYER/"+soundname[0];
	    		if(ifFileExsits(paths))
	    		{
	    			Intent i = new Intent (this,ListenPart.class) ;
	    			i.putExtra("id",idpart);
	    			startActivity(i);	
	    		}
	    		else
	    		{
	    			if(isOnline(getApplicationContext())) {
	    			
	    				// From Android M the storage permission is requested at runtime, and the
	    				// download starts only in onRequestPermissionsResult with code 2; earlier
	    				// versions download directly.
	    				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	    				    ActivityCompat.requestPermissions(LordelioInside.this,
	    				            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	    				            2);
	    				}else{
	    					DownloadFiles df = new DownloadFiles(this);
	    		       		df.excutedata(soundname[0], "PRAYER","S" , idpart, this);
	    				}
	    		        
	    		    }

	    		    else
	    		    {
	    		    	Toast.makeText(getBaseContext(), "يجب الإتصال بالإنترنت لتنزيل الصوتيات", Toast.LENGTH_SHORT).show();
	    		    }
	    		}
	      	break ;
	      	case R.id.videob:
	      		 
	    	      	String path = Environment.getExternalStorageDirectory().getPath()+"/PRAYER/"+videoname[0];
	    	    	if(ifFileExsits(path))
	 	    		{
	    	    		Intent i = new Intent (this,VideoSalat.class) ;
	      	    		i.putExtra("id",idpart);
	      	    		startActivity(i);
	 	    		}
	 	    		else
	 	    		{
	 	    			if(isOnline(getApplicationContext())) {
	 	    			
	 	    				
	 	    				// Same flow for the video, with request code 1 and download type "V".
	 	    				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	 	    				    ActivityCompat.requestPermissions(LordelioInside.this,
	 	    				            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	 	    				            1);
	 	    				}else{
	 	    					DownloadFiles df = new DownloadFiles(this);
	 	    		       		df.excutedata(videoname[0], "PRAYER","V" , idpart, this);
	 	    				}
	 	    		        
	 	    		    }

	 	    		    else
	 	    		    {
	 	    		    	Toast.makeText(getBaseContext(), "يجب الإتصال بالإنترنت لتنزيل الصوتيات", Toast.LENGTH_SHORT).show();
	 	    		    }
	 	    		}
	    		
	      	break ;
	      	case R.id.backw:
	      		
	      		if(mp != null){
	      		 int cuurentpostion = mp.getCurrentPosition();
	      		 // Steps back 5000 ms, clamped to 0, so a position of 3000 ms seeks to 0 rather
	      		 // than to a negative time.
	      		 if(cuurentpostion-5000 >= 0){
	      			 mp.seekTo(cuurentpostion-5000);
	      		}
	      		 else{
	      			mp.seekTo(0);
	      		}
	      		}
	      	break ;
	      	case R.id.palypause:
	      	    // Toggles between pause and start and swaps the icon to match.
	      	    if (mp != null && mp.isPlaying()) {
	      		    if(mp != null){
	      				mp.pause();
	      				playpause.setImageResource(R.drawable.play);
	      			}
	      			else
	      			{
	      			    mp.stop();
	      			    mp.seekTo(0);
	      			}
	      		}
	      	    else{
	      	    	if(mp != null){
	      				mp.start();
	      				playpause.setImageResource(R.drawable.pause);
	      			}
	      		}
	    	
	      	break;
	      	case R.id.forw:
	      		if(mp != null){
	      		int cuurentpostions = mp.getCurrentPosition();
	      		// Steps forward 5000 ms, clamped to the clip length.
	      		if(cuurentpostions+5000 <= mp.getDuration()){
	      			mp.seekTo(cuurentpostions+5000);
	      		}
	      		else{
	      			mp.seekTo(mp.getDuration());
	      		}
	      		}
	      		break;
	      	}
	    	
	    }
	    
		
	    }
