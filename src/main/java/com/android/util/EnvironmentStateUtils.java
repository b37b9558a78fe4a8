/*
 * Returns the platform's external storage root directory, unchanged.
 */
package com.android.util;

import java.io.File;

import android.os.Environment;

public class EnvironmentStateUtils {

	public static File getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory();
	}
}
