package com.lightysoft.logmx.util.gui;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A modal dialog of a frame.
 */
public class BaseDialog extends JDialog {

	public BaseDialog(Frame owner, String title) {

		super(owner, title, true);
	}
}
