/*
 * Portrait start menu: on creation it copies the bundled database when the file at a fixed
 * app-data path is missing, then wires three buttons that open LordelioPart, AboutMashrooa and
 * SocialMediaP.
 */
package org.lordelio.prayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

public class FirstMenu extends Activity implements View.OnClickListener {
	Button asly,aboutmash,contact;
	public static boolean checkdatabase=false;
	TextView mt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstmenu);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		File f = new File("/data/data/com.alhodahawzah.prayer/databases/salatdb");
		// copyDB runs only when that file is absent, so an existing database is not overwritten
		// here.
		if(!f.exists()){
			copyDB dbc = new copyDB(FirstMenu.this);
			dbc.excuteData();

		}
		asly =  (Button)findViewById(R.id.asly);
		aboutmash = (Button)findViewById(R.id.aboutmash);
		contact = (Button)findViewById(R.id.contact);

		asly.setOnClickListener(this);
		aboutmash.setOnClickListener(this);
		contact.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Each button id maps to one screen; any other id falls through and does nothing.
		switch(v.getId()){
		case R.id.asly:
			Intent i = new Intent(this,LordelioPart.class);
			startActivity(i);
			break;

		case R.id.aboutmash:
			Intent iad = new Intent(this, AboutMashrooa.class);
			startActivity(iad);
			break;

		case R.id.contact:
			Intent ia = new Intent(this, SocialMediaP.class);
			startActivity(ia);
			break;
		}
	}

}
