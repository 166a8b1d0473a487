/*
 * Builds image paths for two folders, ads and registration pictures: storage paths start from the
 * configured product picture directory, while display paths start from the fixed "/pic" base. Ad
 * file names are generated from the current time plus the original file's extension.
 */
package com.ixnelin.common.utils.upload;

import com.ixnelin.common.utils.other.InitParameter;

public class PhotosUtils {

	public static final String UPLOAD_AD_PIC = "/adimages";
	public static final String REG_PIC = "/regpic";
	public static final String BASE_DIR = "/pic";

	public static String getAdFilePath(String filename) {
		return InitParameter.getSysconfigdataValue(InitParameter.PRODUCT_PIC_DIR) + UPLOAD_AD_PIC + "/" + filename;
	}

	public static String getAdFilePathShow(String filename) {
		return BASE_DIR + UPLOAD_AD_PIC + "/" + filename;
	}

	/**
	 * For "x.png" at time 1000 this returns "1000.png", dropping the original base name.
	 */
	public static String getAdFileName(String filename) {
		return System.currentTimeMillis() + getExtention(filename);
	}

	public static String getExtention(String fileName) {
		int pos = fileName.lastIndexOf(".");
		// no extension present
		if (pos < 0) {
			return "";
		}
		// The dot is kept and only the last one counts, so "a.b.jpg" gives ".jpg".
		return fileName.substring(pos);
	}

	public static String getRegPicPath(String filename) {
		return InitParameter.getSysconfigdataValue(InitParameter.PRODUCT_PIC_DIR) + REG_PIC + "/" + filename;
	}

	public static String getRegPicPathShow(String filename) {
		return BASE_DIR + REG_PIC + "/" + filename;
	}
}
