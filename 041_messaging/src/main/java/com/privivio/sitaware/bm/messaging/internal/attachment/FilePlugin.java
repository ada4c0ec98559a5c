package com.privivio.sitaware.bm.messaging.internal.attachment;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.attachment.model.AttachmentStorage;
import com.privivio.sitaware.bm.messaging.settings.MessagingSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javafx.scene.Node;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plugin for file attachments.
 *
 */
public class FilePlugin extends AbstractFilePlugin {

    private static final Logger logger = LoggerFactory.getLogger(FilePlugin.class);

    // Since this is a file type the supported type is the constant below
    private static final String SUPPORTED_ATTACHMENT_TYPE = "application/octet-stream";

    /**
     * Entries are lowercase and have no dot, because the filter compares them against the
     * lowercased extension.
     */
    private List<String> excludedExtensions = new LinkedList<>();

    private final ConfigurationService configurationService;

    /**
     * Create a new FilePlugin. The search paths are set up later on the EDT.
     */
    public FilePlugin(ConfigurationService configurationService, AttachmentStorage attachmentStorage) {
        // Paths stay empty after construction until the Swing EDT runs setPaths.
        this.configurationService = configurationService;
        // Add default values
        excludedExtensions.add("irs");
        excludedExtensions.add("cml");
        excludedExtensions.add("spf");
        // Set up the paths on the EDT
        SwingUtilities.invokeLater(() -> setPaths(attachmentStorage));
    }

    @Override
    public String getSupportedAttachmentType() {
        return SUPPORTED_ATTACHMENT_TYPE;
    }

    @Override
    public String getDisplayName() {
        return R.R.getString("FilePlugin.Various", "Various");
    }

    @Override
    public ImageIcon getAttachmentIcon() {
        return R.R.getImageIcon("message_file_icon");
    }

    @Override
    public ImageIcon getToolbarIcon() {
        return R.R.getImageIcon("attachment");
    }

    @Override
    public Node getGraphic() {
        return GlyphReader.instance().getGlyph('\ue6e2');
    }

    @Override
    protected FileFilter getFileFilter() {
        // A file is rejected only when the text after its last dot is excluded, ignoring case. For
        // example, "plan.SPF" and ".cml" are rejected. "notes.txt", "README" and directories are
        // accepted.
        return pathname -> {
            if (pathname.isFile()) {
                String fileName = pathname.getName();
                int lastDot = fileName.lastIndexOf('.');
                int lastSeparator = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
                // check if extension string exists
                if (lastDot > lastSeparator) {
                    String extension = fileName.substring(lastDot + 1).toLowerCase();
                    // return true if extension is not part of excluded extensions
                    return !excludedExtensions.contains(extension);
                }
            }
            // if file is not a file, always accept
            return true;
        };
    }

    @CallFromEDT
    @Override
    protected void setPaths(AttachmentStorage attachmentStorage) {
        // The chooser is created only to reach its FileSystemView, so it must run on the EDT.
        JFileChooser fileChooser = new JFileChooser();
        FileSystemView fileSystemView = fileChooser.getFileSystemView();
        // The default directory is only added when not on Linux
        if (!SystemUtils.IS_OS_LINUX) {
            getPaths().add(fileSystemView.getDefaultDirectory().getAbsolutePath());
        }
        try {
            // On IOException only the attachments path is skipped; the remaining paths are still
            // added.
            getPaths().add(attachmentStorage.getAttachmentsPath());
        } catch (IOException e) {
            logger.error("Could not get path for download directory.", e);
        }
        String primaryPath = getPrimaryPath(configurationService);
        // Null or empty settings are skipped. On Linux, a path starting with "c:" in any case is
        // dropped.
        if (primaryPath != null && primaryPath.length() > 0) {
            // Make sure that c:\ isn't here if on linux
            if (!SystemUtils.IS_OS_LINUX ||
                    !primaryPath.toLowerCase().startsWith("c:")) {
                getPaths().add(primaryPath);
            }
        }
        String secondaryPath = getSecondaryPath(configurationService);
        if (secondaryPath != null && secondaryPath.length() > 0) {
            // Make sure that c:\ isn't here if on linux
            if (!SystemUtils.IS_OS_LINUX ||
                    !secondaryPath.toLowerCase().startsWith("c:")) {
                getPaths().add(secondaryPath);
            }
        }
        // On Linux add the Documents folder
        if (SystemUtils.IS_OS_LINUX) {
            addDocumentsFolder();
        }
        logger.debug("FilePlugin will search in the following paths: " + getPaths());

    }

    private void addDocumentsFolder() {
        // Documents is added only if it exists when this runs.
        String path = new File(System.getProperty("user.home")).getPath() + File.separator + "Documents";
        if (new File(path).exists()) {
            getPaths().add(path);
        }
    }

    /**
     * Get primary additional path
     *
     * @param configuration
     * @return primary additional path or null if no path has been set
     */
    private String getPrimaryPath(ConfigurationService configuration) {
        return configuration.readStringSettingAndResolveFromSystemVars(MessagingSettings.FILE_PLUGIN_FIRST_ADDITIONAL_PATH);
    }

    /**
     * Get secondary additional path
     *
     * @param configuration
     * @return secondary additional path or null if no path has been set
     */
    private String getSecondaryPath(ConfigurationService configuration) {
        return configuration.readStringSettingAndResolveFromSystemVars(MessagingSettings.FILE_PLUGIN_SECOND_ADDITIONAL_PATH);
    }

}
