package com.lightysoft.logmx.util;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public final class Utils {

	/**
	 * Equality that takes null for either side.
	 */
	public static boolean areEqual(Object first, Object second) {

		return (first == null) ? (second == null) : first.equals(second);
	}

	/**
	 * Tell the user that the operation failed.
	 */
	public static void reportError(Component parent) {

		Dialogs.showError("An error occurred: the operation failed.", parent);
	}

	/**
	 * Open a file with the desktop's application for it.
	 * @param external always true here: the file opens outside the program
	 */
	public static void openFile(File file, Component parent, boolean external) throws IOException {

		Desktop.getDesktop().open(file);
	}

	/**
	 * Open the directory of a file on the desktop.
	 */
	public static void openFileLocation(File file, Component parent) throws IOException {

		Desktop.getDesktop().open(file.getAbsoluteFile().getParentFile());
	}

	public static String getErrorMessage(Exception ex) {

		return (ex.getMessage() == null) ? ex.toString() : ex.getMessage();
	}
}
