/*
 * Sizes the export dialog to fit its contents, then centers it over its owner frame.
 */
package unnamed;

import com.lightysoft.logmx.util.gui.SwingHelper;

final class PackAndCenter implements Runnable {

	private ExportDialog dialog;

	PackAndCenter(ExportDialog dialog) {

		this.dialog = dialog;
	}
	public final void run() {

		dialog.pack();
		SwingHelper.centerOnOwner(dialog, dialog.owner);
	}
}
