/*
 * Offers image files as attachments of type "application/image". The constructor fills the list of
 * accepted extensions and then calls setPaths to collect the folders to browse: the user's
 * pictures folder, chosen by operating system and kept only if it exists, followed by the
 * downloads path from attachment storage. getFileFilter admits only regular files whose lowercased
 * extension is in that list.
 */
package com.privivio.sitaware.bm.messaging.internal.attachment;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.attachment.model.AttachmentStorage;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javafx.scene.Node;

import javax.swing.ImageIcon;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This plugin can import/export images.
 */
public class ImagePlugin extends AbstractFilePlugin {

	private static final Logger logger = LoggerFactory.getLogger(ImagePlugin.class);
	private static final String SUPPORTED_ATTACHMENT_TYPE = "application/image";
	private static final String WINDOWS_8_VERSION = "6.2";
	private static final String WINDOWS_8_1_VERSION = "6.3";
	private static final String WINDOWS_10_VERSION = "10";

	/**
	 * Holds the accepted extensions in lower case. The filter lowercases only the file's
	 * extension, so every entry added here must also be lower case.
	 */
	private List<String> supportedExtensions = new LinkedList<>();

	/**
	 * Creates and initializes an ImagePlugin. The attachment storage is necessary
	 * to create the path to the downloads directory.
	 *
	 * @param attachmentStorage The AttachmentStorage to use with this plugin.
	 */
	public ImagePlugin(AttachmentStorage attachmentStorage) {
		supportedExtensions.add("jpg");
		supportedExtensions.add("png");
		supportedExtensions.add("gif");
		supportedExtensions.add("bmp");
		supportedExtensions.add("tif");
		supportedExtensions.add("tiff");

		setPaths(attachmentStorage);
	}

	@Override
	public String getSupportedAttachmentType() {
		return SUPPORTED_ATTACHMENT_TYPE;
	}

	@Override
	public String getDisplayName() {
		return R.R.getString("ImagePlugin.DisplayName");
	}

	@Override
	public ImageIcon getAttachmentIcon() {
		return R.R.getImageIcon("image_icon");
	}

	@Override
	public ImageIcon getToolbarIcon() {
		return R.R.getImageIcon("image_icon");
	}
	
	@Override
	public Node getGraphic() {
		return GlyphReader.instance().getGlyph('\ue6c1');
	}
	
	@Override
	protected void setPaths(AttachmentStorage attachmentStorage) {
		// Windows 7, 8, 8.1 and 10 and Linux use "Pictures" under the home directory. Otherwise
		// XP, or any system where WindowsTools.isWindowsOs() is false, uses "My Documents/My
		// Pictures". A Windows version matching neither branch adds no pictures folder.
		if (SystemUtils.IS_OS_WINDOWS_7 || isWindows8() || isWindows10() || SystemUtils.IS_OS_LINUX) {
			addPicturesFolder("Pictures");
		} else if (SystemUtils.IS_OS_WINDOWS_XP || !WindowsTools.isWindowsOs()) {
			addPicturesFolder("My Documents" + File.separator + "My Pictures");
		}

		// If the downloads path can't be read, the error is only logged, and the plugin keeps
		// whatever pictures folder was added.
		try {
			getPaths().add(attachmentStorage.getAttachmentsPath());
		} catch (IOException e) {
			logger.error("Could not get path for download directory.", e);
		}
	}
	
	private boolean isWindows8() {
		// This is a prefix match on the version string, so a version such as "6.3.9600" counts as
		// 8.1.
		return SystemUtils.IS_OS_WINDOWS && (SystemUtils.OS_VERSION.startsWith(WINDOWS_8_VERSION) || 
				SystemUtils.OS_VERSION.startsWith(WINDOWS_8_1_VERSION));
	}
	
	private boolean isWindows10() {
		return SystemUtils.IS_OS_WINDOWS && SystemUtils.OS_VERSION.startsWith(WINDOWS_10_VERSION);
	}

	private void addPicturesFolder(String picturesPath) {
		// The relative folder is resolved against user.home. For example, home "/home/u" with
		// "Pictures" gives "/home/u/Pictures".
		picturesPath = new File(System.getProperty("user.home")).getPath() + File.separator + picturesPath;
		if (new File(picturesPath).exists()) {
			getPaths().add(picturesPath);
		}
	}

	@Override
	protected FileFilter getFileFilter() {
		// Directories and extensionless names are rejected. For "Photo.JPG", lastDotIndex is 5 and
		// lastSlashIndex is -1, so "jpg" is checked and accepted. For "README", lastDotIndex is
		// -1, which is not greater than -1, so the file is rejected.
		return (File genericFile) -> {
			if (genericFile.isFile()) {
				String filename = genericFile.getName();
				int lastDotIndex = filename.lastIndexOf('.');
				int lastSlashIndex = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
				if (lastDotIndex > lastSlashIndex) {
					String extension = filename.substring(lastDotIndex + 1).toLowerCase();
					return supportedExtensions.contains(extension);
				}
			}
			return false;
		};
	}
}
