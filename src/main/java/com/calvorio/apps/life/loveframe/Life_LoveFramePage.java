package com.calvorio.apps.life.loveframe;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.calvorio.apps.life.Life_CustomDialog;
import com.calvorio.apps.life.adapter.GalleryAdapter;
import com.calvorio.apps.life.bean.MapSingleton;
import com.calvorio.apps.life.photo.frames.free.R;

import java.util.ArrayList;

/**
 * Shows the picks published to MapSingleton, in pick order, under a frame. The "name" extra is
 * the number of picks times 10.
 */
public class Life_LoveFramePage extends Activity {
	LinearLayout framePhotos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.love_frame);

		int count = getIntent().getIntExtra("name", 0) / 10;
		ArrayList<String> poslist = MapSingleton.getInstance().getPoslist();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		framePhotos = (LinearLayout) findViewById(R.id.framePhotos);
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setImageBitmap(GalleryAdapter.decodeScaled(poslist.get(i), width));
			// The photos share the page's height equally.
			framePhotos.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		}
		new Life_CustomDialog(this).hintBox();
	}

	@Override
	public void onBackPressed() {
		// "No Thanks" in the rate dialog closes the page.
		new Life_CustomDialog(this).rateNow();
	}
}
