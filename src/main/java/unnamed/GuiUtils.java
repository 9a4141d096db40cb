package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

final class GuiUtils {

	/**
	 * A resource beside this class, such as an icon.
	 */
	static URL getResource(String name) {

		return GuiUtils.class.getResource(name);
	}

	/**
	 * Lay components out in a grid of the given number of columns, or in one row for -1.
	 */
	static void layoutComponents(Container container, Component[] components, int columns,
			GridBagConstraints gbc) {

		container.setLayout(new GridBagLayout());
		for (int i = 0; i < components.length; i++) {
			gbc.gridx = (columns < 0) ? i : i % columns;
			gbc.gridy = (columns < 0) ? 0 : i / columns;
			container.add(components[i], gbc);
		}
	}

	/**
	 * Run the action when Escape is pressed in the window.
	 */
	static void registerCancelAction(JRootPane rootPane, Action action) {

		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		rootPane.getActionMap().put("cancel", action);
	}
}
