/*
 * Lets the user pick images from one media folder, named by the folderName extra, and passes the
 * picks to the frame page. Gallery paths fill a grid. Each tap records the path twice: in hashMap,
 * which maps the path to an EntrySinglton holding the drawable, grid position and index, and in
 * arrayList, which keeps pick order. The tap also adds a removable thumbnail to the bottom strip.
 * Both collections are read from MapSingleton in onCreate and written back on OK and on back
 * press, so picks are restored when this screen is opened again. OK succeeds only when the count
 * is between min and max.
 */
package com.calvorio.apps.life;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calvorio.apps.life.adapter.GalleryAdapter;
import com.calvorio.apps.life.bean.EntrySinglton;
import com.calvorio.apps.life.bean.ImageEntry;
import com.calvorio.apps.life.bean.MapSingleton;
import com.calvorio.apps.life.loveframe.Life_LoveFramePage;
import com.calvorio.apps.life.photo.frames.free.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Life_SelectGridFrame extends Activity {
	/**
	 * Picks the selection limits in onCreate: 0 allows exactly one image, any other value allows
	 * two to seven.
	 */
	int frameType;
	GridView gridGallery;
	GalleryAdapter adapter;
	ImageView imgNoMedia;
	ArrayList<ImageEntry> galleryList;
	LinearLayout.LayoutParams imagesParams;
	/**
	 * Keyed by image file path; its size is the selected count that is checked against min and
	 * max.
	 */
	public HashMap<String, EntrySinglton> hashMap = new HashMap<String, EntrySinglton>();
	Button btnGalleryOk;
	String action;
	/**
	 * Inclusive bounds on how many images may be selected, set in onCreate from frameType.
	 */
	int min;
	int max;
	int width;

	LinearLayout scrollLayout;
	/**
	 * Selected paths in pick order; it runs alongside hashMap's keys and fixes the order of the
	 * bottom strip in displayBottomImage.
	 */
	ArrayList<String> arrayList = new ArrayList<String>();

	Handler handler;
	String folderName;

	public Life_SelectGridFrame() {
		frameType = 0;
	}

	View.OnClickListener mOkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both bounds are inclusive: with min and max at 1, exactly one pick continues, and
			// zero picks show the dialog below.
			if (hashMap.size() >= min && hashMap.size() <= max) {

				
				Toast.makeText(getApplicationContext(), "You've selected Total " + hashMap.size() + " image(s).", Toast.LENGTH_LONG).show();

				// The selection is stored in MapSingleton before the next page starts, so that
				// page can read it there; the extra carries only arrayList.size()*10, for example
				// 20 for two picks.
				MapSingleton.getInstance().setHashMap(hashMap);
				MapSingleton.getInstance().setPoslist(arrayList);
				
				Intent data = new Intent(Life_SelectGridFrame.this, Life_LoveFramePage.class);
				data.putExtra("name", arrayList.size()*10);
				startActivity(data);
				overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
			}
			else {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Life_SelectGridFrame.this);
				alertDialogBuilder.setTitle("Sorry!");
				alertDialogBuilder.setMessage("Select minimum " + (min) + " Images").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		}
	};
	AdapterView.OnItemClickListener mItemMulClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// Once max picks are held, every tap shows only the limit dialog, even a tap on an
			// image already chosen; with max 1 and one pick, the message reads "more than 1".
			if(hashMap.size() >= max)
			{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Life_SelectGridFrame.this);
				alertDialogBuilder.setTitle("Sorry!");
				alertDialogBuilder.setMessage(" You can not select more than "+hashMap.size()+" Images").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel(); 
					}
				});

				AlertDialog alertDialog = alertDialogBuilder.create();

				alertDialog.show();
			}
			else{
				try{
					String path = galleryList.get(position).getSdcardPath();
					// A null lookup means the path was never picked, or it was removed through the
					// strip, which deletes the key.
					EntrySinglton existingEntry = hashMap.get(path);
					if (existingEntry == null) 
					{
						ImageView imageView = (ImageView) v.findViewById(R.id.imgQueue);
						Drawable drawable = imageView.getDrawable();
						// The index is the count before insertion, so the first pick gets 0 and
						// the second gets 1.
						int index = hashMap.size();
						EntrySinglton entrySinglton = new EntrySinglton();
						entrySinglton.setPosition(position);
						entrySinglton.setSelected(true);
						entrySinglton.setDrawable(drawable);
						entrySinglton.setIndex(index);
						hashMap.put(path, entrySinglton);
						arrayList.add(path);
						setSelectedOne(drawable, path);
					} 
					else 
					{
						// Handles an entry stored unselected: it is replaced by a selected entry
						// that keeps the earlier index, and the path is appended to arrayList
						// again.
						if (!existingEntry.isSelected()) 
						{
							int index = existingEntry.getIndex();
							ImageView imageView = (ImageView)v.findViewById(R.id.imgQueue);
							Drawable drawable = imageView.getDrawable();
							EntrySinglton entrySinglton = new EntrySinglton();
							entrySinglton.setPosition(position);
							entrySinglton.setSelected(true);
							entrySinglton.setDrawable(drawable);
							entrySinglton.setIndex(index);
							hashMap.put(path, entrySinglton);
							setSelectedOne(drawable, path);
							arrayList.add(path);

						}

						else 
						{
							// Tapping a selected image again does not deselect it; removal is only
							// done through the strip thumbnail.
							Toast.makeText(getApplicationContext(), "selected already", Toast.LENGTH_SHORT).show();

						}
					}

				} catch (Exception e) {
	                	e.printStackTrace();
	                }
			}
			// Refreshes the grid after every tap, including taps that hit the limit.
			adapter.notifyDataSetChanged();
		}
	};
	protected void onStart() {
		super.onStart();

	}
	protected void onStop() {
		super.onStop();
	}

	protected void onRestart() {
		// Reloads only the pick order from MapSingleton when returning to this Activity; hashMap
		// is not reloaded here.
		arrayList = MapSingleton.getInstance().getPoslist();
		super.onRestart();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery);

		// frameType is 0 from the constructor, so this branch applies: min and max are both 1.
		if(frameType==0){
			min =1;
			max=1;
		}
		else {
			min =2;
			max=7;
		}
		hashMap = MapSingleton.getInstance().getHashMap();
		arrayList = MapSingleton.getInstance().getPoslist();
		scrollLayout = (LinearLayout) findViewById(R.id.myscrolllayout);
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		// The folder chosen on Life_SlectFolderPage; getGalleryPhotos matches image paths that
		// contain it as a directory.
		folderName = getIntent().getStringExtra("folderName");
		init();
		// Thumbnails are squares one sixth of the screen width, for example 120 px on a 720 px
		// display. This must be set before displayBottomImage because setSelectedOne applies it to
		// every thumbnail.
		imagesParams = new LinearLayout.LayoutParams(width / 6, width / 6, 16.0f);
		imagesParams.gravity = Gravity.CENTER_VERTICAL;
		imagesParams.leftMargin = 10;
		imagesParams.rightMargin = 10;
		imagesParams.topMargin = 10;
		imagesParams.bottomMargin = 10;

		
		displayBottomImage();



		AdView adView		= (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest	=	new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID")
				.build();
		adView.loadAd(adRequest);


	}
	protected void onDestroy() {
		super.onDestroy();
	}

	//Go to the previous Activity
	public void goBack(View view) {
		// Unlike onBackPressed, this exit does not write the picks back to MapSingleton.
		finish();
		overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
	}


	@Override
	public void onBackPressed() {
		// Saves the current picks before finishing so a later visit restores them in onCreate.
		MapSingleton.getInstance().setHashMap(hashMap);
		MapSingleton.getInstance().setPoslist(arrayList);
		finish();
		overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
	}

	private void init() {
		// Created on the main thread, so the posted Runnable runs on the UI thread. The new thread
		// only posts it and quits its own looper, so Looper.loop returns and the thread ends.
		handler = new Handler();
		gridGallery = (GridView) findViewById(R.id.gridGallery);
		gridGallery.setFastScrollEnabled(true);
		adapter = new GalleryAdapter(this);
		gridGallery.setOnItemClickListener(mItemMulClickListener);
		gridGallery.setAdapter(adapter);
		imgNoMedia = (ImageView) findViewById(R.id.imgNoMedia);

		btnGalleryOk = (Button) findViewById(R.id.btnGalleryOk);
		btnGalleryOk.setOnClickListener(mOkClickListener);
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Filling the adapter and updating the empty-state image run in one step,
						// so imgNoMedia reflects the filled adapter.
						adapter.addAll(getGalleryPhotos());
						checkImageStatus();
					}
				});
				Looper.myLooper().quit();
				Looper.loop();
			};
		}.start();

	}

	private void checkImageStatus() {
		// Shows the placeholder image when the folder query returned no rows.
		if (adapter.isEmpty()) {
			imgNoMedia.setVisibility(View.VISIBLE);
		} else {
			imgNoMedia.setVisibility(View.GONE);
		}
	}

	private ArrayList<ImageEntry> getGalleryPhotos() {
		// Replaced on each call; it holds the same entries given to adapter.addAll, and the item
		// click listener reads it by grid position.
		galleryList = new ArrayList<ImageEntry>();
		try{
			final String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
			// The LIKE pattern needs the folder name as a whole directory segment: folder "Camera"
			// matches "/sdcard/DCIM/Camera/a.jpg". Only the DATA column is read below.
			Cursor imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "_data like ? ", new String[] { "%/" + folderName + "/%" }, null);


			if (imagecursor != null && imagecursor.getCount() > 0) {
				// Walks from the last row back to the first, which reverses the provider's
				// returned order.
				imagecursor.moveToLast();
				do {
					ImageEntry item = new ImageEntry();

					int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);

					String sdcardPath = imagecursor.getString(dataColumnIndex);
					item.setSdcardPath(sdcardPath);
					galleryList.add(item);
				} while (imagecursor.moveToPrevious());

			}
		}
		catch(Exception e){
			// Errors are logged, and any entries collected before the failure are still returned.
			e.printStackTrace();
		}

		return galleryList;
	}

	private void displayBottomImage() {
		// Rebuilds the strip from saved picks in arrayList order; every path in arrayList needs a
		// matching hashMap entry to supply its drawable.
		for (int i = 0; i < arrayList.size(); i++) {
			EntrySinglton entrySinglton = hashMap.get(arrayList.get(i));
			setSelectedOne(entrySinglton.getDrawable(), arrayList.get(i));
		}
	}

	public void setSelectedOne(Drawable drawable, final String path) 
	{
		// Each thumbnail is a FrameLayout that stacks the image with a 30 px delete badge in its
		// top-right corner.
		FrameLayout frameLayout = new FrameLayout(this);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		imageView.setImageDrawable(drawable);
		imageView.setLayoutParams(imagesParams);

		ImageView deleteIcon = new ImageView(this);
		FrameLayout.LayoutParams deleteIconParams = new FrameLayout.LayoutParams(30, 30, Gravity.TOP | Gravity.RIGHT);
		deleteIcon.setBackgroundResource(R.drawable.delete_icon);
		deleteIcon.setLayoutParams(deleteIconParams);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 16f);
		linearParams.leftMargin = 10;
		frameLayout.setLayoutParams(linearParams);
		frameLayout.addView(imageView);
		frameLayout.addView(deleteIcon);

		// A tap anywhere on the thumbnail, not only on the badge, removes it from the strip and
		// drops the path from both collections; arrayList.remove(Object) removes only the first
		// matching entry.
		frameLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				scrollLayout.removeView(view);
				hashMap.remove(path);
				arrayList.remove(path);

			}
		});
		scrollLayout.addView(frameLayout);
	}


	/**
	 * Removes the strip child at the given position and leaves hashMap and arrayList unchanged.
	 */
	public void removeSelectedOne(int location) {
		scrollLayout.removeViewAt(location);
	}
}
