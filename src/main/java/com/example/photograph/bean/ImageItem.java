/*
 * Mutable picture record with an id, a full image path and a thumbnail path, each set and read
 * through plain accessors. The fixed serialVersionUID keeps serialized copies readable after
 * compatible changes to the class.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imageId;
	private String imagePath;
	private String thumbnailPath;
	public String getImageId() {
		return imageId;
	}
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getThumbnailPath() {
		return thumbnailPath;
	}
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
}
