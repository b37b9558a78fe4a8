/*
 * Small file helpers: an existence check and a text writer that creates the directory and reports
 * failures only to the log.
 */
package com.android.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHelper {

	public static boolean checkFileExists(String path) {
		// A null path counts as missing instead of throwing.
		return path != null && new File(path).exists();
	}

	public static void writeFileToSD(String dir, String fileName, String content) {
		File d = new File(dir);
		d.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(d, fileName));
			// String.valueOf writes the text "null" for a null content, and the bytes are UTF-8.
			out.write(String.valueOf(content).getBytes("UTF-8"));
		} catch (IOException e) {
			MLog.e("FileHelper", e.toString());
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
			}
		}
	}
}
