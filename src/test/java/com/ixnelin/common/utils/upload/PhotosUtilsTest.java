/*
 * Checks that PhotosUtils builds new ad file names and joins folders and file names into paths.
 * The disk paths come from the static sysconfig directory; the Show paths use a fixed /pic prefix.
 */
package com.ixnelin.common.utils.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

import com.ixnelin.common.utils.other.InitParameter;

public class PhotosUtilsTest {

	@Test
	public void getAdFileNameKeepsOnlyTheExtension() {
		// The base name is replaced by digits and only the last extension is kept. A name with no
		// dot gives digits alone.
		assertTrue(PhotosUtils.getAdFileName("cat.png").matches("\\d+\\.png"));
		assertTrue(PhotosUtils.getAdFileName("cat").matches("\\d+"));
		assertTrue(PhotosUtils.getAdFileName("a.tar.gz").matches("\\d+\\.gz"));
	}

	@Test
	public void pathsJoinTheFolderAndTheFileName() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(InitParameter.PRODUCT_PIC_DIR, "/srv/pic");
		// Sets shared static configuration, so the paths below depend on this directory.
		InitParameter.setSysconfigdatas(params);

		assertEquals("/srv/pic/adimages/1700000000000.png", PhotosUtils.getAdFilePath("1700000000000.png"));
		assertEquals("/srv/pic/regpic/r.jpg", PhotosUtils.getRegPicPath("r.jpg"));
		// The Show variants ignore the configured directory and start with /pic.
		assertEquals("/pic/adimages/1700000000000.png", PhotosUtils.getAdFilePathShow("1700000000000.png"));
		assertEquals("/pic/regpic/r.jpg", PhotosUtils.getRegPicPathShow("r.jpg"));
	}
}
