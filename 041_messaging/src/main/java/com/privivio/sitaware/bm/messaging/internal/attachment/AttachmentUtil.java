/*
 * Binds an attachment item's observable download state to JavaFX controls in an attachment list: a
 * download or open button, a status label and a progress bar. Each setup method first renders the
 * current state, then registers change listeners on the item's properties and returns them so the
 * caller can later pass them to removeListeners. Most control updates go through
 * Platform.runLater, so they run on the FX application thread whichever thread fires the change.
 * When opening fails, a downloaded attachment loses its stored reference and is reset to UNKNOWN,
 * and the registered listeners then redraw the button and label.
 */
package com.privivio.sitaware.bm.messaging.internal.attachment;

import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.attachment.model.AttachmentStorage;
import com.privivio.sitaware.bm.messaging.internal.view.AttachmentItem;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;

import org.controlsfx.glyphfont.Glyph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless helpers apart from the shared resource manager; every method is static.
 */
public class AttachmentUtil {

    private static final Logger logger = LoggerFactory.getLogger(AttachmentUtil.class);

    /**
     * Each state uses a pair of styles: the first sets the fill of the progress bar's "bar" node
     * and the _BG one sets its "track" node. Failed is used for error statuses.
     */
    private static final String DOWNLOAD_FAILED_PROGRESS_CSS = "-fx-background-color: #C14B48;";
    private static final String DOWNLOAD_FAILED_PROGRESS_CSS_BG = "-fx-background-color: #EDDADA;";

    /**
     * Downloading is used only once some progress has been reported.
     */
    private static final String DOWNLOADING_PROGRESS_CSS = "-fx-background-color: #2E9963;";
    private static final String DOWNLOADING_PROGRESS_CSS_BG = "-fx-background-color: #DAEDE4;";

    /**
     * Initial is used while paused, or while downloading or verifying at zero percent.
     */
    private static final String DOWNLOAD_INIT_PROGRESS_CSS = "-fx-background-color: #3D7999;";
    private static final String DOWNLOAD_INIT_PROGRESS_CSS_BG = "-fx-background-color: #DAE6EC;";

    /**
     * Loads the error alert text and every status text through this class's class loader.
     */
    private static ResourceManager rm = new ResourceManager(AttachmentUtil.class.getClassLoader());
    /**
     * Joined with an enum name or "INITIATING", for example COMPLETED gives the key
     * "download.status.COMPLETED".
     */
    private static final String DOWNLOAD_STATUS_PREFIX = "download.status.";

    /**
     * Returns whether a local file reference was added as an attachment item by the user
     *
     * @param attachmentItem
     * @return
     */
    static boolean isLocallyAddedFile(AttachmentItem attachmentItem) {
        // The reference must not be null. Anything without one of these two prefixes counts as a
        // downloaded attachment, and failedToOpenFile relies on that split.
        return attachmentItem.getAttachmentReference().startsWith("file:///")
                || attachmentItem.getAttachmentReference().startsWith(AttachmentController.USER_REFERENCE_PREFIX);
    }

    /**
     * Binds the button's graphic to a glyph chosen from the status and replaces the button's
     * action on every status change. Because the graphic is bound, calling setGraphic on this
     * button elsewhere throws. The caller should remove the returned listener when the row is
     * discarded.
     */
    public static ChangeListener<DownloadStatus> setupDownloadButton(Button button, AttachmentController controller,
                                                                     AttachmentItem attachmentItem, ModalListDialog modalListDialog) {

        ObjectProperty<Glyph> iconProperty = new SimpleObjectProperty<>();

        // Renders once up front so the button is correct even if the status never changes.
        updateDownloadButtonProperties(iconProperty, attachmentItem.downloadStatus().get(), controller,
                attachmentItem, button, modalListDialog);

        button.graphicProperty().bind(iconProperty);

        ChangeListener<DownloadStatus> downloadStatusChangeListener = (observable, oldValue, newValue) -> {
            updateDownloadButtonProperties(iconProperty, newValue, controller, attachmentItem, button, modalListDialog);
        };
        attachmentItem.downloadStatus().addListener(downloadStatusChangeListener);

        return downloadStatusChangeListener;
    }

    private static void updateDownloadButtonProperties(ObjectProperty<Glyph> iconProperty,
                                                       DownloadStatus downloadStatus, AttachmentController controller, AttachmentItem attachmentItem,
                                                       Button button, ModalListDialog modalListDialog) {
        // Glyph and action are swapped together on the FX thread, in the order the status changes
        // arrived. The status must not be null, because a switch on null throws a
        // NullPointerException inside this task.
        Platform.runLater(() -> {
            EventHandler<ActionEvent> mouseEventEventHandler = null;
            switch (downloadStatus) {
                case COMPLETED:
                    iconProperty.set(GlyphReader.instance().getGlyph('\ue6af'));
                    mouseEventEventHandler = event -> openAttachmentItem(controller, attachmentItem, modalListDialog);
                    break;
                case DOWNLOADING:
                    iconProperty.set(GlyphReader.instance().getGlyph('\ue90c'));
                    // While downloading, a click stops the download and does not open anything.
                    mouseEventEventHandler = event -> controller.getAttachmentDownloadController().stopDownload(attachmentItem);
                    break;
                case UNKNOWN:
                case PAUSED:
                case VERIFYING:
                case ERROR_UNKNOWN_HOST:
                case ERROR_UNKNOWN_DATA:
                case ERROR:
                    // All these statuses share one glyph. A click opens the file only if the
                    // download controller says it is already on disk; otherwise nothing happens
                    // here.
                    iconProperty.set(GlyphReader.instance().getGlyph('\ue6cb'));
                    mouseEventEventHandler = event -> {
                        boolean isAttachmentDownloaded = controller
                                .getAttachmentDownloadController().isAttachmentDownloaded(attachmentItem);
                        if (isAttachmentDownloaded) {
                            openAttachmentItem(controller, attachmentItem, modalListDialog);
                        }
                    };
                    break;
                // For any status not listed above, the handler stays null. setOnAction(null) then
                // clears the previous action, so the button does nothing.
                default:
                    // do nothing
                    break;
            }
            // Replacing the handler each time means only the action for the latest status can
            // fire.
            button.setOnAction(mouseEventEventHandler);
        });
    }

    /**
     * A false result and a FileNotFoundException both lead to the error path. The dialog, if any,
     * is hidden after every attempt that does not throw, including failed ones.
     */
    private static void openAttachmentItem(AttachmentController controller, AttachmentItem attachmentItem,
                                           ModalListDialog modalListDialog) {
        try {
            boolean opened = controller.getAttachmentPluginHandler().openAttachment(attachmentItem, true);

            if (!opened) {
                failedToOpenFile(controller, attachmentItem);
            }

            // Null when the button is not shown inside a modal list.
            if (modalListDialog != null) {
                modalListDialog.hide();
            }
        } catch (FileNotFoundException noFile) {
            failedToOpenFile(controller, attachmentItem);
        }
    }

    /**
     * Shows an error alert with the localized prefix followed by the item's display name.
     */
    private static void failedToOpenFile(AttachmentController controller, AttachmentItem attachmentItem) {
        UIAlerts.showAlert(
                rm.getString("Error.CouldNotOpenLocalFile") + attachmentItem.getDisplayName(),
                UIAlerts.ALERT_TYPE.ERROR);

        // Locally added files keep their status because no downloaded copy exists to forget.
        if (!isLocallyAddedFile(attachmentItem)) {
            // downloaded attachments: change to NOT DOWNLOADED
            AttachmentStorage attachmentStorage = controller
                    .getAttachmentStorage();
            // The extended reference is used when it is non-null and non-empty; otherwise the
            // plain reference is used. It must match the key the storage holds.
            String attachmentReference = MessagingUtil.getExtendedReference(attachmentItem) != null
                    && !MessagingUtil.getExtendedReference(attachmentItem).isEmpty()
                    ? MessagingUtil.getExtendedReference(
                    attachmentItem)
                    : attachmentItem.getAttachmentReference();
            // Removing the stored reference makes the attachment count as not downloaded.
            attachmentStorage
                    .removeAttachmentReference(attachmentReference);
            // Setting UNKNOWN fires the status listeners: the button switches to the shared
            // error/unknown glyph and the status field hides. The extended text is then set so the
            // label shows the localized UNKNOWN text.
            attachmentItem.downloadStatus().set(DownloadStatus.UNKNOWN);
            attachmentItem.extendedDownloadStatusProperty()
                    .set(getStatusFromResource(DownloadStatus.UNKNOWN));
        }
    }

    /**
     * Returns the graphic of the plugin registered for the item's content type, or a generic glyph
     * when none matches.
     */
    public static Node getAttachmentImage(AttachmentItem downloadItem, AttachmentController controller) {
        Node image;
        AttachmentPlugin pluginForType = controller.getAttachmentPluginHandler()
                .getPluginForType(downloadItem.getContentType());
        if (pluginForType != null) {
            image = pluginForType.getGraphic();
        } else {
            image = GlyphReader.instance().getGlyph('\ue6e2');
        }
        return image;
    }

    /**
     * Listens to the extended status for the label text and to the status for its visibility. A
     * status or percent change alone does not refresh the text here. The returned list holds both
     * listeners for removeListeners.
     */
    public static Collection<ChangeListener<?>> setupStatusField(AttachmentItem attachmentItem, Label downloadStatusField, boolean removeIfInactive) {
        DownloadStatus downloadStatus = attachmentItem.downloadStatus().get();
        updateDownLoadStatusText(attachmentItem, downloadStatusField);
        ChangeListener<String> extStatusListener = (observable, oldValue, newValue) -> updateDownLoadStatusText(attachmentItem, downloadStatusField);
        attachmentItem.extendedDownloadStatusProperty().addListener(extStatusListener);
        styleAndSetStatus(downloadStatusField, downloadStatus, removeIfInactive);
        ChangeListener<DownloadStatus> downloadStatusChangeListener = (observable, oldValue, newValue) ->
            styleAndSetStatus(downloadStatusField, newValue, removeIfInactive);
        attachmentItem.downloadStatus().addListener(downloadStatusChangeListener);
        return Arrays.asList(downloadStatusChangeListener, extStatusListener);
    }

    /**
     * Runs directly on the calling thread, not through runLater. With removeIfInactive set, a
     * hidden label is also unmanaged so the layout reclaims its space; otherwise the space stays
     * reserved.
     */
    private static void styleAndSetStatus(Label downloadStatusField, DownloadStatus downloadStatus, boolean removeIfInactive) {
        if(downloadStatus == DownloadStatus.COMPLETED || downloadStatus == DownloadStatus.UNKNOWN) {
            if(removeIfInactive) {
                downloadStatusField.managedProperty().set(false);
            }
            downloadStatusField.setVisible(false);
        } else {
            if(removeIfInactive) {
                downloadStatusField.managedProperty().set(true);
            }
            downloadStatusField.setVisible(true);
        }

    }

    /**
     * Each listener is detached from all three properties, since callers may pass listeners from
     * different setup methods in one list. JavaFX ignores removing a listener that was never
     * added, and a null list does nothing.
     */
    public static void removeListeners(List<ChangeListener> changeListeners, AttachmentItem attachmentItem) {
        if(changeListeners != null) {
            for(ChangeListener changeListener : changeListeners) {
                attachmentItem.downloadStatus().removeListener(changeListener);
                attachmentItem.downloadPercentCompleted().removeListener(changeListener);
                attachmentItem.extendedDownloadStatusProperty().removeListener(changeListener);
            }
        }

    }

    /**
     * Progress is bound to the item's completion fraction. One listener on both status and percent
     * restyles the bar and its label on each change.
     */
    public static ChangeListener<Object> setupProgressBar(AttachmentItem attachmentItem, ProgressBar progressBar, Label downloadStatus) {
        styleProgressBar(progressBar, attachmentItem, downloadStatus);
        progressBar.progressProperty().bind(attachmentItem.downloadPercentCompleted());

        ChangeListener<Object> downloadStatusChangeListener = new ChangeListener<Object>() {
            @Override
            public void changed(ObservableValue<?> observable, Object oldValue, Object newValue) {
                // Restyling is deferred, but self-removal happens right away. Once COMPLETED is
                // seen, the listener stops reacting to either property, though the progress
                // binding stays.
                Platform.runLater(() -> styleProgressBar(progressBar, attachmentItem, downloadStatus));
                if (attachmentItem.downloadStatus().get() == DownloadStatus.COMPLETED) {
                    attachmentItem.downloadStatus().removeListener(this);
                    attachmentItem.downloadPercentCompleted().removeListener(this);
                }
            }
        };
        attachmentItem.downloadStatus().addListener(downloadStatusChangeListener);
        attachmentItem.downloadPercentCompleted().addListener(downloadStatusChangeListener);

        return downloadStatusChangeListener;
    }

    /**
     * Also refreshes the status text, so each restyle keeps the label in step.
     */
    private static void styleProgressBar(ProgressBar progressBar, AttachmentItem attachmentItem, Label downloadStatus) {
        updateDownLoadStatusText(attachmentItem, downloadStatus);
        switch (attachmentItem.downloadStatus().get()) {
            case UNKNOWN:
            case COMPLETED:
                progressBar.managedProperty().set(false);
                progressBar.setVisible(false);
                break;
            case PAUSED:
                progressBar.managedProperty().set(true);
                progressBar.setVisible(true);

                // Paused forces the label visible as well, whether or not the status field's own
                // rules hid it.
                downloadStatus.managedProperty().set(true);
                downloadStatus.setVisible(true);
                setProgressBarCss(progressBar, DOWNLOAD_INIT_PROGRESS_CSS, DOWNLOAD_INIT_PROGRESS_CSS_BG);
                break;
            case DOWNLOADING:
            case VERIFYING:
                progressBar.managedProperty().set(true);
                progressBar.setVisible(true);

                // A fraction of 0.0 keeps the initial colours, while 0.05 switches to the
                // downloading colours.
                if (attachmentItem.downloadPercentCompleted().get() <= 0) {
                    setProgressBarCss(progressBar, DOWNLOAD_INIT_PROGRESS_CSS, DOWNLOAD_INIT_PROGRESS_CSS_BG);
                } else {
                    setProgressBarCss(progressBar, DOWNLOADING_PROGRESS_CSS, DOWNLOADING_PROGRESS_CSS_BG);
                }
                break;
            case ERROR_UNKNOWN_HOST:
            case ERROR_UNKNOWN_DATA:
            case ERROR:
                progressBar.managedProperty().set(true);
                progressBar.setVisible(true);
                setProgressBarCss(progressBar, DOWNLOAD_FAILED_PROGRESS_CSS, DOWNLOAD_FAILED_PROGRESS_CSS_BG);
                break;
            // Any status not listed leaves the bar's visibility and colours unchanged.
            default:
                //Do nothing.
        }
    }

    /**
     * The fraction is truncated to a whole percent: 0.456 gives 45. Only DOWNLOADING above 0 adds
     * the suffix. The Unicode embedding and pop marks keep "(45%)" left-to-right inside
     * right-to-left text.
     */
    private static void updateDownLoadStatusText(AttachmentItem attachmentItem, Label downloadPercentLabel) {
        Platform.runLater(() -> {
            int percent = (int) (attachmentItem.downloadPercentCompleted().get() * 100);
            if (attachmentItem.downloadStatus().get().equals(DownloadStatus.DOWNLOADING) && percent > 0) {
                downloadPercentLabel.setText(attachmentItem.extendedDownloadStatusProperty().getValue() +
                        " \u202a(" + percent + "%) \u202c");
            } else {
                downloadPercentLabel.setText(attachmentItem.extendedDownloadStatusProperty().getValue());
            }
        });
    }

    /**
     * Styles the bar's "bar" and "track" nodes directly. Whichever of them is not found is left
     * unstyled without an error.
     */
    private static void setProgressBarCss(ProgressBar progressBar, String activeCss, String activeCssBg) {
        Node nodeWithStyleClass = FXUtils.findNodeWithStyleClass(progressBar, "bar");
        if (nodeWithStyleClass != null) {
            nodeWithStyleClass.setStyle(activeCss);
        }

        nodeWithStyleClass = FXUtils.findNodeWithStyleClass(progressBar, "track");
        if (nodeWithStyleClass != null) {
            nodeWithStyleClass.setStyle(activeCssBg);
        }
    }

    /**
     * Unlike the download button, the graphic and action are set once and never change with the
     * status.
     */
    static void setupDeleteButton(AttachmentItem downloadItem, Button button,
                                  AttachmentController controller) {
        Glyph garbageBin = GlyphReader.instance().getGlyph('\ue6d2');
        button.setGraphic(garbageBin);

        button.setOnAction(event -> controller
                .getAttachmentDownloadController().stopAndDelete(downloadItem));
    }

    /**
     * The key is built from the enum name, so ERROR looks up "download.status.ERROR".
     */
    static String getStatusFromResource(DownloadStatus downloadStatus) {
        return getDownloadStatus(downloadStatus.toString());
    }

    /**
     * Looks up "download.status.INITIATING" through a fixed suffix instead of an enum value.
     */
    static String getInitiatingDownloadStatus() {
        return getDownloadStatus("INITIATING");
    }

    private static String getDownloadStatus(String suffix){
        return rm.getString(DOWNLOAD_STATUS_PREFIX + suffix);
    }

}
