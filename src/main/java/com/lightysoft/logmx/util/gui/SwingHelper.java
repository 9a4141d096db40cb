package com.lightysoft.logmx.util.gui;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JPanel;

public final class SwingHelper {

	/**
	 * Put components in the given number of column panels, filling rows first when byRows is
	 * set, else columns first.
	 */
	public static Component[] arrangeInColumns(Component[] components, int columns, boolean byRows) {

		int rows = (components.length + columns - 1) / columns;
		JPanel[] panels = new JPanel[columns];
		for (int i = 0; i < columns; i++) {
			panels[i] = new JPanel(new GridLayout(rows, 1));
		}
		for (int i = 0; i < components.length; i++) {
			panels[byRows ? i % columns : i / rows].add(components[i]);
		}
		return panels;
	}

	/**
	 * A label followed by a count, e.g. "Marked entries (3)".
	 * @param enabled whether the labelled button is enabled; Swing greys a disabled one
	 */
	public static String formatCountLabel(String label, int count, boolean enabled) {

		return label + " (" + count + ")";
	}

	public static void centerOnOwner(Window window, Component owner) {

		window.setLocationRelativeTo(owner);
	}
}
