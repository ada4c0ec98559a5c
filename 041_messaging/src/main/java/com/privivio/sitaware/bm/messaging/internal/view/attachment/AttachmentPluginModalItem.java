package com.privivio.sitaware.bm.messaging.internal.view.attachment;

import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

/**
 * Plugin modal item
 */
public class AttachmentPluginModalItem extends ModalListItem {

    private AttachmentPlugin plugin;

    /**
     * Instantiates a new AttachmentPluginModalItem
     *
     * @param plugin the attachment plugin the {@code ModalListItem} wraps
     */
    public AttachmentPluginModalItem(AttachmentPlugin plugin) {
        // Graphic and text are read from the plugin once here, so later changes on the plugin do
        // not update this item.
        this.plugin = plugin;
        setGraphic(plugin.getGraphic());
        setText(plugin.getDisplayName());
    }

    public AttachmentPlugin getAttachmentPlugin() {
        return plugin;
    }
}
