package unnamed;

/**
 * The clipboard export has no options: its card is empty.
 */
final class ClipboardOptionsPanel extends ExportOptionsPanel {

	ClipboardOptionsPanel(ExportDialog dialog) {

		super(dialog, ExportFormat.CLIPBOARD, null);
	}
}
