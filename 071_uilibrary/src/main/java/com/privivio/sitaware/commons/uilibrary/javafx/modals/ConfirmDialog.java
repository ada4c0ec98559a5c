package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import java.util.List;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.text.TextFlow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class used for implementing a standard confirm dialog in the ModalDialog.
 * Corresponds to confirm-dialog.fxml.
 *
 */
public class ConfirmDialog extends GridPane implements ModalDialogCustomActionContent {
    private static final Logger logger = LoggerFactory.getLogger(ConfirmDialog.class);

    private ButtonListener buttonListener;

    @FXML
    private Label confirmIcon;

    @FXML
    private TextFlow confirmMessage;

    /**
     * Constructs a confirm dialog.
     */
    public ConfirmDialog(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;

        // This fills the @FXML fields from confirm-dialog. The icon and message setters use those
        // fields, so the constructor must run this before either setter can be called.
        FXUtils.loadFx(this, "confirm-dialog");

        // Consume mouse pressed events so they do not propagate
        addEventHandler(MouseEvent.MOUSE_PRESSED, (event) -> {
            event.consume();
        });
    }

    public void setConfirmIcon(Node icon) {
        confirmIcon.setGraphic(icon);
    }

    /**
     * The confirm dialog can be either just a single text or a list of nodes that contain various styles.
     * @param content
     */
    public void setConfirmMessage(List<Node> content) {
        // The nodes are appended, not swapped in. Calling this twice shows both messages one after
        // the other.
        confirmMessage.getChildren().addAll(content);
    }

    @Override
    public void okAction() {
        // The listener is called with no null check, so a ConfirmDialog must be given a non-null
        // ButtonListener.
        buttonListener.handleConfirm();
    }

    @Override
    public void cancelAction() {
        buttonListener.handleCancel();
    }

    @Override
    public void customAction() {
        buttonListener.handleCustom();
    }

    @Override
    public List<ActionEvent> getActions() {
        return null;
    }

    @Override
    public Node getPresentation() {
        return this;
    }
}
