package com.lightysoft.logmx.mgr.managers;

import com.lightysoft.logmx.business.LogEntry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Manager of a source read from the files of one local directory.
 */
public final class LocalDirectoryManager {

	private final String directory;

	public LocalDirectoryManager(String directory) {

		this.directory = directory;
	}

	public String getDirectory() {

		return directory;
	}

	/**
	 * Read the directory's files, in the order of their names.
	 */
	public List<LogEntry> read() throws IOException {

		File[] files = new File(directory).listFiles();
		Arrays.sort(files);
		List<LogEntry> entries = new ArrayList<LogEntry>();
		for (File file : files) {
			if (file.isFile()) {
				entries.addAll(LocalFileManager.read(file.getPath()));
			}
		}
		return entries;
	}
}
