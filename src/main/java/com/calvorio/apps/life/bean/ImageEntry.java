package com.calvorio.apps.life.bean;

/**
 * One cell of the photo grid: the image's file path.
 */
public class ImageEntry {
	String sdcardPath;

	public String getSdcardPath() {
		return sdcardPath;
	}

	public void setSdcardPath(String sdcardPath) {
		this.sdcardPath = sdcardPath;
	}
}
