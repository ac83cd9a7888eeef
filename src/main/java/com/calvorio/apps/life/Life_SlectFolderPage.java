/*
 * Lists image folders as the first step of picking photos. onCreate queries the bucket names of
 * external images on the main thread. An AsyncTask, behind a progress dialog, then finds one image
 * path per folder to use as its thumbnail and builds Entry rows. When the task finishes, the list
 * shows those rows, and tapping one opens Life_SelectGridFrame with the folder name as the
 * folderName extra.
 */
package com.calvorio.apps.life;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calvorio.apps.life.adapter.SelectFolderAdapter;
import com.calvorio.apps.life.bean.Entry;
import com.calvorio.apps.life.photo.frames.free.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class Life_SlectFolderPage extends Activity {
	ImageView imageView;
	GridView gridView;
	TimerTask task;
	ArrayList<Entry>  myList;
	/**
	 * Bucket names with no repeats, filled by mybucket and read by the background task.
	 */
	ArrayList<String>  folderList = new ArrayList<String>();
	List<File>	tFileList = new ArrayList<File>();
	/**
	 * One row per folder in folderList order, filled in the background and handed to the list
	 * adapter in onPostExecute.
	 */
	ArrayList<Entry> arrayList = new ArrayList<Entry>();
	Handler handler = new Handler();

	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		TextView headerTextView =(TextView)findViewById(R.id.headerText);
		try{
			folderList = mybucket();
			new performBackgroundtask().execute();
		}catch (Exception e) {
			e.printStackTrace();
		}

		AdView adView		= (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest	=	new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID")
				.build();
		adView.loadAd(adRequest);

	}

	public ArrayList<String> mybucket() { 
		// DISTINCT sits inside the projection string, so it becomes part of the generated SELECT;
		// the contains check below also keeps each bucket name once.
		String[] projection= new String[]{ "DISTINCT " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		final Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cur = managedQuery(images,
				projection, // Which columns to return
				"", // Which rows to return (all rows)
				null, // Selection arguments (none)
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME); // Ordering
		String name=null; 
		// An empty result leaves folderList unchanged, and the task then builds no rows.
		if (cur.moveToFirst()) {
			int bucketColumn = cur.getColumnIndex(MediaStore. Images.Media.BUCKET_DISPLAY_NAME); 
			// Cleared so a repeated call does not append to an earlier result.
			folderList.clear();
			do 
			{ 
				// Get the field values
				name = cur.getString(bucketColumn);
				if(!folderList.contains(name)){

					folderList.add(name);
				}

			}while(cur.moveToNext());
		}
		return folderList; 
	}
	public String getThumbNailImage(String folderName)
	{
		int imageId=0;
		String imagePath = null;
		String[] idFind = new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA };
		// Uses the same path-segment match as Life_SelectGridFrame, so the thumbnail is one of the
		// images that page lists for this folder.
		Cursor mImageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, idFind, "_data like ? ", new String[] { "%/" + folderName + "/%" }, null);


		if(mImageCursor!=null  && mImageCursor.getCount()!=0){
			// Returns the DATA path taken from the last row, or null when no image matches the
			// folder.
			do {
				mImageCursor.moveToLast();
				imageId = mImageCursor.getInt(mImageCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
				int dataColumnIndex = mImageCursor.getColumnIndex(MediaStore.Images.Media.DATA);

				imagePath = mImageCursor.getString(dataColumnIndex);

			} while (mImageCursor.moveToPrevious() && imagePath==null);
		}
		// This cursor comes from the ContentResolver rather than managedQuery, so it is closed
		// here, empty or not.
		if(mImageCursor!=null)
			mImageCursor.close();
		return imagePath;
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	//Go to the previous Activity
	public void goBack(View view) {
		finish();
		overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
	}


	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the Activity, and the following call sets the slide
		// animation for that exit.
		super.onBackPressed();
		overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
	}

	class performBackgroundtask extends AsyncTask<Void, Void, Void>{
		/**
		 * Shown as soon as the task object is created, before execute; onPreExecute then changes
		 * its text and makes it non-cancelable.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(Life_SlectFolderPage.this,"","Please wait...");

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please wait..");
			progressDialog.show();

			progressDialog.setCancelable(false);
		}
		/**
		 * Runs off the main thread and calls getThumbNailImage once per folder, so ten folders
		 * mean ten provider queries.
		 */
		protected Void doInBackground(Void... params) {
			try{
				if(folderList.size()!=0){
					for (int i = 0; i < folderList.size(); i++) 
					{
						Entry entry = new Entry();
						entry.setImagePath(getThumbNailImage(folderList.get(i)));
						entry.setFolderName(folderList.get(i));
						arrayList.add(entry);

					}
				}
			}
			catch (IllegalStateException e) {

				// Failures are logged; rows built before the error stay in arrayList and are still
				// shown.
				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}


			return null;
		}

		protected void onPostExecute(Void result) throws NullPointerException {
			// Runs on the main thread after every thumbnail lookup has finished, so the list is
			// attached only once with the complete rows.
			progressDialog.dismiss();
			ListView listView =(ListView)findViewById(R.id.listView1);
			// Row positions match arrayList, so position indexes it directly.
			listView.setAdapter(new SelectFolderAdapter(Life_SlectFolderPage.this,arrayList));

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {

					// The name passed on is the bucket name, which Life_SelectGridFrame matches as
					// a directory segment of each image path.
					String folderName = arrayList.get(position).getFolderName();
					Intent i = new Intent(getApplicationContext(),Life_SelectGridFrame.class);
					i.putExtra("folderName",folderName);
					startActivity(i);
					overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);

				}
			});

		}

	}
}
