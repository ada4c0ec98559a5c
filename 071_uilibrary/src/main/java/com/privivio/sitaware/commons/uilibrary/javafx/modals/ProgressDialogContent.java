/*
 * Supplies the body of a progress dialog: a vertical box whose progress indicator and status label
 * are injected from the "progress-dialog" FXML, and which offers no action buttons of its own.
 * Cancelling the dialog forwards to the running task, and the failure state replaces the spinner
 * with a glyph beside the message.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.concurrent.Cancellable;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.Collections;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.VBox;

class ProgressDialogContent extends VBox implements ModalDialogContent {
    @FXML
    private ProgressIndicator progressIndicator;
    @FXML
    private Label progressStatus;

    private final Cancellable runningTask;


    ProgressDialogContent(Cancellable runningTask) {
        this.runningTask = runningTask;
        // Fills the FXML-injected fields that setProgressStatus and setFailureMessage rely on.
        FXUtils.loadFx(this, "progress-dialog");
    }

    @Override
    public void okAction() {
        // Not used
    }

    @Override
    public void cancelAction() {
        // A null task is allowed, and cancelling then does nothing.
        if (runningTask != null) {
            runningTask.cancel();
        }
    }

    @Override
    public List<ActionEvent> getActions() {
        return Collections.emptyList();
    }

    @Override
    public Node getPresentation() {
        return this;
    }

    void setProgressStatus(String progressStatus) {
        this.progressStatus.setText(progressStatus);
    }

    void setFailureMessage(String failureMessage) {
        progressIndicator.setVisible(false);
        // Making the indicator unmanaged as well as invisible keeps it from taking layout space,
        // so the label moves into its place.
        progressIndicator.setManaged(false);
        progressStatus.setGraphic(GlyphReader.instance().getGlyph('\uE61D'));
        progressStatus.setText(failureMessage);
    }

}
