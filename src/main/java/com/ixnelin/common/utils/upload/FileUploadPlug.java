/*
 * Declares a one-method upload contract taking a name, a directory, a source file and a file name.
 */
package com.ixnelin.common.utils.upload;

import java.io.File;
import java.io.IOException;

public interface FileUploadPlug {
	String upload(String name, File dir, File origFile, String fileName) throws IOException;
}
