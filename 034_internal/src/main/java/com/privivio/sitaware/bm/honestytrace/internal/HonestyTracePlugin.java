/*
 * Offers GPX/GPZ trace files from user storage as message attachments, opens a chosen trace in the
 * honesty-trace side panel, and files downloaded traces into the trace directory.
 * getAvailableAttachments builds its list by scanning the HonestyTraces folder and then the
 * Downloads folder, and keeps only the first file seen for each name. Opening a trace opens the
 * side panel, copies the file into HonestyTraces if its name is listed in the own-trace folder,
 * and then passes only the file name to the controller. Display name, icons and glyph are fixed
 * when the class loads or are built on each call.
 */
package com.privivio.sitaware.bm.honestytrace.internal;

import com.privivio.sitaware.bm.honestytrace.internal.panel.HonestyTraceSidePanel;
import com.privivio.sitaware.bm.honestytrace.internal.util.HonestyTraceConfiguration;
import com.privivio.sitaware.bm.messaging.AttachmentElement;
import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.FileUtil;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceInfo;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.io.FileTools;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javafx.scene.Node;

import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HonestyTracePlugin implements AttachmentPlugin {

    private static final Logger logger = LoggerFactory.getLogger(HonestyTracePlugin.class);

    private static final String SUPPORTED_ATTACHMENT_TYPE = "application/honesty-trace-gpx";
    /**
     * Subfolder under USER_DATA that downloaded attachments are copied into; it also appears in
     * log messages.
     */
    private final String TRACE_DIRECTORY;
    private static final String pluginButtonName = HonestyTraceConfiguration.getMessage("HonestyTracePlugin.Traces", "Traces");
    private static final ImageIcon toolbarIcon = HonestyTraceConfiguration.getImageIcon("trace.png");
    private static final ImageIcon attachmentIcon = HonestyTraceConfiguration.getImageIcon("trace_22x22_.png");

    private final PersistenceStorage storage;
    private final HonestyTraceController traceController;
    private final SidePanel sidePanelService;
    private final HonestyTraceSidePanel honestyTraceSidePanel;

    /**
     * Scanned first by getAvailableAttachments, so for a name found in both places this folder's
     * file is the one kept.
     */
    private final PersistenceId persistenceId = new PersistenceId(DataType.USER_DATA, "HonestyTraces", null);
    private final PersistenceId persistenceDownloadsId = new PersistenceId(DataType.HOME_ETC, "Downloads", null);
    /**
     * Only its path is used, to list the own-trace file names that isFileSendOwnTrace checks
     * against.
     */
    private final PersistenceId ownTraceID = new PersistenceId(DataType.USER_DATA, "HonestyTraces\\Own Trace", null);


    public HonestyTracePlugin(PersistenceStorage persistenceStorage, String traceDirectory, HonestyTraceController traceController, SidePanel sidePanelService,
                              HonestyTraceSidePanel honestyTraceSidePanel) {
        // Only storage and directory are checked here; a null controller or panel fails only when
        // an attachment is opened.
        ArgumentValidation.assertNotNull("persistenceStorage", persistenceStorage);
        ArgumentValidation.assertNotNull("traceDirectory", traceDirectory);

        this.storage = persistenceStorage;
        this.sidePanelService = sidePanelService;
        this.honestyTraceSidePanel = honestyTraceSidePanel;
        this.TRACE_DIRECTORY = traceDirectory;
        this.traceController = traceController;
    }

    @Override
    public String getSupportedAttachmentType() {
        return SUPPORTED_ATTACHMENT_TYPE;
    }

    @Override
    public List<AttachmentElement> getAvailableAttachments() {
        List<AttachmentElement> elements = new LinkedList<>();
        addFromStorage(persistenceId, elements);
        addFromStorage(persistenceDownloadsId, elements);

        return elements;
    }

    private void addFromStorage(PersistenceId id, List<AttachmentElement> elements) {
        // Matching is by suffix and case-sensitive, so "a.gpx" and "b.gpz" are listed but "c.GPX"
        // is not.
        for (PersistenceInfo info : storage.getListOfFilesRecursively(id, (file, name) -> name.endsWith(".gpx") || name.endsWith(".gpz") )) {
            try {
                // Names are compared without their folder, so if "a.gpx" exists in both
                // HonestyTraces and Downloads, only the HonestyTraces file is added.
                if(!hasElement(elements, info.getId().getName())){
                    AttachmentElement element = new AttachmentElement(info.getId().getName(),storage.getFile(info.getId()));
                    elements.add(element);
                }
            } catch (IOException e) {
                // A file that cannot be read is logged and skipped, and the scan goes on with the
                // next one.
                logger.error("Could not read file " + info.getId().getName() + " in " + TRACE_DIRECTORY, e);
            }
        }
    }

    /**
     * Linear scan with exact, case-sensitive name equality; each insert checks every element
     * already in the list.
     */
    private boolean hasElement(List<AttachmentElement> elements, String name){
        for(AttachmentElement e : elements){
            if(e.getName().equals(name)){
                return true;
            }
        }
        return false;
    }

    @Override
    public void confirmAttachments(List<AttachmentElement> attachments, AttachmentConfirmation attachmentConfirmation) {
        // All offered attachments are confirmed unchanged, with no filtering.
        attachmentConfirmation.confirmAttachments(attachments);
    }

    @Override
    public void openAttachment(File file, boolean readOnly) {
        // Delegates with no previous action bar.
        openAttachment(file, readOnly, null);
    }

    @Override
    public void openAttachment(File file, boolean readOnly, SidePanelActionBar previous) {
        // Stores the action bar to go back to; the two-argument overload passes null.
        honestyTraceSidePanel.setPrevious(previous);
        sidePanelService.openPanel(honestyTraceSidePanel);
        // The copy runs before setTrace because the controller receives only the name, so a file
        // with that name is placed in HonestyTraces first.
        if(isFileSendOwnTrace(file)){
            copySendOwnTrace(file);
        }
        traceController.setTrace(file.getName());
    }

    /**
     * Checks if the file name is one of the elements names in the ownTraces list.
     *
     * @param file trace to compare
     * @return true if the name of the file is one of the elements in ownTraces list.
     */
    private boolean isFileSendOwnTrace(File file){
        // Match by bare file name only: a file named like an own trace but located anywhere else
        // also counts as an own trace.
        List<String> ownTraces = Arrays.asList(storage.getListOfFiles(DataType.USER_DATA, ownTraceID.getPath()));

        return ownTraces.contains(file.getName());
    }

    /**
     * Copies the specified file into the HonestyTraces folder.
     *
     * @param file file to copy.
     */
    private void copySendOwnTrace(File file){
        // An existing file of the same name in HonestyTraces is replaced, unless it is the source
        // itself. A failed copy is logged and opening continues.
        try {
            Files.copy(file.toPath(), new File(FileUtil.constructPath(DataType.USER_DATA, "HonestyTraces", file.getName())).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.error("Can't copy own trace to HonestyTrace folder");
        }
    }

    @Override
    public void attachmentDownloaded(File file, String originalFilename) {
        // Stays null if creating the path fails, so the finally block skips the copy instead of
        // copying to an undefined place.
        String destinationDir = null;
        try {
            // Resolves the trace directory under USER_DATA, throwing IOException on failure.
            destinationDir = FileUtil.createPath(DataType.USER_DATA, TRACE_DIRECTORY, null);
        } catch (IOException e) {
            logger.error("Could not copy file " + file.getName() + " into " + TRACE_DIRECTORY, e);
        } finally {
            try {
                if (destinationDir != null) {
                    // Copies the file from its download location into the trace directory; a copy
                    // failure is logged separately below.
                    FileTools.copy(file.getAbsolutePath(), destinationDir);
                }
            } catch (IOException e) {
                logger.error("Could not copy file " + file.getName() + " into " + TRACE_DIRECTORY, e);
            }
        }
    }

    @Override
    public String getDisplayName() {
        return pluginButtonName;
    }

    @Override
    public ImageIcon getAttachmentIcon() {
        return attachmentIcon;
    }

    @Override
    public Node getGraphic() {
        return GlyphReader.instance().getGlyph('\ue672');
    }

    @Override
    public ImageIcon getToolbarIcon() {
        return toolbarIcon;
    }

    @Override
    public boolean isCreateToolbarButton() {
        // Always requests a toolbar button, which uses toolbarIcon.
        return true;
    }
}
