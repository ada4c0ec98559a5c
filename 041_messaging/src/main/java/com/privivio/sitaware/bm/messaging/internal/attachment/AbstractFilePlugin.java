package com.privivio.sitaware.bm.messaging.internal.attachment;

import com.privivio.sitaware.bm.messaging.AttachmentElement;
import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.messaging.internal.attachment.model.AttachmentStorage;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A generic attachment class that is intended for adding/downloading attachments in the generic way.
 */
public abstract class AbstractFilePlugin implements AttachmentPlugin {

	private static final Logger logger = LoggerFactory.getLogger(AbstractFilePlugin.class);

	/**
	 * Since this is a generic attachment, it has a list of attachments that can be added, they are all stored here.
	 */
	private final List<AttachmentElement> files = new LinkedList<>();

	private static final String SHELL32_DLL_RUN_DLL = "shell32.dll,ShellExec_RunDLL";

	private static final String RUNDLL32_EXE = "rundll32.exe";

	private static final String XDG_OPEN = "xdg-open";

	/**
	 * The path to the directories containing the files that can be added as attachments.
	 */
	private final List<String> paths = new LinkedList<>();

	/**
	 * Get the directories containing the files that can be added as attachments.
	 * @return a list of directories containing the files that can be added as attachments
	 */
	List<String> getPaths() {
		return paths;
	}

	@Override
	public List<AttachmentElement> getAvailableAttachments() {
		// The list is rebuilt on every call. The returned list is an unmodifiable view of this
		// shared field, so a list returned earlier changes when this method runs again.
		files.clear();
		for (String path : paths) {
			// Null entries and directories that do not exist are skipped without logging.
			if (path != null && new File(path).exists())
				addFilesFromPath(path);
		}
		return Collections.unmodifiableList(files);
	}

	private void addFilesFromPath(String path) {
		File[] listOfFiles = new File(path).listFiles(getFileFilter());
		// listFiles returns null when the path is not a directory or cannot be read. That
		// directory then adds nothing.
		if (listOfFiles == null) return;

		List<AttachmentElement> foundFiles = new LinkedList<>();
		for (File file : listOfFiles) {
			// Hidden entries and directories are dropped after the subclass filter has run, so a
			// filter does not need to exclude them.
			if (file.isHidden() || !file.isFile()) continue;

			AttachmentElement attachmentFile = new AttachmentElement(file.getName(), file);
			foundFiles.add(attachmentFile);
		}
		files.addAll(foundFiles);
	}

	protected abstract FileFilter getFileFilter();

	@Override
	public void confirmAttachments(List<AttachmentElement> attachments, AttachmentConfirmation attachmentConfirmation) {
		attachmentConfirmation.confirmAttachments(attachments);
	}

	@Override
	public void openAttachment(File file, boolean readOnly) {
		if (file.exists()) {
			try {

				if (WindowsTools.isWindowsOs()) {
					// On Windows the file is opened with its default handler through rundll32;
					// elsewhere xdg-open does the same. The process is not waited on and its exit
					// status is not checked. Only a failure to start it is logged.
					ProcessBuilder processBuilder = new ProcessBuilder(RUNDLL32_EXE, SHELL32_DLL_RUN_DLL , file.getAbsolutePath());
					processBuilder.start();
				} else {
					ProcessBuilder processBuilder = new ProcessBuilder(XDG_OPEN, file.getAbsolutePath());
					processBuilder.start();
				}
			} catch (IOException e) {
				logger.error("Could not open the file " + file.getAbsolutePath() + " in the OS.", e);
			}
		} else {
			logger.error("Could not open the file " + file.getAbsolutePath() + " in the OS, the file was not found");
		}
	}

	/**
	 * No-op by default; subclasses may override it to react to a finished download.
	 */
	@Override
	public void attachmentDownloaded(File file, String originalFilename) {
	}

	@Override
	public boolean isCreateToolbarButton() {
		return true;
	}

	/**
	 * Set the paths to where files, to be used as attachment (in {@link AttachmentStorage}), can be found.
	 *
	 * @param attachmentStorage storage where files of different kind can be stored
	 */
	protected abstract void setPaths(AttachmentStorage attachmentStorage);

}
