package com.calvorio.apps.life.bean;

import android.graphics.drawable.Drawable;

/**
 * One picked image: its grid position, whether it is selected, the thumbnail shown in the strip
 * and its index in pick order.
 */
public class EntrySinglton {
	int position;
	boolean selected;
	Drawable drawable;
	int index;

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
