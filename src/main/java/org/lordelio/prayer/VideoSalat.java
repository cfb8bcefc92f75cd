/*
 * Plays the prayer-section video chosen by the "id" intent extra. onCreate looks up that row's
 * video file name and title in the alsalatmenu table and shows the title in a styled header. It
 * then plays the file from the PRAYER folder on external storage in a VideoView with media
 * controls. The back button returns to LordelioPart.
 */
package org.lordelio.prayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

public class VideoSalat extends Activity implements View.OnClickListener  {

	private VideoView vv;
	String videoname[],title[],idpart;
	TextView partnameV;
	Button goback;
	static boolean downloadstatus=false;





	@SuppressWarnings({ "deprecation", "static-access" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videosalat);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The id extra is pasted directly into the where clause of both queries below, so it must
		// be a row key of alsalatmenu.
		idpart=this.getIntent().getExtras().getString("id");
		vv=(VideoView)findViewById(R.id.VView);
		partnameV=(TextView)findViewById(R.id.partnameV);
		goback=(Button)findViewById(R.id.gobakb);
		goback.setOnClickListener(this);

		SqliteLordelio pdb=new SqliteLordelio(this);
		try{
			pdb.open();
			// Each query returns an array of column values, and only the first element of each is
			// used.
			videoname=pdb.getSpecificData("alsalatmenu", new String[] {"video"}, "_id="+idpart, null);
			title=pdb.getSpecificData("alsalatmenu", new String[] {"title"}, "_id="+idpart, null);
			pdb.close();
			Typeface.createFromAsset(getAssets(), "GE.otf");
			partnameV.setText("قسم "+title[0]);
			partnameV.setTypeface(null,Typeface.BOLD);
			partnameV.setTextColor(Color.rgb(0, 79, 109));
			partnameV.setTextSize(15);

		}catch(Exception e){
			e.printStackTrace();
			// Any failure here, including an empty query result, ends the activity and returns
			// before playback is set up.
			finish();
			return;
		}



		// For a file name such as a.mp4, this gives the external storage root followed by
		// /PRAYER/a.mp4.
		String path=Environment.getExternalStorageDirectory().toString()+"/PRAYER/"+videoname[0].toString();
		MediaController controller=new MediaController(this);
		controller.setAnchorView(vv);
		controller.setMediaPlayer(vv);
		Uri video=Uri.parse(path);
		
		
		vv.setMediaController(controller);
		vv.setVideoURI(video);
		
		vv.start();

	}
	

	public void onClick(View v) {

		switch(v.getId()){

		case R.id.gobakb:
			// Opens LordelioPart and finishes this activity, so it does not stay on the back stack.
			Intent gint=new Intent(this,LordelioPart.class);
			startActivity(gint);
			finish();
			break;
		}
	}

}
