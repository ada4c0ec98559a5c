/*
 * Wraps an AddAttachmentItem together with the controller that owns it, so list rows can act on
 * the attachment. The label text and graphic are set once at construction. The text comes from the
 * display name, and the graphic from the plugin the handler picks for the content type.
 */
package com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment;

import com.privivio.sitaware.bm.ccm.internal.controller.attachment.AddAttachmentUIController;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

/**
 * Custom ModalListItem used by the AddAttachment modal dialog to keep track of attachment data.
 */
public class AttachmentModalItem extends ModalListItem {

    private AddAttachmentItem addAttachmentItem;
    private AddAttachmentUIController addAttachmentUIController;

    public AttachmentModalItem(AddAttachmentUIController addAttachmentUIController, AddAttachmentItem addAttachmentItem) {
        this.addAttachmentUIController = addAttachmentUIController;
        this.addAttachmentItem = addAttachmentItem;
        setText(addAttachmentItem.getDisplayName());
        // Because this is read only here, a later change to the item's name or content type is not
        // shown by this entry.
        setGraphic(addAttachmentUIController
                .getAttachmentPluginHandler()
                .getPluginForType(addAttachmentItem.getContentType())
                .getGraphic()
        );
    }

    /**
     * Gets the item in this cell.
     *
     * @return the item
     */
    public AddAttachmentItem getAddAttachmentItem() {
        return addAttachmentItem;
    }

    /**
     * Gets the add attachment controller.
     *
     * @return controller
     */
    AddAttachmentUIController getAddAttachmentUIController() {
        return addAttachmentUIController;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AttachmentModalItem that = (AttachmentModalItem) o;

        // Items match by value on name, content type, file name, date, size and reference only,
        // while the controller must be the very same instance. For example, two wrappers of
        // separately built items with equal fields and one shared controller are equal, so
        // AttachmentListCell reuses its cached row for either.
        if (!addAttachmentItem.equals(that.addAttachmentItem)) return false;
        if (addAttachmentUIController != that.getAddAttachmentUIController()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two parts that equals compares, so equal entries land in the same bucket
        // of the row cache.
        int result = addAttachmentItem != null ? addAttachmentItem.hashCode() : 0;
        result = 31 * result + (addAttachmentUIController != null ? addAttachmentUIController.hashCode() : 0);
        return result;
    }
}
