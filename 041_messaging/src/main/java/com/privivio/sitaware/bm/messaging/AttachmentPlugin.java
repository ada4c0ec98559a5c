package com.privivio.sitaware.bm.messaging;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.io.File;
import java.util.Collection;
import java.util.List;

import javafx.scene.Node;

import javax.swing.ImageIcon;

/**
 * A service provider for providing attachments of different types when sending messages.
 */
public interface AttachmentPlugin {
    
    /**
     * The type of attachment to return the list of available attachments for.
     * CoreAttachmentTypes.PLAN_ATTACHMENT_TYPE is defined as the attachment type used for FireSync-LW Plans.
     * @return the type of attachment.
     */
    String getSupportedAttachmentType();
    
    /**
     * @return A list from which a user can choose an attachment.
     */
    List<AttachmentElement> getAvailableAttachments();
        
    /**
     * Add this component as a listener with the framework when a user selected some attachments.
     * Upon selection, the framework will call this method and after confirmation or cancellation, 
     * the confirmAttachments method in the provided AttachmentConfirmation interface must be called.
     * This method will typically be called from the EDT. Any additional processing should not be done on the EDT  
     * that might block the UI. 
     * @param selectedAttachments Collection of selected attachments.
     * @param attachmentConfirmation Confirmation object responsible for sending the attachments.
     */
    void confirmAttachments(List<AttachmentElement> selectedAttachments, AttachmentConfirmation attachmentConfirmation);
    
        
    /**
     * The operation that is performed when the user wants to open an attachment.
     * The operation will typically be called from the Event Dispatch Thread. Any additional processing should not be done on the EDT  
     * that might block the UI.
     * @param file, The locally available file for the attachment
     * @param shouldReadOnly, True if the opened file must be opened as ready only
     * This method will be called after the attachment has been downloaded to the local computer, and the file given as argument will thus exist on the
     * local computer. The file will generally not have been edited by the user and the plugin should therefore assume that
     * it hasn't been edited when openAttachment is invoked.
     */
    void openAttachment(File file, boolean shouldReadOnly);

    /**
     * The operation that is performed when the user wants to open an attachment.
     * The operation will typically be called from the Event Dispatch Thread. Any additional processing should not be done on the EDT
     * that might block the UI.
     * @param file, The locally available file for the attachment
     * @param shouldReadOnly, True if the opened file must be opened as ready only
     * @param actionBar The previous action bar.
     * This method will be called after the attachment has been downloaded to the local computer, and the file given as argument will thus exist on the
     * local computer. The file will generally not have been edited by the user and the plugin should therefore assume that
     * it hasn't been edited when openAttachment is invoked.
     */
    default void openAttachment(File file, boolean shouldReadOnly, SidePanelActionBar actionBar) {
        // Plugins that override only the two-argument openAttachment keep working when the
        // framework passes an action bar. The bar is dropped and the file is opened as before.
        // Override this overload to keep or restore the previous action bar. The two-argument
        // method is then not called from here unless the override calls it.
        openAttachment(file, shouldReadOnly);
    }

    /**
     * Method for indicating to the plugin that the attachment has been downloaded.
     * If some operation involving reading the downloaded file must be performed by the plugin before it can 
     * be opened, this method should do any such operation.
     * @param file, The locally available file for the attachment
     * @param attachmentReference, is a unique identifier for this attachment that can be persisted and permit
     * retrieval of the attachment according to the scheme specified in {@link com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment}
     * It can be used for looking up the file or mapping it to some other data structure.
     * It should be noted that the file system location may hence not be persisted on other systems.
     * If only one reference to the downloaded file is required, this parameter may be ignored.
     */
    void attachmentDownloaded(File file, String attachmentReference);
    
    /**
     * The display-name of the attachment used in the user interface.
     * @return Display name of attachment.
     */
    String getDisplayName();

    /**
     * The icon used to display this attachment in the conversations.
     * @return Icon to display in conversations.
     * @deprecated use getGraphic instead
     */
    @Deprecated
    ImageIcon getAttachmentIcon();

    /**
     * The graphic used to display this attachment in the conversations.
     * @return Graphic to display in conversations.
     */
    @CallFromFxThread
    Node getGraphic();

    /**
     * The icon used to allow user to select the attachment
     * @return the icon to use for the toolbar button.
     */
    ImageIcon getToolbarIcon();
     
    /**
     * Indicates if this attachment has a dedicated toolbar button (e.g., the Plugin can not be invoked using the global messaging paperclip)
     * @return True if the attachment should have its own dedicated the toolbar button.
     */
    boolean isCreateToolbarButton();

    /**
     * Methods performed upon confirmation of attachments.
     */
    interface AttachmentConfirmation {
        /**
         * Method for informing framework of any attachments added.
         * @param attachments Messages to be sent out.
         * Called by plugin implementor if some attachments have been found.
         */
        void confirmAttachments(Collection<AttachmentElement> attachments);

        /**
         * Method for preempting the sending of the attachment.
         * Called by plugin if the sending of the attachment should be terminated before
         * the confirmAttachments method is called.
         */
        void preemptAttachments();
    }
}
