package unnamed;

import com.lightysoft.logmx.business.LogEntry;
import com.lightysoft.logmx.util.gui.ProgressDialog;

import java.util.List;

/**
 * What one export works on: its entries, its file (null for none), its settings and the
 * progress dialog whose Cancel stops it.
 */
final class ExportContext {

	final List<LogEntry> entries;
	final String filePath;
	final ExportSettings settings;
	final ProgressDialog progressDialog;

	ExportContext(List<LogEntry> entries, String filePath, ExportSettings settings,
			ProgressDialog progressDialog) {

		this.entries = entries;
		this.filePath = filePath;
		this.settings = settings;
		this.progressDialog = progressDialog;
	}
}
