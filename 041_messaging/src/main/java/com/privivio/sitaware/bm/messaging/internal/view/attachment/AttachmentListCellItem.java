package com.privivio.sitaware.bm.messaging.internal.view.attachment;

import com.privivio.sitaware.bm.messaging.internal.attachment.AttachmentPluginHandler;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.io.FileNotFoundException;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/**
 * Implementation of a {@link HBox} that represents an attachment. Displays the name of the attachment, allows user to
 * open the attachment and delete the attachment.
 */
public class AttachmentListCellItem extends HBox {

    @FXML
    private Label image;
    
    @FXML
    private Label name;
    
    @FXML
    private Button open;
    
    @FXML
    private Button delete;
    
    @FXML
    private HBox hBox;

    private AttachmentModalItem item;
    private AttachmentPluginHandler attachmentPluginHandler;
    private AddAttachmentUIController addAttachmentUIController;
    private final ModalListDialog modalDialog;
    
    /**
     * Constructs a new {@link HBox} for the given attachment item.
     */
    AttachmentListCellItem(AttachmentModalItem item, ModalListDialog modalDialog) {
        this.item = item;
        // The controller is taken from the item, so the item must carry one. The plugin handler is
        // then obtained from that controller.
        this.addAttachmentUIController = item.getAddAttachmentUIController();
        this.modalDialog = modalDialog;
        this.attachmentPluginHandler = addAttachmentUIController.getAttachmentPluginHandler();
        // The FXML must be loaded before setupControls, because the @FXML fields stay null until
        // then.
        FXUtils.loadFx(this, "AttachmentListItem");
        setupControls();
    }

    /**
     * Handles a press on open button.
     */
    @FXML
    protected void handleOpenButton(ActionEvent event) throws FileNotFoundException {
        // The dialog is closed only when the attachment was actually opened; on failure it stays
        // visible.
        if (attachmentPluginHandler.openLocalAttachment(item.getAttachmentItem(), false)) {
            modalDialog.hide();
        }
    }

    /**
     * Handles a press on delete button.
     */
    @FXML
    protected void handleDeleteButton(ActionEvent event) {
        // Removal goes through the controller, which updates the message and the list and closes
        // the modal when the last attachment is removed.
        addAttachmentUIController.removeAttachmentItem(item.getAttachmentItem());
    }

    /**
     * Sets up all controls displayed to the user.
     */
    private void setupControls() {
        image.setGraphic(item.getGraphic());
        name.setText(item.getAttachmentItem().getDisplayName());
        // Caps the label width so long names do not push the open and delete buttons out of the
        // row.
        name.setMaxWidth(405);
        open.setGraphic(GlyphReader.instance().getGlyph('\uE6AF'));
        delete.setGraphic(GlyphReader.instance().getGlyph('\uE6D2'));
    }
}
