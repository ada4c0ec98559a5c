package com.privivio.sitaware.bm.ccm.internal.controller.attachment;

import com.privivio.sitaware.bm.ccm.internal.model.AttachmentItem;
import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.messaging.MessageCustomizable;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles plugins used to display attachments.
 */
public class AttachmentPluginHandler {

    private final Logger logger = LoggerFactory.getLogger(AttachmentPluginHandler.class);

    /**
     * Lookup returns the first registered plugin whose type matches, so registration order decides
     * which plugin wins when two plugins share a type.
     */
    private final List<AttachmentPlugin> plugins;
    private final PersistenceStorage persistenceStorage;
    private final AttachmentStorage attachmentStorage;
    private License license;

    public AttachmentPluginHandler(PersistenceStorage persistenceStorage, AttachmentStorage attachmentStorage, License license) {
        plugins = new LinkedList<>();
        this.persistenceStorage = persistenceStorage;
        this.attachmentStorage = attachmentStorage;
        this.license = license;
    }

    /**
     * Register plugin for showing messages based on content type, note: only one plugin supported per content type.
     *
     * @param plugin Plugin.
     */
    public void registerPlugin(AttachmentPlugin plugin) {
        if (plugin == null) {
            throw new IllegalArgumentException("Plugin must be defined.");
        }
        if (plugin.getDisplayName() == null) {
            throw new IllegalArgumentException("plugin has no name for ToolBarButton");
        }
        // A non-empty type is required because lookups call equals on it, and a null type would
        // throw there.
        if (plugin.getSupportedAttachmentType() == null || plugin.getSupportedAttachmentType().length() == 0) {
            throw new IllegalArgumentException("plugin has no valid supported attachment type");
        } else if (!plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    /**
     * unRegister plugin for attachment type.
     *
     * @param plugin Plugin.
     */
    public void unRegisterPlugin(AttachmentPlugin plugin) {
        plugins.remove(plugin);
    }

    /**
     * Get plugin for the wanted type.
     *
     * @param attachmentType Attachment type.
     * @return AttachmentPlugin If found, null if not found.
     */
    public AttachmentPlugin getPluginForType(String attachmentType) {
        for (AttachmentPlugin plugin : plugins) {
            // A null attachmentType never matches, so the result is null.
            if (plugin.getSupportedAttachmentType().equals(attachmentType)) {
                return plugin;
            }
        }

        return null;
    }

    /**
     * Get all registered attachment plugins.
     *
     * @return List of AttachmentPlugins.
     */
    List<AttachmentPlugin> getAttachmentPlugins() {
        // Return a copy of the plugins to prevent manipulation of the list.
        return new ArrayList<>(plugins);
    }

    /**
     * Open attachment with plugin.
     *
     * @param attachmentItem AttachmentItem Attachment Item containing reference and content type.
     * @param readonly       boolean Defines if the attachment is opened with readonly rights.
     * @return boolean, true if attachment was opened.
     * @throws FileNotFoundException If not file was found
     */
    public boolean openAttachment(AttachmentItem attachmentItem, boolean readonly) throws FileNotFoundException {
        try {
            File file;

            // The plugin may be null here; the instanceof check is then false and the file comes
            // from the downloaded attachments.
            AttachmentPlugin plugin = getPluginForType(attachmentItem.getContentType());

            String extendedReference = null;
            if (attachmentItem.getAttachmentReferenceAndCompression().size() > 0) {
                // Only the first key is used, and which key is first follows the map's iteration
                // order.
                extendedReference = (String) attachmentItem.getAttachmentReferenceAndCompression().keySet().toArray()[0];
            }
            String attachmentReference = extendedReference != null && !extendedReference.isEmpty()
                    ? extendedReference
                    : attachmentItem.getAttachmentReference();

            // Only an editable plugin opened with write rights reads straight from persistence
            // storage. Otherwise getAttachment returns null for an attachment that was never
            // downloaded, and the call below throws FileNotFoundException.
            if ((plugin instanceof MessageCustomizable) && !readonly) {
                file = persistenceStorage.getFile(PersistenceId.create(attachmentReference));
            } else {
                file = attachmentStorage.getAttachment(attachmentReference);
            }
            // The plain reference is passed for the error message even when the extended reference
            // located the file.
            return openAttachment(attachmentItem.getAttachmentReference(), attachmentItem.getContentType(), file, readonly);
        } catch (FileNotFoundException reThrow) {
            throw reThrow;
        } catch (IOException e) {
            logger.error("Unable to open attachment with reference " + attachmentItem.getAttachmentReference(), e);
            return false;
        }
    }

    License getLicense() {
        return license;
    }

    /**
     * Open attachment with plugin.
     *
     * @param attachmentReference   AttachmentReference.
     * @param attachmentContentType ContentType of the attachment.
     * @param file                  File that contains the attachment.
     * @param readonly              Defines if the attachment is opened with readonly rights.
     * @return boolean, true if attachment was opened.
     */
    private boolean openAttachment(String attachmentReference, String attachmentContentType, File file, boolean readonly)
            throws FileNotFoundException {
        // This returns false when no plugin matches the type, and throws when one matches but the
        // file is null.
        for (AttachmentPlugin attachmentPlugin : getAttachmentPlugins()) {
            if (attachmentContentType.equals(attachmentPlugin.getSupportedAttachmentType())) {
                if (file != null) {
                    attachmentPlugin.openAttachment(file, readonly);
                    return true;
                } else {
                    throw new FileNotFoundException("Unable to find attachment with reference " +
                            attachmentReference);
                }
            }
        }
        return false;
    }

    public boolean openLocalAttachment(String attachmentReference, String attachmentContentType, boolean readOnly)
            throws FileNotFoundException {
        File file;
        AttachmentPlugin plugin = getPluginForType(attachmentContentType);

        // Editable plugins treat the reference as a persistence id; for all other plugins it is a
        // file path or a file URI.
        if (plugin instanceof MessageCustomizable) {
            try {
                file = persistenceStorage.getFile(PersistenceId.create(attachmentReference));
            } catch (IOException e) {
                logger.error("Could not get file.", e);
                return false;
            }
        } else {
            String path = attachmentReference;
            if (path.startsWith("file:///")) {
                path = path.replace("file:///", "");
            }
            file = new File(path);
        }

        // The file is never null here, so a missing file gives false rather than an exception.
        return file.exists() && openAttachment(attachmentReference, attachmentContentType, file, readOnly);
    }
}
