/*
 * Installs the bundled salatdb.db asset as the app's salatdb database on first run. excuteData
 * starts the inner loadData task only when the database file is absent. The task shows a
 * cancellable progress dialog, copies the asset in 1 KB chunks on a background thread and reports
 * percent done. The static FirstMenu.checkdatabase flag is shared with the dialog's cancel button:
 * setting it makes the copy loop delete the partial file and stop. chkeckDatabase tells whether
 * the target file opens as a database.
 */
package org.lordelio.prayer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class copyDB extends SQLiteOpenHelper {

	static final String dbname="salatdb";

	SQLiteDatabase db;

	String path="";

	Context c;

	int filesize;

	public copyDB(Context context) {
		super(context,dbname,null,1);
		// Before API 17 the databases directory is built from the package name; later versions use
		// the application's data directory.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			path="/data/data/"+context.getPackageName()+"/databases/";
		}
		else
		{
			path=context.getApplicationInfo().dataDir+"/databases/";}

		c=context;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void excuteData()
	{

		File f=new File(path+dbname);

		if(!f.exists())
		{			
			new loadData(c).execute(path+dbname);
		}


	}


	public class loadData extends AsyncTask<String, Integer, String>{ 

		ProgressDialog pd;
		Context tasck;

		public loadData(Context context) {

			tasck=context.getApplicationContext();
		}
		@Override
		protected void onPreExecute() {
			pd=new ProgressDialog(c);
			pd.setTitle("تنزيل قاعدة البيانات");
			pd.setMessage("الرجاء الانتظار لحين تنزيل قاعدة البيانات");
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setCanceledOnTouchOutside(false);
			pd.setButton(ProgressDialog.BUTTON_NEGATIVE, "إلغاء", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					FirstMenu.checkdatabase=true;
				}


			});
			pd.setMax(100);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {

			boolean chkdata=chkeckDatabase();

			if(chkdata==false)
			{
				// Opening the helper's database first creates the databases directory and file, so
				// the FileOutputStream below can open that path and overwrite it.
				copyDB.this.getReadableDatabase();

				try {
					InputStream is=c.getAssets().open("salatdb.db");

					OutputStream os= new FileOutputStream(path+dbname);

					int downloadsize=0;

					byte buffer[]=new byte[1024];

					int length=0;

					while((length=is.read(buffer))>0)
					{ 

						if(FirstMenu.checkdatabase==false)
						{
							os.write(buffer, 0, length);
							downloadsize+=length;
							// Percent is bytes written times 100 over the asset size: for example,
							// 3072 of 4096 bytes gives 75. getdbsize reopens the asset on each
							// chunk.
							this.publishProgress((downloadsize*100)/ getdbsize());
						}
						else{
							// cancel requested: remove the partial database and stop
							File f=this.tasck.getDatabasePath(dbname);
							if(f.exists())
							{
								f.delete();
								cancel(true); 
								// cancel(true) makes isCancelled true, so the flag is reset here
								// and a later copy attempt can run.
								if(this.isCancelled())
								{
									FirstMenu.checkdatabase=false;
								}
								break;	
							}	
						}
						try{
							Thread.sleep(10);
						}
						catch(Exception e)
					   {
							e.printStackTrace();
					   }
						
					}

					os.flush();
					os.close();
					is.close();

				} catch (IOException e) {
					e.printStackTrace();
					// failed copy: remove the partial database so the next start copies again
					new File(path+dbname).delete();
				}

			}

			return null;
		}

		protected void onProgressUpdate(Integer... progress){
			pd.setProgress(progress[0]);
		}

		protected void onPostExecute(String result){
			pd.dismiss();

		}		


	}

	public int getdbsize()
	{

		AssetManager amanag=c.getAssets();

		try {
			InputStream dbo=amanag.open("salatdb.db");
			// available() on the asset stream is taken as the full asset size; on failure the last
			// stored filesize is returned.
			filesize=dbo.available();
			dbo.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return filesize;

	}




	public boolean chkeckDatabase()
	{

		boolean chkdb=true;
		SQLiteDatabase checkDB=null;

		try
		{
			checkDB=SQLiteDatabase.openDatabase(path+dbname, null, SQLiteDatabase.OPEN_READONLY);
		}
		catch(Exception e)
		{

		}

		if(checkDB!=null)
		{
			checkDB.close();

		}

		// True only when the file at the target path opened read-only as a SQLite database.
		return checkDB==null?false:chkdb;
	}

	public synchronized void close(){
		if(db!=null){
			db.close();
		}
		super.close();

	}

}
