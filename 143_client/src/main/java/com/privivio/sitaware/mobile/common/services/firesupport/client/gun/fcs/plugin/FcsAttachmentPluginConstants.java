/*
 * Holds fixed values for the FCS log and ammunition attachment plugin: its MIME type, folder name
 * and file extensions, plus the descriptor handed to the chat attachment system.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.plugin;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;

/**
 * Constants relating to FCS FM chat attachment plugins.
 */
public class FcsAttachmentPluginConstants {
    public static final String MIME_TYPE = "application/fcs-log-ammo";
    public static final String FCS_FOLDER = "MET";
    public static final String PLUGIN_INFO_NAME = "FCS_LOG_AMMO";
    public static final String FCS_LOG_EXTENSION = ".txt";
    public static final String FCS_AMMO_EXTENSION = ".xml";
    public static final boolean PLUGIN_INFO_SELECTABLE = true;
    public static final boolean PLUGIN_INFO_APPLICATION_ATTACHMENTS = true;
    public static final boolean PLUGIN_INFO_CAN_OPEN = false;

    /**
     * The descriptor is built from the name, the selectable flag and the application-attachments
     * flag.
     */
    public static final AttachmentPluginInfo PLUGIN_INFO = new AttachmentPluginInfo(PLUGIN_INFO_NAME,
            PLUGIN_INFO_SELECTABLE, PLUGIN_INFO_APPLICATION_ATTACHMENTS);

    /**
     * The private constructor stops instantiation, since the class only serves its static fields.
     */
    private FcsAttachmentPluginConstants() {
    }
}
