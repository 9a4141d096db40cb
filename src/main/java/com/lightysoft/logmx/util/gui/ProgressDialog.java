/*
 * Shows an indeterminate progress bar and a Cancel button while the work runs elsewhere, and talks
 * to that work only through the shared ProgressState. Opening the window sets shown and wakes the
 * threads waiting on the state; Cancel sets cancelled, which the work reads through isCancelled.
 */
package com.lightysoft.logmx.util.gui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

/**
 * Shows that work is running. Once shown it sets and notifies its state's "shown"; its Cancel
 * sets "cancelled", for the work to stop.
 */
public final class ProgressDialog extends JDialog {

	private final ProgressState state;

	public ProgressDialog(Dialog owner, String title, boolean modal, final ProgressState state) {

		super(owner, title, modal);
		this.state = state;
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		JButton cancelButton = new JButton("Cancel");
		// This only raises the flag; the work must poll it and stop itself.
		cancelButton.addActionListener(e -> state.cancelled = true);
		JPanel contentPanel = new JPanel(new BorderLayout(0, 8));
		contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		contentPanel.add(bar, BorderLayout.CENTER);
		contentPanel.add(cancelButton, BorderLayout.SOUTH);
		setContentPane(contentPanel);
		// The close box does nothing, so close() is what removes the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				// notifyAll needs the state's monitor held, or it throws
				// IllegalMonitorStateException.
				synchronized (state) {
					state.shown = true;
					state.notifyAll();
				}
			}
		});
		pack();
		setLocationRelativeTo(owner);
	}

	public boolean isCancelled() {

		return state.cancelled;
	}

	public void close() {

		dispose();
	}
}
