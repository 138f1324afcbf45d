/*
 * saveUrlToFile copies a URL's bytes into a file in 4096-byte chunks, and check deletes a
 * zero-length file left behind. Partial files that are not empty are kept.
 */
package com.solbelor.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads images to the SD card cache and checks them before use.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * Removes the file when it is empty, as a failed download leaves it, so that exists() does
	 * not take it for an image.
	 */
	public static void check(File file) {
		if (file.exists() && file.length() == 0) {
			file.delete();
		}
	}

	/**
	 * Downloads url to path, making the folder of path first.
	 */
	public static void saveUrlToFile(String url, String path) throws IOException {
		File file = new File(path);
		File dir = file.getParentFile();
		// getParentFile is null for a bare file name. A failed mkdirs shows up as an IOException
		// from FileOutputStream.
		if (dir != null) {
			dir.mkdirs();
		}
		// The connection opens before the file does, so an unreachable URL creates no file. A
		// failure partway through the copy leaves whatever was written so far, and the nested
		// finally blocks close both streams.
		InputStream in = new URL(url).openStream();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
