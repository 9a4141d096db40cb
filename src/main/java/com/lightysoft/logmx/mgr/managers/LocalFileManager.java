package com.lightysoft.logmx.mgr.managers;

import com.lightysoft.logmx.business.LogEntry;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Manager of a source read from one local file.
 */
public final class LocalFileManager {

	/**
	 * Read a file of the program's log format: UTF-8, one entry per line,
	 * LEVEL&lt;TAB&gt;EMITTER&lt;TAB&gt;MESSAGE, or a message alone on a line with no tab.
	 */
	public static List<LogEntry> read(String path) throws IOException {

		List<LogEntry> entries = new ArrayList<LogEntry>();
		for (String line : Files.readAllLines(Paths.get(path))) {
			String[] parts = line.split("\t", 3);
			if (parts.length == 1) {
				parts = new String[] {"", "", line};
			}
			entries.add(new LogEntry(entries.size(), entries.size() + 1, parts[0], parts[1],
				parts.length > 2 ? parts[2] : ""));
		}
		return entries;
	}
}
