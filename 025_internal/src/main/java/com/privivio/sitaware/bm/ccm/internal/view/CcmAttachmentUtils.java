/*
 * Sets up and keeps in step the buttons, progress bars and status label that show one attachment's
 * transmission, driven by the transmission state, direction and percent properties of a
 * CcmAttachmentProperties. Each public setup method styles the controls once, then registers a
 * listener that reruns the same private styling code on later changes, and returns that listener
 * so the caller can remove it. Button styling picks visibility, glyph and click action from state
 * and direction. Progress styling picks bar visibility and an init or downloading style class, and
 * sets the label from a resource string plus an optional percent.
 */
package com.privivio.sitaware.bm.ccm.internal.view;

import com.privivio.sitaware.bm.ccm.internal.CcmResourceManager;
import com.privivio.sitaware.bm.ccm.internal.controller.MessageListController;
import com.privivio.sitaware.bm.ccm.internal.model.CcmAttachmentProperties;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment.AddAttachmentItem;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionState;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;

/**
 * Helper class for loading corresponding download buttons and progress bar. Instances of the same attachments
 * can have multiple UI representations (icon and dialog listing).
 */
public class CcmAttachmentUtils {

    /**
     * The two progress bar style classes; applyStyle adds one of them while asking to replace the
     * other.
     */
    private static final String INIT = "init";
    private static final String DOWNLOADING = "downloading";

    /**
     * Setup method for download buttons. A listener is set up for style changes.
     *
     * @param downloadButton      button for starting download.
     * @param cancelButton        button for cancelling upload.
     * @param controller          MessageListController instance used for cancelling download/upload.
     * @param properties          CcmAttachmentProperties instance used for setting up listeners.
     * @param addAttachmentItem   AddAttachmentItem required for opening attachments.
     * @param attachmentCanBeOpen indicates if an attachment cna be opened.
     * @return ChangeListener added for restyling the buttons on transmission state changes.
     */
    public static ChangeListener<TransmissionState> setupActionButtons(Button downloadButton, Button cancelButton,
                                                                       MessageListController controller, CcmAttachmentProperties properties,
                                                                       AddAttachmentItem addAttachmentItem, boolean attachmentCanBeOpen) {

        // Styles once up front so the buttons match the current state before any change arrives.
        styleActionButtons(downloadButton, cancelButton, controller, properties, addAttachmentItem, attachmentCanBeOpen);

        // The listener ignores the old and new values and re-reads everything from properties, so
        // each change restyles both buttons from scratch.
        ChangeListener<TransmissionState> downloadStatusChangeListener = (observable, oldValue, newValue) -> styleActionButtons(downloadButton, cancelButton,
                controller, properties, addAttachmentItem, attachmentCanBeOpen);
        // This listener is never removed here; the returned reference is what lets a caller detach
        // it, together with the buttons and controller it captures.
        properties.transmissionStateProperty().addListener(downloadStatusChangeListener);

        // The cancel glyph and action do not depend on state, so they are set once; only the
        // cancel button's visibility changes per state.
        cancelButton.setGraphic(GlyphReader.instance().getGlyph('\ue666'));
        // The transmission id is read when the button is clicked, not at setup time.
        cancelButton.setOnAction(event -> controller.cancelTransmission(properties.getTransmissionId()));
        return downloadStatusChangeListener;
    }

    /**
     * Setup method for progress bars. A listener is set up for style changes.
     *
     * @param properties          CcmAttachmentProperties instance used for setting up listeners.
     * @param sentProgressBar     ProgressBar used for indicating upload progress on sender side.
     * @param downloadProgressBar ProgressBar used for indicating download progress on receiver side.
     * @param downloadStatusLabel Label indicating status of download.
     * @return ChangeListener added so that progress bar correctly indicate transmission states.
     */
    public static ChangeListener<Object> setupProgressBar(CcmAttachmentProperties properties,
                                                          ProgressBar sentProgressBar,
                                                          ProgressBar downloadProgressBar,
                                                          Label downloadStatusLabel) {
        // Bindings keep both bars' progress equal to the two percent properties, so the listener
        // below only restyles and never sets progress. The sent bar follows the sent percent, not
        // the completed percent.
        downloadProgressBar.progressProperty().bind(properties.downloadPercentCompletedProperty());
        sentProgressBar.progressProperty().bind(properties.downloadPercentSentProperty());

        downloadProgressBar.setOpacity(0.5);
        // Initial styling, so the bars and label reflect the current state before any property
        // changes.
        styleProgressBar(properties, sentProgressBar, downloadProgressBar, downloadStatusLabel);

        // An anonymous class rather than a lambda, because removeListener(this) must refer to the
        // listener itself.
        ChangeListener<Object> listener = new ChangeListener<Object>() {
            @Override
            public void changed(javafx.beans.value.ObservableValue<? extends Object> observable, Object oldValue, Object newValue) {
                // Styling runs before the final-state check, so the bars and label show the final
                // state once before the listener detaches.
                styleProgressBar(properties, sentProgressBar, downloadProgressBar, downloadStatusLabel);
                // Once the transmission reaches a final state, the listener detaches itself from
                // all three properties it was added to.
                if (properties.getTransmissionState().isFinalState()) {
                    properties.downloadPercentCompletedProperty().removeListener(this);
                    properties.transmissionStateProperty().removeListener(this);
                    properties.downloadPercentSentProperty().removeListener(this);
                }
            }
        };

        // The same listener goes on all three properties, so a change to either percent or to the
        // state triggers a restyle.
        properties.downloadPercentCompletedProperty().addListener(listener);
        properties.transmissionStateProperty().addListener(listener);
        properties.downloadPercentSentProperty().addListener(listener);

        return listener;
    }

    private static void styleProgressBar(CcmAttachmentProperties properties,
                                         ProgressBar sentProgressBar, ProgressBar downloadProgressBar, Label downloadStatusLabel) {

        // The label text is refreshed for every state, including states the switch below leaves
        // alone.
        updateDownLoadStatusText(properties, downloadStatusLabel);

        // With managed bound to visible, hiding the download bar also removes it from layout.
        downloadProgressBar.managedProperty().bindBidirectional(downloadProgressBar.visibleProperty());
        // The sent bar's visibility follows the download bar's, so the switch only sets the
        // download bar's visibility.
        sentProgressBar.visibleProperty().bind(downloadProgressBar.visibleProperty());

        switch (properties.getTransmissionState()) {
            case Sending:
            case Sent:
            case Queued:
                downloadProgressBar.setVisible(true);
                // Init style until some part has been sent: a sent value of 0.0 gives init on both
                // bars, and 0.25 gives downloading.
                if (properties.downloadPercentSentProperty().get() <= 0) {
                    applyStyle(downloadProgressBar, INIT);
                    applyStyle(sentProgressBar, INIT);
                } else {
                    applyStyle(downloadProgressBar, DOWNLOADING);
                    applyStyle(sentProgressBar, DOWNLOADING);
                }
                break;
            // Hiding the download bar also hides the sent bar through the binding above. The style
            // classes are left as they were.
            case Acknowledged:
            case Cancelled:
                downloadProgressBar.setVisible(false);
                break;
            // Paused always uses the init style, whatever percent has been sent.
            case Paused:
                downloadProgressBar.setVisible(true);
                applyStyle(downloadProgressBar, INIT);
                applyStyle(sentProgressBar, INIT);
                break;
            // Other states leave visibility and style classes unchanged.
            default:
                break;
        }
    }

    private static void updateDownLoadStatusText(CcmAttachmentProperties properties, Label downloadStatusLabel) {
        // Fractions are truncated to whole percents: 0.456 gives 45, and anything below 0.01 gives
        // 0, so no percent is shown.
        int percent = (int) (properties.getDownloadPercentCompleted() * 100);
        int percentAcknowledged = (int) (properties.getDownloadPercentSent() * 100);
        // Sending shows the completed percent and Sent shows the sent percent. For example, Sent
        // with a sent value of 0.6 gives the Sent status text followed by (60%).
        if (properties.getTransmissionState().equals(TransmissionState.Sending) && percent > 0) {
            downloadStatusLabel.setText(getStatusText(properties) + " \u202a(" + percent + "%) \u202c");
        } else if (properties.getTransmissionState().equals(TransmissionState.Sent) && percentAcknowledged > 0) {
            downloadStatusLabel.setText(getStatusText(properties) + " \u202a(" + percentAcknowledged + "%) \u202c");
        } else {
            downloadStatusLabel.setText(getStatusText(properties));
        }
    }

    private static void styleActionButtons(Button downloadButton, Button cancelButton, MessageListController messageListController,
                                           CcmAttachmentProperties properties, AddAttachmentItem addAttachmentItem, boolean attachmentCanBeOpen) {

        // The handler stays null unless a case assigns one. setOnAction(null) at the end then
        // clears any action left from an earlier state.
        EventHandler<ActionEvent> handler = null;
        // Direction decides who may pause, cancel or open. For outgoing transfers the button
        // pauses or resumes; for incoming ones it can only open.
        boolean outgoing = properties.getDirection().equals(Transmission.Direction.OUTGOING);

        switch (properties.getTransmissionState()) {
            case Sending:
            case Sent:
            case Queued:
                // In active states only the outgoing side sees the pause and cancel buttons;
                // incoming transfers hide both.
                downloadButton.setVisible(outgoing);
                cancelButton.setVisible(outgoing);
                downloadButton.setGraphic(GlyphReader.instance().getGlyph('\ue90c'));
                handler = event -> messageListController.pauseTransmission(properties.getTransmissionId());
                break;

            case Acknowledged:
                // After acknowledgement the download button becomes an open button, but only for
                // an incoming attachment that can be opened. Otherwise it is hidden and gets no
                // action.
                downloadButton.setVisible(attachmentCanBeOpen && !outgoing);
                cancelButton.setVisible(false);
                if (attachmentCanBeOpen && !outgoing) {
                    downloadButton.setGraphic(GlyphReader.instance().getGlyph('\ue6af'));
                    handler = event -> AttachmentUtils.openAttachmentItem(messageListController, addAttachmentItem, true);
                }
                break;

            // Cancelled hides both buttons, and the null handler clears the download button's
            // action.
            case Cancelled:
                downloadButton.setVisible(false);
                cancelButton.setVisible(false);
                break;

            case Paused:
                downloadButton.setVisible(outgoing);
                cancelButton.setVisible(outgoing);
                // In the paused state the download button resumes the same transmission id instead
                // of pausing it.
                downloadButton.setGraphic(GlyphReader.instance().getGlyph('\ue932'));
                handler = event -> messageListController.resumeTransmission(properties.getTransmissionId());
                break;
            // Unlisted states keep their previous visibility and glyph, but their action is still
            // cleared.
            default:
                break;
        }
        downloadButton.setOnAction(handler);
    }

    /**
     * Maps the state to a resource string key. For incoming transfers both Sending and Sent use
     * the Receiving key, so the receiver never sees "sent".
     */
    private static String getStatusText(CcmAttachmentProperties properties) {
        boolean outgoing = properties.getDirection().equals(Transmission.Direction.OUTGOING);

        switch (properties.getTransmissionState()) {
            case Paused:
                return CcmResourceManager.getRM().getString("CCM.Attachment.Status.Paused");
            case Queued:
                return CcmResourceManager.getRM().getString("CCM.Attachment.Status.Queued");
            case Sending:
                return CcmResourceManager.getRM().getString(outgoing ? "CCM.Attachment.Status." +
                        "Sending" : "CCM.Attachment.Status.Receiving");
            case Acknowledged:
                return CcmResourceManager.getRM().getString("CCM.Attachment.Status.Acknowledged");
            case Cancelled:
                return CcmResourceManager.getRM().getString("CCM.Attachment.Status.Cancelled");
            case Sent:
                return CcmResourceManager.getRM().getString(outgoing ? "CCM.Attachment.Status.Sent" :
                        "CCM.Attachment.Status.Receiving");
            default:
                // Unlisted states give an empty label text.
                return "";
        }
    }

    private static void applyStyle(ProgressBar progressBar, String styleClass) {
        // The opposite constant is passed as the class to replace. For example, applyStyle(bar,
        // INIT) asks for DOWNLOADING to be replaced by INIT, and DOWNLOADING asks for INIT to be
        // replaced.
        FXUtils.replaceStyleClass(progressBar, styleClass.equals(DOWNLOADING) ?
                INIT :
                DOWNLOADING, styleClass);
    }
}
