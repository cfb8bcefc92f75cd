/*
 * Builds a grid of image tiles, one per row of the alsalatmenu table in _id order, three tiles to
 * each right-to-left row. Each image is the drawable named by the picm column. Tapping a tile
 * opens the part screen when its file already sits under PRAYER on external storage; the tile with
 * id 17 opens the video screen instead. When the file is missing, the tap downloads it. The fields
 * vs and t keep the last tapped tile's file name and id, so onRequestPermissionsResult can resume
 * that download after the permission dialog.
 */
package org.lordelio.prayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class LordelioPart extends Activity {
	String[] idpart,title,learnsound,picturesalat,videop;
	LinearLayout mainl ;
	ScrollView scv;
	ListView lv;
	/**
	 * File name and id of the most recently tapped tile, read again in onRequestPermissionsResult;
	 * a new tap before the permission result replaces them.
	 */
	String vs,t ;
	/**
	 * Opens the named asset and decodes it. An open failure is printed and leaves the stream null
	 * before decoding.
	 */
	public Bitmap getBitmappic(String PICNAME){
	 	  AssetManager asM = getAssets();
	 	  InputStream is = null;
	 	  try {
	 	   
	 	   is =asM.open(PICNAME);
	 	  } catch (Exception e) {
	 	   e.printStackTrace();
	 	  }
	 	  
	 	   Bitmap pimap = BitmapFactory.decodeStream(is);
	 	  return pimap;
	 	 }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.alsalatpart);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        mainl = (LinearLayout) findViewById(R.id.mainmenu) ;
    	scv = (ScrollView)findViewById(R.id.scv) ;
 	   
        SqliteLordelio db = new SqliteLordelio(this);
        try {
			db.open() ;
		
	        // Raw query on the helper's database field; the loop reads columns by index 0 to 3 in
	        // the order listed here.
	        Cursor c = db.ourdb.query("alsalatmenu", new String[] {"_id", "picm", "partsound" , "video"}, null, null, null, null, "_id asc") ;
	        c.moveToFirst() ;
	       
	        // i counts the tiles in the current row and ln holds that row; whenever i becomes 1, a
	        // new row is created.
	        int i = 0 ;
	        LinearLayout ln = null ;
	    	    while (!c.isAfterLast()){
	    	    	
	    	    	i++ ;
	    	    	final String idpart = c.getString(0) ;
	    	    	
	    	    	final int idint = Integer.parseInt(idpart) ;

    	    		final String item = c.getString(1) ;
    	    		final String partsound = c.getString(2) ;
    	    		final String videopart = c.getString(3) ;
	    	    	
	    	    	ImageView iv = new ImageView(this);
	    	    	
	    	    	
	    	    	if(i == 1)
	    	    	{
	    	  		        ln = new LinearLayout(this);
	    	  		        // A weight sum of 12 with tiles of weight 4 gives three equal slots,
	    	  		        // and the RTL direction lays the first tile at the right edge.
	    	  		        ln.setWeightSum(12);
	    	  		        ln.setGravity(Gravity.END);
	    	  		        ln.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
	    	  		        mainl.addView(ln); 
	    	    	}
	    	    			
	    	    		 	// The tile with id 17 is tagged with its video file and every other
	    	    		 	// tile with its part sound file; the click handler uses the tag as the
	    	    		 	// file name to look for.
	    	    		 	if (idpart.equals("17")){
	    	    				Resources res = getResources();
	    	    				// Looks up a drawable whose resource name equals the picm value.
	    	    				int resID = res.getIdentifier(item , "drawable", getPackageName());
	    	    	  			iv.setImageResource(resID);
	    	    	  			iv.setPadding(5, 45, 5, 5);
	    	  		 	   		iv.setBackground(null);
	    	  		 	   		// The view id is set to the row id so the click handler can
	    	  		 	   		// recover it with getId.
	    	  		 	   		iv.setId(idint);
	    	  		 	   		iv.setTag(videopart);
	    	  			        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(320, 280);
	    	  			        lp.weight = 4 ;
	    	  			        ln.addView(iv, lp); 
	    	  			       
	    	  			       // empty placeholder next to the video item
	    	  			       ImageView ivd = new ImageView(this);
	    	  			       ivd.setPadding(5, 45, 5, 5);
	    	  			       ivd.setBackground(null);
	    	  			        
	    	  			        LinearLayout.LayoutParams lpd = new LinearLayout.LayoutParams(320, 280);
	    	  			        lpd.weight = 4 ;
	    	  			       
	    	  			       // The placeholder fills a weight-4 slot without advancing i, so the
	    	  			       // row still closes after three counted tiles.
	    	  			       ln.addView(ivd,lpd);
	    	    	  	
	    	  			}else{
	    	
	    	  				Resources res = getResources();
	    	  		 		int resID = res.getIdentifier(item , "drawable", getPackageName());
	    	  	  			iv.setImageResource(resID);
	    	  	  			iv.setPadding(5, 45, 5, 5);
	    	  		 	   		iv.setBackground(null);
	    	  		 	   		iv.setId(idint);
	    	  		 	   		iv.setTag(partsound);
	    	  			        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(320, 280);
	    	  			        lp.weight = 4 ;
	    	  			       ln.addView(iv, lp); 
	    	    			}
	    	  			  // three items per row
	    	  			  if(i==3){
	    	    	    		// Resetting i to 0 makes the next tile open a fresh row.
	    	    	    		i=0 ;
	    	    	    		ln = null ;
	    	    	    	}	
	    	    	
	    			iv.setOnClickListener(new View.OnClickListener() {
	    		       	   
	    		       	    @Override
	    		       	    public void onClick(View v) {
	    		       	    
	        	    	  		// getId gives back the row id, turned into text such as "17", and
	        	    	  		// the tag gives the file name. Both go into fields before any
	        	    	  		// permission request.
	        	    	  		int pos = v.getId() ;
	        	    	  		t = String.valueOf(pos);
	    		       	    
	        	    	  		 vs = v.getTag().toString();
	      	    		  		 
			    				 String pathf = Environment.getExternalStorageDirectory().toString() + "/PRAYER/" +vs ;
			    				
		       	    				// Tile 17 opens VideoSalat when its video exists, otherwise it
		       	    				// downloads with request code 1 and type "V". Every other tile
		       	    				// opens LordelioInside, or downloads with code 2 and type "R".
		       	    				if(t.equals("17"))
		       	    				{

		       	    					if(LordelioInside.ifFileExsits(pathf))
		       	    					{
		   	    		    				Intent itd = new Intent(LordelioPart.this,VideoSalat.class);
		   	    		    				itd.putExtra("id",t);
		   	    		    				startActivity(itd);
		   	    		    			}
		   	    		    			else
		   	    		    			{
		   	    		    				if(LordelioInside.isOnline(getApplicationContext())) {
		   	    		    			
		   	    		    					// On Android M and later the download waits for
		   	    		    					// onRequestPermissionsResult; before M it starts
		   	    		    					// immediately.
		   	    		    					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		   	    		    					    ActivityCompat.requestPermissions(LordelioPart.this,
		   	    		    					            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
		   	    		    					            1);
		   	    		    					}else{

		   	    		    							DownloadFiles df = new DownloadFiles(LordelioPart.this);
		   	    		   	  	       				df.excutedata(vs, "PRAYER","V" , t,LordelioPart.this);

		   	    		    					}
		   	    		    			
		   	    		    			} else {
		   	    		    			  Toast.makeText(getBaseContext(), "يجب الإتصال بالإنترنت لتنزيل الصوتيات", Toast.LENGTH_SHORT).show();
		   	    		    			}
		   	    		    			
		   	    		    			
		   	    		    		}
		      	    	    	
		       	    	    }
		       	    	    else
		       	    	    {	
			    	    		if(LordelioInside.ifFileExsits(pathf))
			    	    			{
			    	    				Intent itd = new Intent(LordelioPart.this,LordelioInside.class);
			    	    				itd.putExtra("id",t);
			    	    				startActivity(itd);
			    	    			}
			    	    			else
			    	    			{
			    	    				if(LordelioInside.isOnline(getApplicationContext())) {
			    	    			
			    	    					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			    	    					    ActivityCompat.requestPermissions(LordelioPart.this,
			    	    					            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
			    	    					            2);
			    	    					}else{
			    	    						DownloadFiles df = new DownloadFiles(LordelioPart.this);
			    	   	  	       				df.excutedata(vs, "PRAYER","R" , t,LordelioPart.this);
			    	    					}
			    	    			
			    	    			} else {
			    	    			  Toast.makeText(getBaseContext(), "يجب الإتصال بالإنترنت لتنزيل الصوتيات", Toast.LENGTH_SHORT).show();
			    	    			}
			    	    			
			    	    			
			    	    		}
		       	    	    }
		       	    	
		       	    }
	    			});
	    	  		// Advances inside the loop until isAfterLast. An exception anywhere in the
	    	  		// loop is printed, and the rows added so far stay on screen.
	    	  		c.moveToNext();
	    	    }
	    	  c.close();
    
	    	  db.close() ;
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
        
          
    }
    @Override
    @SuppressLint("Override")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, 
	        int[] grantResults) {
	    // The codes mirror the tile handler: 2 downloads the tapped tile's sound file with type
	    // "R" and 1 its video with type "V", both using the saved vs and t; an empty grant array
	    // is treated as a denial.
	    switch (requestCode) {
	    	case 2: {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

	               DownloadFiles df = new DownloadFiles(LordelioPart.this);
	       	       df.excutedata(vs.toString(), "PRAYER","R" , t.toString(), LordelioPart.this);
	            } else {
	                Toast.makeText(LordelioPart.this, "Permission denied to write your External storage", Toast.LENGTH_SHORT).show();
	            }
	            break;
	        }
	    	case 1: {
	    		
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

	               DownloadFiles df = new DownloadFiles(LordelioPart.this);
	       	       df.excutedata(vs.toString(), "PRAYER","V" , t.toString(), LordelioPart.this);
	            } else {
	                Toast.makeText(LordelioPart.this, "Permission denied to write your External storage", Toast.LENGTH_SHORT).show();
	            }
	            break;
	        }
	 
	    	}
	}
	   /**
	    * Same asset decoding as getBitmappic, but only IOException is caught.
	    */
	   public Bitmap getImage(String imgname)
		{
		   AssetManager am = this.getAssets() ;
			InputStream is = null;
			try {
				is = am.open(imgname);
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			Bitmap bit = BitmapFactory.decodeStream(is);
			return bit ;
		}
	   
	   }
