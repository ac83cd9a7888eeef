package com.calvorio.apps.life.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.calvorio.apps.life.bean.ImageEntry;
import com.calvorio.apps.life.photo.frames.free.R;

/**
 * The photo grid: one cell per ImageEntry, its ImageView (imgQueue) showing the image decoded
 * scaled down.
 */
public class GalleryAdapter extends ArrayAdapter<ImageEntry> {
	// Thumbnails are decoded to at least this many pixels a side.
	static final int THUMB_SIZE = 100;

	public GalleryAdapter(Activity context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.gallery_item, parent, false);
		}
		ImageView imgQueue = (ImageView) convertView.findViewById(R.id.imgQueue);
		imgQueue.setImageBitmap(decodeScaled(getItem(position).getSdcardPath(), THUMB_SIZE));
		return convertView;
	}

	/**
	 * Decodes the image file at path with the largest power-of-two sampling that keeps both sides
	 * at least size pixels; null for a null path or a file that can't be decoded.
	 */
	public static Bitmap decodeScaled(String path, int size) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= size
				&& options.outHeight / (options.inSampleSize * 2) >= size) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
