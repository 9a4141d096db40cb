package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * A toggle button choosing an export format.
 */
final class FormatButton extends JToggleButton {

	FormatButton(ImageIcon icon, String text) {

		super(text, icon);
	}

	/**
	 * Put the text under the icon.
	 */
	final void applyStyle() {

		setVerticalTextPosition(SwingConstants.BOTTOM);
		setHorizontalTextPosition(SwingConstants.CENTER);
	}
}
