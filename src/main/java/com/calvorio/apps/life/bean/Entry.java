package com.calvorio.apps.life.bean;

/**
 * One row of the folder list: a folder's bucket name and the path of its thumbnail image.
 */
public class Entry {
	String folderName;
	String imagePath;

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
