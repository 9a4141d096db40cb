package com.lightysoft.logmx;

import java.awt.Desktop;

/**
 * What the running program can do on this machine.
 */
public final class AppContext {

	private static final AppContext instance = new AppContext();

	public static AppContext getInstance() {

		return instance;
	}

	/**
	 * True when the desktop can't open files.
	 */
	public boolean isFileOpeningDisabled() {

		return ! Desktop.isDesktopSupported() || ! Desktop.getDesktop().isSupported(Desktop.Action.OPEN);
	}
}
