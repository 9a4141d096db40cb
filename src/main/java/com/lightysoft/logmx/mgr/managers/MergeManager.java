package com.lightysoft.logmx.mgr.managers;

import java.util.List;

import unnamed.FileSource;

/**
 * Manager of a source that merges several file sources, in the order given.
 */
public final class MergeManager {

	private final List<FileSource> sources;

	public MergeManager(List<FileSource> sources) {

		this.sources = sources;
	}

	public List<FileSource> getSources() {

		return sources;
	}
}
