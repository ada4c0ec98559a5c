/*
 * Builds one row of the attachment list from the AddAttachmentListItem layout, showing the item's
 * type graphic and display name with open and delete buttons. Both buttons act through the item's
 * AddAttachmentUIController. Open goes through the controller's plugin handler to open the local
 * file, and delete asks the controller to remove the attachment.
 */
package com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment;

import com.privivio.sitaware.bm.ccm.internal.controller.attachment.AddAttachmentUIController;
import com.privivio.sitaware.bm.ccm.internal.controller.attachment.AttachmentPluginHandler;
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
 * Cell item within the "Attachment List" modal dialog.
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
     * Initialize this HBox with the modal item.
     */
    AttachmentListCellItem(AttachmentModalItem item, ModalListDialog modalDialog) {
        this.item = item;
        this.addAttachmentUIController = item.getAddAttachmentUIController();
        this.modalDialog = modalDialog;
        this.attachmentPluginHandler = addAttachmentUIController.getAttachmentPluginHandler();
        // The @FXML fields are only filled once this layout is loaded, so loading must come before
        // setupControls, which uses them.
        FXUtils.loadFx(this, "AddAttachmentListItem");
        setupControls();
    }

    /**
     * Handle the open button.
     *
     * @param event Event
     * @throws FileNotFoundException if the attachment file cannot be found
     */
    @FXML
    protected void handleOpenButton(ActionEvent event) throws FileNotFoundException {
        // The dialog is hidden only when the handler reports that the attachment was opened;
        // otherwise it stays visible.
        if (attachmentPluginHandler.openLocalAttachment(item.getAddAttachmentItem().getAttachmentReference(),
                item.getAddAttachmentItem().getContentType(), false)) {
            modalDialog.hide();
        }
    }

    /**
     * Handle the delete-button.
     *
     * @param event Event
     */
    @FXML
    protected void handleDeleteButton(ActionEvent event) {
        // Only the controller is told; this row does not change the list or its own controls.
        addAttachmentUIController.removeAttachmentItem(item.getAddAttachmentItem());
    }

    /**
     * Initialize the controls.
     */
    private void setupControls() {
        image.setGraphic(item.getGraphic());
        name.setText(item.getAddAttachmentItem().getDisplayName());
        // Caps the label width so a long display name cannot widen the row past the space left for
        // the two buttons.
        name.setMaxWidth(405);
        open.setGraphic(GlyphReader.instance().getGlyph('\ue6af'));
        delete.setGraphic(GlyphReader.instance().getGlyph('\ue6d2'));
    }
}
