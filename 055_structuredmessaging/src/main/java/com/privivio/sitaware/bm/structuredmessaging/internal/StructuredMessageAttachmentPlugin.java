package com.privivio.sitaware.bm.structuredmessaging.internal;

import com.privivio.sitaware.bm.messaging.AttachmentElement;
import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.messaging.MessageCustomizable;
import com.privivio.sitaware.bm.messaging.MessageCustomizer;
import com.privivio.sitaware.bm.structuredmessaging.StructuredMessageAttachmentOpener;
import com.privivio.sitaware.bm.structuredmessaging.internal.ui.StructuredMsgSidePanelComponent;
import com.privivio.sitaware.bm.structuredmessaging.internal.util.WebFormsUtil;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.Node;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * An attachment plugin for Structured Messages. Allows to open, edit and create packaged
 * Structured Messages.
 */
public class StructuredMessageAttachmentPlugin implements AttachmentPlugin, StructuredMessageAttachmentOpener, MessageCustomizable {

    // Supported attachment type (ATTACHMENT_TYPE).
    public static final String ATTACHMENT_TYPE = "application/x-sw-fl-structuremessage";
    
    // The Structured Message Component.
    private final StructuredMessageComponent smc;
    
    // The type (ATTACHMENT_TYPE).
    private final String type;
    
    // The side panel.
    private final SidePanel sidePanel;
    
    // If a toolbar button is shown.
    private final boolean showInToolbar;
    private final StructuredMessagingMessageCustomizer messageCustomizer;
    private static final ResourceManager rbr = new ResourceManager(StructuredMessageAttachmentPlugin.class);
    
    // The file that is currently being edited.
    private File currentFile;

    private OnScreenKeyboardController osk;

    public StructuredMessageAttachmentPlugin(StructuredMessageComponent smc, String type,
            SidePanel sidePanel, boolean showInToolbar, StructuredMessagingMessageCustomizer messageCustomizer,
            OnScreenKeyboardController osk) {
        this.smc = smc;
        this.type = type;
        this.sidePanel = sidePanel;
        this.showInToolbar = showInToolbar;
        this.messageCustomizer = messageCustomizer;
        this.osk = osk;
    }

    /**
     * {@inheritdoc }
     */
    @Override
    public String getSupportedAttachmentType() {
        return type;
    }

    /**
     * {@inheritdoc }
     */
    @Override
    public List<AttachmentElement> getAvailableAttachments() {
        return null;
    }

    /** 
     * {@inheritdoc }
     */
    @Override
    public void confirmAttachments(List<AttachmentElement> attachments, AttachmentConfirmation attachmentConfirmation) {
        // Every attachment is confirmed unchanged.
        attachmentConfirmation.confirmAttachments(attachments);
    }

    /**
     * {@inheritdoc }
     */
    @Override
    public void openAttachmentFromFile(File file) {
        // Files opened through StructuredMessageAttachmentOpener are always read-only.
        openAttachment(file, true);
    }

    /**
     * {@inheritdoc }
     */
    @Override
    public void openAttachment(File file, boolean readOnly) {
        openAttachment(file, readOnly, null);
    }

    /**
     * {@inheritdoc }
     */
    public void openAttachment(File file, boolean readOnly, SidePanelActionBar previous) {
        // The panel is built and opened on the Swing event thread. Loading the message is then
        // handed to the main executor so smc.openMessage does not run on that thread.
        SwingUtilities.invokeLater(() -> {
            currentFile = file;
            SidePanelActionBar structuredMsgSidePanel = createStructuredMsgSidePanel(previous, readOnly);

            // Open side panel
            sidePanel.openPanel(structuredMsgSidePanel);

            // Open the message in the side panel.
            ExecutorServiceFactory.getMainExecutorService().execute(() -> 
                    openMessage(file, readOnly, structuredMsgSidePanel, previous));
        });
    }

    private SidePanelActionBar createStructuredMsgSidePanel(SidePanelActionBar previousPanel, boolean readOnly) {
        // In read-only mode the save action is null, so the panel gets no save handler.
        SidePanelActionBar panel = new StructuredMsgSidePanelComponent(sidePanel, smc::getPresentation, 
                "", osk, previousPanel, readOnly ? null : this::saveMessage);
            
        // Update action bar when on FX thread
        Platform.runLater(() -> {
            panel.setActions(getActionBarMenuItems(readOnly));
        });
        
        return panel;
    }

    /**
     * Open the message in the {@code StructuredMessageComponent}
     */
    private void openMessage(File file, boolean readOnly, SidePanelActionBar structuredMsgSidePanel,
            SidePanelActionBar previous) {
        // No default values are filled in when an existing file is opened.
        smc.openMessage(file, readOnly, null, previous, sidePanel);
        smc.getMessageType(messageType -> messageType.ifPresent(type -> {
            // The header is empty when the MTF id is null. currentFile is set when the attachment
            // is opened, and saveMessage writes to that file.
            String header = type.getMtfId() == null ? "" : type.getMtfId();

            structuredMsgSidePanel.setHeaderText(header);
        }));

    }

    /**
     * Creates the action bar menu items; validate and paste are only added
     * when the message is editable.
     *
     * @return List with action bar menu items
     */
    private List<ActionBarMenuItem> getActionBarMenuItems(boolean readOnly) {
        List<ActionBarMenuItem> actions = new ArrayList<>();

        if (!readOnly) {
            // Order is Validate, Copy, Paste. A read-only message gets only Copy.
            actions.add(WebFormsUtil.getValidateButton(smc));
        }

        actions.add(WebFormsUtil.getCopyButton(smc));

        if (!readOnly) {
            actions.add(WebFormsUtil.getPasteButton(smc));
        }

        return actions;
    }

    /**
     * Called by the 'SAVE' button.
     */
    private void saveMessage() {
        // Validate and save message (saves message to the location where it was
        // opened from)
        File file = currentFile;
        ExecutorServiceFactory.getMainExecutorService().execute(() -> {
            // Writes back to the path the message was opened from. Any failure propagates to the
            // executor, which logs it, rather than being held in a Future.
            try {
                WebFormsUtil.saveMessageToOriginalFile(smc, file.getAbsolutePath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /**
     * {@inheritdoc }
     */
    @Override
    public void attachmentDownloaded(File file, String originalFilename) { }

    /**
     * {@inheritdoc }
     */
    @Override
    public String getDisplayName() {
        return rbr.getString("AttachmentPlugin.Name", "Structured Message");
    }

    /**
     * {@inheritdoc }
     */
    @Override
    public ImageIcon getAttachmentIcon() {
        return rbr.getImageIcon("attachment");
    }

    /**
     * {@inheritdoc }
     */
    @Override
    public Node getGraphic() {
        return GlyphReader.instance().getGlyph('\ue601');
    }

    /**
     * {@inheritdoc }
     */
    @Override
    public ImageIcon getToolbarIcon() {
        return null;
    }

    /**
     * Returns the message customizer.
     *
     * @return the message customizer
     */
    @Override
    public MessageCustomizer getMessageCustomizer() {
        return messageCustomizer;
    }

    /**
     * {@inheritdoc }
     */
    @Override
    public boolean isCreateToolbarButton() {
        return showInToolbar;
    }
}
