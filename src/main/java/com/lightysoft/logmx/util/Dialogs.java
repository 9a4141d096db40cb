package com.lightysoft.logmx.util;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Modal message and question dialogs.
 */
public final class Dialogs {

	/**
	 * @return JOptionPane.OK_OPTION when the user agrees
	 */
	public static int confirm(String message, Component parent) {

		return JOptionPane.showConfirmDialog(parent, message, "Confirm",
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
	}

	public static void showMessage(String message, Component parent) {

		JOptionPane.showMessageDialog(parent, message, "Information", JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showWarning(String message, Component parent) {

		JOptionPane.showMessageDialog(parent, message, "Warning", JOptionPane.WARNING_MESSAGE);
	}

	public static void showError(String message, Component parent) {

		JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * @return the index of the chosen option, or -1 when the dialog is closed
	 */
	public static int showOptions(String message, Component parent, String[] options, String initialOption) {

		return JOptionPane.showOptionDialog(parent, message, "Information", JOptionPane.DEFAULT_OPTION,
			JOptionPane.INFORMATION_MESSAGE, null, options, initialOption);
	}
}
