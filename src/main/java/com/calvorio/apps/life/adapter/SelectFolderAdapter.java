/*
 * Binds the folder list's rows: each position's Entry gives the row its folder name and an image
 * path, which GalleryAdapter.decodeScaled turns into a thumbnail of at least THUMB_SIZE pixels a
 * side.
 */
package com.calvorio.apps.life.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvorio.apps.life.bean.Entry;
import com.calvorio.apps.life.photo.frames.free.R;

import java.util.ArrayList;

/**
 * The folder list: one row per Entry, in list order, with the folder name and its thumbnail.
 */
public class SelectFolderAdapter extends ArrayAdapter<Entry> {

	public SelectFolderAdapter(Activity context, ArrayList<Entry> arrayList) {
		// The given list backs the adapter, so row count and order follow that list.
		super(context, 0, arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; a reused row gets both its text
		// and its image set again, so it shows no stale thumbnail.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.folder_item, parent, false);
		}
		Entry entry = getItem(position);
		((TextView) convertView.findViewById(R.id.folderName)).setText(entry.getFolderName());
		((ImageView) convertView.findViewById(R.id.folderImage))
				.setImageBitmap(GalleryAdapter.decodeScaled(entry.getImagePath(), GalleryAdapter.THUMB_SIZE));
		return convertView;
	}
}
