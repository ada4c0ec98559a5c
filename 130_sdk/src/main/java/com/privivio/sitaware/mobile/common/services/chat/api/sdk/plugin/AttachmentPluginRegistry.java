package com.privivio.sitaware.mobile.common.services.chat.api.sdk.plugin;

import com.privivio.sitaware.framework.service.utility.sdk.SDKDeprecated;
import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;

import java.util.Collection;

/**
 * Registry for AttachmentPlugins.
 *
 */
@SDKProvidedService
@Deprecated
@SDKDeprecated(since = "3.3")
public interface AttachmentPluginRegistry {
    /**
     * Returns the default {@link AttachmentPlugin} registered.
     * @return The default registered AttachmentPlugin.
     */
    AttachmentPlugin getDefaultPlugin();

    /**
     * Returns the registered {@link AttachmentPlugin} list.
     * @return The list of the registered AttachmentPlugins.
     */
    Collection <AttachmentPlugin> getPlugins();

    /**
     * Registers the default {@link AttachmentPlugin} instance.
     * @param attachmentPlugin The {@link AttachmentPlugin} to be registered.
     */
    void registerDefaultPlugin(AttachmentPlugin attachmentPlugin);

    /**
     * Registers an {@link AttachmentPlugin} instance.
     * @param attachmentPlugin The {@link AttachmentPlugin} to be registered.
     */
    void registerPlugin(AttachmentPlugin attachmentPlugin);

    /**
     * Unregisters an {@link AttachmentPlugin} instance.
     * @param attachmentPlugin The {@link AttachmentPlugin} to be removed.
     */
    void unregisterPlugin(AttachmentPlugin attachmentPlugin);
}
