package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.plugin;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;

import java.io.FileFilter;
import java.util.Locale;

/**
 * Data class which holds constants for the {@link MetAttachmentPlugin}.
 */
public final class MetAttachmentPluginConstants {

    /**
     * MIME type used when attaching MET files in chat.
     */
    public static final String MIME_TYPE = "application/x-sw-fl-metgm";

    /**
     * Name of the plugin.
     */
    public static final String PLUGIN_INFO_NAME = "MET";

    /**
     * Name of the folder where MET files are stored by the system.
     */
    public static final String MET_FOLDER = "MET";

    /**
     * MET file extension ".cm".
     */
    public static final String CM_EXTENSION = ".cm";

    /**
     * MET file extension ".gm".
     */
    public static final String GM_EXTENSION = ".gm";

    /**
     * Generic MET file filter.
     */
    public static final FileFilter MET_FILE_FILTER = file ->
            (file.getName().toLowerCase(Locale.ENGLISH)
                    .endsWith(CM_EXTENSION) ||
                    file.getName().toLowerCase(Locale.ENGLISH)
                            .endsWith(GM_EXTENSION));

    /**
     * Only the selectable and application-attachment flags go into PLUGIN_INFO, after the name and
     * in that order.
     */
    public static final boolean PLUGIN_INFO_SELECTABLE = true;
    public static final boolean PLUGIN_INFO_APPLICATION_ATTACHMENTS = true;
    /**
     * PLUGIN_INFO never reads this flag. MetAttachmentPlugin.canOpenAttachment returns false on
     * its own, so the two must be kept in step by hand.
     */
    public static final boolean PLUGIN_INFO_CAN_OPEN = false;

    /**
     * Plugin info for the attachment plugin.
     */
    public static final AttachmentPluginInfo PLUGIN_INFO =
            new AttachmentPluginInfo(PLUGIN_INFO_NAME, PLUGIN_INFO_SELECTABLE, PLUGIN_INFO_APPLICATION_ATTACHMENTS);

    /**
     * Holds constants only and is never instantiated.
     */
    private MetAttachmentPluginConstants() {
        // Intentionally left blank
    }

}
