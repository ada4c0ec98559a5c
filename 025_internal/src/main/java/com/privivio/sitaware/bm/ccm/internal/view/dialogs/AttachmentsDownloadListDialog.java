/*
 * Modal dialog that lists message attachments with their download status, progress and a per-row
 * download button, plus a "Download all" action. open must be called with an
 * AttachmentsDownloadListDialogListener before any button or OK action, because every user action
 * is forwarded to that listener by attachment reference. updateTableItems keeps a map from
 * attachment reference to table row: it updates existing rows' properties in place, creates rows
 * for new references, drops rows no longer in any message, and refills the table from the map. The
 * table is handed this dialog as its controller. setupDownloadButton and setupProgressBar attach
 * listeners to a row's properties that restyle its button, bar and label whenever the status or
 * percent changes.
 */
package com.privivio.sitaware.bm.ccm.internal.view.dialogs;

import com.privivio.sitaware.bm.ccm.internal.model.AttachmentItem;
import com.privivio.sitaware.bm.ccm.internal.model.MessageItem;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.attachmentstable.AttachmentTableItem;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.attachmentstable.AttachmentsTable;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.VBox;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.glyphfont.Glyph;

/**
 * Dialog listing the attachments of the messages together with their download states.
 */
public class AttachmentsDownloadListDialog extends VBox implements ModalDialogContent {

    /**
     * Progress bar style classes. Each styling branch adds one and asks to remove the other two.
     */
    private static final String INIT = "init";
    private static final String DOWNLOADING = "downloading";
    private static final String FAILED = "failed";

    /**
     * Resource strings for the dialog header and the "Download all" label.
     */
    private final static ResourceManager RM = new ResourceManager(AttachmentsDownloadListDialog.class);

    /**
     * Injected by FXML loading; it must be present before initialize runs.
     */
    @FXML
    private AttachmentsTable attachmentsTable;

    /**
     * Built in initialize; it stays null until then.
     */
    private ModalDialogFrame modalDialog;
    /**
     * Set by open. Every button handler and the OK/cancel actions call it, so it must be set
     * first.
     */
    private AttachmentsDownloadListDialogListener dialogListener;
    //All attachments currently known
    private Map<String, AttachmentTableItem> tableAttachmentsMap = new HashMap<String, AttachmentTableItem>();

    public AttachmentsDownloadListDialog() {
        // Loads the FXML layout, which injects attachmentsTable and leads to initialize being
        // called.
        FXUtils.loadFx(this, "AttachmentsDownloadTable");
    }

    /**
     * Method called when FXML controller is loaded
     */
    @FXML
    public void initialize() {
        // Repaints the frame whenever the table's preferred height changes, so the dialog follows
        // the number of rows.
        attachmentsTable.prefHeightProperty().addListener(observable -> modalDialog.repaint());
        attachmentsTable.setDialogController(this);
        // The dialog shows only an OK button; both okAction and cancelAction close it the same
        // way.
        modalDialog = new ModalDialogBuilder()
                .content(this)
                .header(RM.getString("CCM.Attachment.Dialog.Name"))
                .showCancel(false)
                .showOk(true)
                .build();
        // Adds "Download all" as the only action-bar item.
        modalDialog.setActions(Collections.singletonList(createDownloadAllMenuItem()));
    }

    /**
     * Opens and shows the dialog
     *
     * @param dialogListener Listener that will receive the dialog events
     */
    public void open(AttachmentsDownloadListDialogListener dialogListener) {
        // The listener is stored before showing, so actions triggered from the shown dialog reach
        // it.
        this.dialogListener = dialogListener;
        modalDialog.show();
    }

    /**
     * Updates the table items already existing, otherwise adds new ones to the table.
     *
     * @param currentMessageItems Collection of the fresh message items.
     * @param currentAttachmentsMap Current attachments map.
     */
    public void updateTableItems(List<MessageItem> currentMessageItems, Map<String, AttachmentItem> currentAttachmentsMap) {
        // Collects every reference seen in this update. If one reference appears in two messages,
        // the first message creates the row with its time, sender and receivers, and the second
        // only updates its status.
        List<String> freshReferences = new ArrayList<String>();

        for (MessageItem messageItem : currentMessageItems) {
            for (AttachmentItem attachmentItem : messageItem.getAttachments()) {
                freshReferences.add(attachmentItem.getAttachmentReference());

                // Row values come from this map's entry, not from the message's own
                // AttachmentItem, so the map must hold an entry for each attachment reference in
                // the messages.
                AttachmentItem currentAttachment = currentAttachmentsMap.get(attachmentItem.getAttachmentReference());

                AttachmentTableItem tableItem = tableAttachmentsMap.get(attachmentItem.getAttachmentReference());
                //If the table item does not exist create a new one
                if (tableItem == null) {
                    // Message metadata is set only when a row is created; later updates change
                    // only status, percent and extended status.
                    tableItem = new AttachmentTableItem(currentAttachment);
                    tableItem.setDtg(messageItem.getSendTime());
                    tableItem.setFrom(messageItem.getSender());
                    // Receivers are joined with ", ", so a list of two names becomes "first,
                    // second".
                    tableItem.setTo(StringUtils.join(messageItem.getReceivers(), ", "));
                    tableAttachmentsMap.put(attachmentItem.getAttachmentReference(), tableItem);
                } else {
                    //Otherwise update status
                    tableItem.downloadStatusProperty().set(currentAttachment.getDownloadStatus());
                    // Setting these properties fires the listeners added by setupDownloadButton
                    // and setupProgressBar, which restyle the row's controls.
                    tableItem.downloadPercentCompletedProperty().setValue(currentAttachment.getDownloadPercentCompleted());
                    tableItem.extendedDownloadStatusProperty().setValue(currentAttachment.getExtendedDownloadStatus());
                }
            }
        }

        // Remove old ones
        removeOldAttachmentItems(freshReferences);
    }

    /**
     * Removes the attachment that are not any more attached to any message
     *
     * @param freshReferences Fresh list of alive attachments
     */
    private void removeOldAttachmentItems(List<String> freshReferences) {
        // Check if any attachment reference should be removed
        List<String> toRemove = new ArrayList<String>();
        // Keys are collected first and removed in a second loop, because removing from a HashMap
        // while iterating its entry set throws ConcurrentModificationException.
        for (Map.Entry<String, AttachmentTableItem> entry : tableAttachmentsMap.entrySet()) {
            if (!freshReferences.contains(entry.getKey())) {
                toRemove.add(entry.getKey());
            }
        }

        // Remove old references
        for (String key : toRemove) {
            tableAttachmentsMap.remove(key);
        }

        // The table is refilled from the map's values, so row order follows HashMap iteration, not
        // message order. refresh forces cells to redraw.
        attachmentsTable.getItems().clear();
        attachmentsTable.getItems().addAll(tableAttachmentsMap.values());
        attachmentsTable.refresh();
    }

    /**
     * Creates the MenuItem with the "Download all" button
     *
     * @return ActionBarMenuItem The "Download all" button
     */
    private ActionBarMenuItem createDownloadAllMenuItem() {
        return new ActionBarMenuItem(RM.getString("CCM.Attachment.DownloadAll.Button"),
                event -> downloadAllAttachments());
    }

    /**
     * Requests download of every attachment that is neither completed nor downloading
     */
    private void downloadAllAttachments() {
        // Requests every row whose status allows it, one listener call per reference; paused and
        // failed rows are included.
        for (Map.Entry<String, AttachmentTableItem> entry : tableAttachmentsMap.entrySet()) {
            if (canAttachmentBeDownloaded(entry.getValue().downloadStatusProperty().getValue())) {
                dialogListener.onDownloadAttachment(entry.getKey());
            }
        }
    }

    private boolean canAttachmentBeDownloaded(DownloadStatus downloadStatus) {
        // Only COMPLETED and DOWNLOADING are excluded. For example, PAUSED returns true and
        // COMPLETED returns false.
        return !(downloadStatus.equals(DownloadStatus.COMPLETED) ||
                downloadStatus.equals(DownloadStatus.DOWNLOADING));
    }

    /**
     * Handles the dialog's ok action
     */
    @Override
    public void okAction() {
        // Notifies the listener before hiding, the same as cancelAction.
        dialogListener.onDialogClose();
        modalDialog.hide();
    }

    /**
     * Handles the dialog's cancel action
     */
    @Override
    public void cancelAction() {
        dialogListener.onDialogClose();
        modalDialog.hide();
    }

    @Override
    public Node getPresentation() {
        // The dialog itself is the content node placed in the modal frame.
        return this;
    }

    /**
     * Initiates the given download button indicating downloading states.
     *
     * @param button            button indicating download/upload.
     * @param attachmentTableItem Item of the attachment containing information about the attachment.
     */
    public void setupDownloadButton(Button button, AttachmentTableItem attachmentTableItem) {
        // A per-button icon property. The button's graphic is bound to it, so icon changes go
        // through the property.
        ObjectProperty<Glyph> iconProperty = new SimpleObjectProperty<>();

        // Sets the initial icon and action from the current status.
        updateDownloadButtonProperties(iconProperty, attachmentTableItem.getDownloadStatus(), attachmentTableItem, button);

        button.graphicProperty().bind(iconProperty);

        // Updates run through Platform.runLater, so icon and action changes take place on the
        // JavaFX application thread whatever thread changed the status.
        ChangeListener<DownloadStatus> downloadStatusChangeListener = (observable, oldValue, newValue) ->
                Platform.runLater(() -> updateDownloadButtonProperties(iconProperty, newValue, attachmentTableItem, button));

        attachmentTableItem.downloadStatusProperty().addListener(downloadStatusChangeListener);
    }

    private void updateDownloadButtonProperties(ObjectProperty<Glyph> iconProperty, DownloadStatus downloadStatus, AttachmentTableItem tableItem, Button button) {
        // The handler stays null unless a case assigns one, so COMPLETED, and any unlisted status,
        // leave the button with no action.
        EventHandler<ActionEvent> handler = null;

        switch (downloadStatus) {
            case DOWNLOADING:
                iconProperty.set(GlyphReader.instance().getGlyph('\ue90c'));
                // While downloading, a click asks the listener to stop that attachment's download.
                handler = event -> dialogListener.onStopDownload(tableItem.getAttachmentReference());
                break;
            case COMPLETED:
                // A completed download shows no icon at all.
                iconProperty.set(null);
                break;
            case PAUSED:
                iconProperty.set(GlyphReader.instance().getGlyph('\ue932'));
                handler = event -> dialogListener.onDownloadAttachment(tableItem.getAttachmentReference());
                break;
            // Unknown, verifying and every error status share one glyph and a click that requests
            // the download again.
            case UNKNOWN:
            case VERIFYING:
            case ERROR_UNKNOWN_HOST:
            case ERROR_UNKNOWN_DATA:
            case ERROR:
                iconProperty.set(GlyphReader.instance().getGlyph('\ue6cb'));
                handler = event -> dialogListener.onDownloadAttachment(tableItem.getAttachmentReference());
                break;
            default:
                break;
        }
        button.setOnAction(handler);
    }

    /**
     * Sets up progress bar.
     * <p>
     * A listener is added to the download status and progress of the attachment which updates the style of the
     * progress bar accordingly.
     * The listener removes it self once the download has completed.
     *
     * @param attachmentTableItem Attachment item to represent in the progress bar
     * @param progressBar         Progress bar to style accordingly.
     * @param downloadStatus      Download status Label, to indicate state of download.
     */
    public void setupProgressBar(AttachmentTableItem attachmentTableItem,
                                 ProgressBar progressBar, Label downloadStatus) {
        // Initial styling, so the bar and label match the current status before any change.
        styleProgressBar(progressBar, attachmentTableItem, downloadStatus);

        // The bar's progress follows the completed percent directly; the listener only restyles.
        progressBar.progressProperty().bind(attachmentTableItem.downloadPercentCompletedProperty());

        // An anonymous class so that removeListener(this) can detach this exact listener.
        ChangeListener<Object> downloadStatusChangeListener = new ChangeListener<Object>() {
            @Override
            public void changed(javafx.beans.value.ObservableValue<? extends Object> observable, Object oldValue, Object newValue) {
                styleProgressBar(progressBar, attachmentTableItem, downloadStatus);
                // It detaches only on COMPLETED; error and paused rows keep listening so a retried
                // download restyles.
                if (attachmentTableItem.downloadStatusProperty().get() == DownloadStatus.COMPLETED) {
                    attachmentTableItem.downloadStatusProperty().removeListener(this);
                    attachmentTableItem.downloadPercentCompletedProperty().removeListener(this);
                }
            }
        };

        attachmentTableItem.downloadStatusProperty().addListener(downloadStatusChangeListener);
        attachmentTableItem.downloadPercentCompletedProperty().addListener(downloadStatusChangeListener);
    }

    private void styleProgressBar(ProgressBar progressBar, AttachmentTableItem attachmentItem, Label downloadStatus) {
        updateDownLoadStatusText(attachmentItem, downloadStatus);

        //Bind managed property to visible property in order to show/hide and remove/show progress bar simultaneously.
        progressBar.managedProperty().bindBidirectional(progressBar.visibleProperty());

        // Each branch sets managed, and through the binding that also sets visible.
        switch (attachmentItem.downloadStatusProperty().get()) {
            case DOWNLOADING:
            case VERIFYING:
                progressBar.setManaged(true);
                // Init style until progress is above zero. For example, 0.0 gives init, and 0.3
                // gives downloading with init and failed removed.
                if (attachmentItem.downloadPercentCompletedProperty().get() <= 0) {
                    FXUtils.replaceStylesClass(progressBar,
                            Arrays.asList(DOWNLOADING, FAILED),
                            Collections.singletonList(INIT));
                } else {
                    FXUtils.replaceStylesClass(progressBar,
                            Arrays.asList(INIT, FAILED),
                            Collections.singletonList(DOWNLOADING));
                }
                break;
            // Completed and unknown rows hide the bar and leave its style classes as they were.
            case COMPLETED:
            case UNKNOWN:
                progressBar.setManaged(false);
                break;
            // Paused is the only branch that also makes the status label visible and managed.
            case PAUSED:
                progressBar.setManaged(true);
                downloadStatus.setManaged(true);
                downloadStatus.setVisible(true);
                FXUtils.replaceStylesClass(progressBar,
                        Arrays.asList(DOWNLOADING, FAILED),
                        Collections.singletonList(INIT));
                break;
            // Every error status marks the bar failed.
            case ERROR_UNKNOWN_HOST:
            case ERROR_UNKNOWN_DATA:
            case ERROR:
                progressBar.setManaged(true);
                //Replace style classes in order to indicate failure of download
                FXUtils.replaceStylesClass(progressBar,
                        Arrays.asList(DOWNLOADING, INIT),
                        Collections.singletonList(FAILED));
                // Runs a CSS pass right away so the failed style shows without waiting for the
                // next pulse.
                progressBar.applyCss();
                break;
        }
    }

    private void updateDownLoadStatusText(AttachmentTableItem attachmentItem, Label downloadPercentLabel) {
        // Truncated to whole percents: 0.729 gives 72, and anything below 0.01 gives 0, so no
        // percent is shown.
        int percent = (int) (attachmentItem.downloadPercentCompletedProperty().get() * 100);
        // Only DOWNLOADING with a positive percent appends the percent, wrapped in Unicode
        // left-to-right embedding marks. UNKNOWN blanks the label, and every other status shows
        // the extended status text alone.
        if (attachmentItem.downloadStatusProperty().get().equals(DownloadStatus.DOWNLOADING) && percent > 0) {
            downloadPercentLabel.setText(attachmentItem.extendedDownloadStatusProperty().getValue() + " \u202a(" + percent + "%) \u202c");
        } else if (attachmentItem.downloadStatusProperty().get().equals(DownloadStatus.UNKNOWN)) {
            downloadPercentLabel.setText("");
        } else {
            downloadPercentLabel.setText(attachmentItem.extendedDownloadStatusProperty().getValue());
        }
    }
}
