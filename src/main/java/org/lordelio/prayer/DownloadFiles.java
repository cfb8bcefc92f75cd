/*
 * Downloads one media file over HTTP from a fixed base URL into a folder on external storage while
 * a horizontal progress dialog shows the percentage, then opens a screen picked by a one-letter
 * type. excutedata builds a loaddata task from the context given to the constructor and runs it
 * with the file name and folder as parameters. onPreExecute shows the dialog, doInBackground
 * streams the body in 1 KB chunks and publishes progress, and onPostExecute dismisses the dialog
 * and shows an error toast or starts VideoSalat, ListenPart or LordelioInside for type V, S or R.
 * Cancelling goes through the static flag LordelioInside.downloadstatus: the dialog's button sets
 * it, and the loop reads it and clears it once the partial file is deleted.
 */
package org.lordelio.prayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFiles extends Activity{
	String pathExternal = Environment.getExternalStorageDirectory().getPath()+"/ALHAJ/";
	/**
	 * Base URL; doInBackground appends the file name to it to form the request URL.
	 */
	String Pathurl = "http://www.app-host.example/prayer_app/media/";
	SQLiteDatabase db ;
	int sizefile;
	Context c ;
	/**
	 * c stays null with this constructor, and excutedata and the dialog both use c, so callers
	 * that download must use the context constructor.
	 */
	public DownloadFiles() {

	}

	public DownloadFiles(Context context) {
		c=context;
	}

	/**
	 * The file name and folder go both to the task's fields, which the cleanup paths use, and to
	 * execute, where doInBackground reads them as params[0] and params[1].
	 */
	public void excutedata(String filename,String directory,String typefile,String id, Activity ac) {
		new loaddata(c,filename,directory,typefile,id,ac).execute(filename,directory);
	}

	public class loaddata extends AsyncTask<String, Integer, String> {
		ProgressDialog pd;
		String filenameMP3,fileSDC,typefile,id;
		Context taskc;
		Activity activity;

		public loaddata(Context taskc,String fileMP3,String FSDC,String TYPE,String ID, Activity acticity) {
			// The application context is kept for the toast and for building intents, while the
			// passed activity is what starts the next screen.
			this.taskc=taskc.getApplicationContext();
			this.filenameMP3 =fileMP3;
			this.fileSDC=FSDC;
			this.typefile =TYPE;
			this.id=ID;
			this.activity=acticity;
		}

		@Override
		protected void onPreExecute() {
			// Built on the outer context c rather than taskc, since a dialog needs a window to
			// attach to and an application context has none.
			pd = new ProgressDialog(c);
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setMessage("الرجاء الانتظار لحين تنزيل الملف");
			pd.setCanceledOnTouchOutside(false);
			pd.setButton(DialogInterface.BUTTON_NEGATIVE, "إلغاء", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only sets the shared flag; the background loop sees it when the next chunk
					// arrives.
					LordelioInside.downloadstatus = true;
				}
			});
			pd.setMax(100);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try{
				URL filefromurl = new URL(Pathurl + params[0].toString());
				// The folder must exist before the FileOutputStream is opened below, or opening it
				// fails.
				createDirectories(params[1].toString());
				HttpURLConnection connection = (HttpURLConnection) filefromurl.openConnection();
				connection.setRequestMethod("GET");
				connection.setDoOutput(false);
				connection.connect();

				File SDCardRoot = new File(Environment.getExternalStorageDirectory().toString()+"/"+params[1].toString() );
				File mp3FileDownloaded = new File(SDCardRoot + "/" + params[0].toString());

				// Progress is downloaded*100/size, computed in long so large files don't overflow
				// int: 50,000 of 200,000 bytes gives 5,000,000/200,000 = 25. A length of 0 makes
				// the division throw, which the catch turns into a failed download.
				int file_size = connection.getContentLength();
				InputStream inputs = connection.getInputStream();
				FileOutputStream outputs = new FileOutputStream(mp3FileDownloaded);
				byte[] buffer = new byte[1024];
				int lenght=0;
				int downloadedSize = 0;
				while((lenght=inputs.read(buffer))>0){
					if(!LordelioInside.downloadstatus){
						outputs.write(buffer, 0 ,lenght);
						downloadedSize += lenght;
						publishProgress((int)(downloadedSize*100L/file_size));
					}else{
						// download was cancelled: remove the partial file
						final File FileMp3d = new File(Environment.getExternalStorageDirectory().toString()+"/"+ fileSDC.toString()+"/"+filenameMP3.toString() );
						// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute,
						// and isCancelled is then true, so the flag is reset for the next
						// download.
						if(FileMp3d.exists()){
							FileMp3d.delete();
							cancel(true);
							if(isCancelled()){
								LordelioInside.downloadstatus =false;
							}
							break;
						}
					}
					try {
						// Adds at least 3 ms per 1024-byte chunk, capping throughput near 341,000
						// bytes per second.
						Thread.sleep(3);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}

				// Also reached after the cancel break, so the streams are closed on that path too.
				outputs.flush();
				outputs.close();
				inputs.close();
			}catch(Exception e){
				// failed download: remove the partial file and open nothing
				new File(Environment.getExternalStorageDirectory().toString()+"/"+ fileSDC.toString()+"/"+filenameMP3.toString() ).delete();
				// A non-null result tells onPostExecute the download failed; success returns null.
				return e.toString();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			pd.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if(result != null){
				pd.dismiss();
				Toast.makeText(taskc, "تعذر تنزيل الملف", Toast.LENGTH_SHORT).show();
			}else if(this.typefile.equals("V")){
				pd.dismiss();
				Intent i = new Intent(taskc,VideoSalat.class);
				i.putExtra("id", id);
				activity.startActivity(i);

			}else if(this.typefile.equals("S")){
				pd.dismiss();
				Intent i = new Intent(taskc,ListenPart.class);
				i.putExtra("id", id);
				activity.startActivity(i);
			}else if(this.typefile.equals("R")){
				pd.dismiss();
				Intent i = new Intent(taskc,LordelioInside.class);
				i.putExtra("id", id);
				activity.startActivity(i);
			}

		}

	}

	public void createDirectories(String url){
		File SDCardRoot = new File(Environment.getExternalStorageDirectory().toString()+"/"+url );
		if(!SDCardRoot.exists()){
			SDCardRoot.mkdirs();
		}
	}

}
