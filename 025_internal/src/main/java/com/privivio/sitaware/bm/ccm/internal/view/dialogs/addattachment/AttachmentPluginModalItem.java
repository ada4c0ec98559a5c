/*
 * Lists one available attachment plugin in a dialog. Its text and graphic are taken from the
 * plugin once at construction, and the plugin is kept so that a chosen entry can be mapped back to
 * it.
 */
package com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment;

import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

/**
 * Custom ModalListItem used to keep track of available attachment plugins.
 */
public class AttachmentPluginModalItem extends ModalListItem {

    private AttachmentPlugin plugin;

    public AttachmentPluginModalItem(AttachmentPlugin plugin) {
        this.plugin = plugin;
        setGraphic(plugin.getGraphic());
        setText(plugin.getDisplayName());
    }

    public AttachmentPlugin getAttachmentPlugin() {
        return plugin;
    }
}
