/*
 * Wraps an attachment as an entry of a modal list: the constructor copies the attachment's display
 * name into the item text and asks the controller's plugin handler for the plugin matching the
 * attachment's content type, whose graphic becomes the item icon. Equality and hashing combine the
 * wrapped attachment with the owning controller.
 */
package com.privivio.sitaware.bm.messaging.internal.view.attachment;

import com.privivio.sitaware.bm.messaging.internal.view.AttachmentItem;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

import javafx.scene.Node;

/**
 * Attachment modal item
 */
public class AttachmentModalItem extends ModalListItem {

    private AttachmentItem attachmentItem;
    private AddAttachmentUIController addAttachmentUIController;

    /**
     * Instantiates a new AttachmentModalItem
     *
     * @param addAttachmentUIController the underlying controller
     * @param attachmentItem            the attachment item the {@code ModalListItem} wraps
     */
    public AttachmentModalItem(AddAttachmentUIController addAttachmentUIController, AttachmentItem attachmentItem) {
        this.addAttachmentUIController = addAttachmentUIController;
        this.attachmentItem = attachmentItem;
        setText(attachmentItem.getDisplayName());
        // The handler has to return a plugin for every content type shown here, since the chained
        // call has no fallback graphic.
        Node graphic = addAttachmentUIController.getAttachmentPluginHandler()
                        .getPluginForType(attachmentItem.getContentType())
                        .getGraphic();
        setGraphic(graphic);
    }

    public AttachmentItem getAttachmentItem() {
        return attachmentItem;
    }

    public AddAttachmentUIController getAddAttachmentUIController() {
        return addAttachmentUIController;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AttachmentModalItem that = (AttachmentModalItem) o;

        if (!attachmentItem.equals(that.attachmentItem)) {
            return false;
        }
        // The controller is compared by reference, so items wrapping equal attachments still
        // differ when they belong to different controller instances.
        if (addAttachmentUIController != (that.getAddAttachmentUIController())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = attachmentItem != null ? attachmentItem.hashCode() : 0;
        // Uses the usual multiply-by-31 combination; a null field contributes 0, so when both
        // fields are null the hash is 0.
        result = 31 * result + (addAttachmentUIController != null ? addAttachmentUIController.hashCode() : 0);
        return result;
    }
}
