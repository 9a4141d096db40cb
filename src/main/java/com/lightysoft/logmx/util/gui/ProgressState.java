package com.lightysoft.logmx.util.gui;

/**
 * State shared by a progress dialog and the thread doing the work; notified when the dialog is
 * shown.
 */
public final class ProgressState {

	public boolean shown = false;
	public volatile boolean cancelled = false;
}
