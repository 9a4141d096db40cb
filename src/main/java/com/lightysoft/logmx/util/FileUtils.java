package com.lightysoft.logmx.util;

import java.io.File;

public final class FileUtils {

	/**
	 * The name a message shows for a file: its absolute path.
	 */
	public static String getDisplayName(File file) {

		return file.getAbsolutePath();
	}
}
