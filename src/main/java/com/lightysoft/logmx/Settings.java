package com.lightysoft.logmx;

import java.util.Arrays;

import unnamed.EntryField;
import unnamed.ExportFormat;
import unnamed.ExportRange;
import unnamed.ExportSettings;

/**
 * The user's choices, kept in memory for the run.
 */
public final class Settings {

	/**
	 * The last export's choices; the first export starts from these.
	 */
	public static ExportSettings exportSettings = new ExportSettings(
		ExportFormat.LOGMX, ExportRange.ALL_ENTRIES, Arrays.asList(EntryField.values()));

	/**
	 * The directory of the last export that was not the source's directory, or null.
	 */
	public static String exportDirectory = null;
}
