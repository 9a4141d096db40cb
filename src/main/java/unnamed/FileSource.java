/*
 * A source read from one file when it is constructed, so an unreadable path throws IOException;
 * the source is named after the path's last element.
 */
package unnamed;

import com.lightysoft.logmx.mgr.managers.LocalFileManager;

import java.io.File;
import java.io.IOException;

/**
 * The entries of one local file.
 */
public final class FileSource extends LogSource {

	FileSource(String path) throws IOException {

		super(new File(path).getName(), SourceType.TYPE_FILE, new LocalFileManager(), path,
			LocalFileManager.read(path));
	}
}
