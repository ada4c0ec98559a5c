/*
 * Desktop chat module loader that, once started, fetches the configuration, notification and video
 * client services and hands them to a Dagger component factory, which fills in the two attachment
 * plugin fields. It then tracks the attachment plugin registry. Whenever a registry appears it
 * receives the default and image plugins, and when it goes away both are unregistered from it.
 * Plugin registration therefore follows the registry's availability, not just this loader's start.
 */
package com.privivio.sitaware.mobile.desktop.framework.chat.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.service.utility.ServiceTracker;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPluginRegistry;
import com.privivio.sitaware.mobile.common.services.videoclient.VideoClientService;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.discovery.component.DaggerDesktopStcChatProviderComponent;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.discovery.component.DesktopStcChatProviderComponent;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.plugin.DefaultAttachmentDesktopPlugin;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.plugin.ImageAttachmentDesktopPlugin;

import javax.inject.Inject;

/**
 * ModuleLoader implementation for the desktop.
 */
public class ChatStcProviderDesktopModuleLoader extends BaseModuleLoader {

    /**
     * Package-private rather than private so the members injector, a separate class in this
     * package, can assign it; it stays null until onStart has run the component.
     */
    @Inject
    ImageAttachmentDesktopPlugin imageAttachmentDesktopPlugin;
    /**
     * Same access rule as the image plugin field; this one goes to the registry as its default
     * plugin.
     */
    @Inject
    DefaultAttachmentDesktopPlugin defaultAttachmentDesktopPlugin;

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<?>[] getRequiredServices() {
        // The same three services are fetched in onStart and passed to the component factory,
        // which rejects a null for any of them.
        return new Class<?>[]{
            ConfigurationService.class,
            NotificationService.class,
            VideoClientService.class
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        ConfigurationService configurationService = getService(ConfigurationService.class);
        NotificationService notificationService = getService(NotificationService.class);
        VideoClientService videoClientService = getService(VideoClientService.class);
        
        // A new component is built on every onStart call, so each start injects newly constructed
        // plugins and adapters.
        DesktopStcChatProviderComponent.Factory factory = DaggerDesktopStcChatProviderComponent.factory();
        
        factory.create(configurationService, notificationService, videoClientService).inject(this);
        
        // Runs after injection so the registry callbacks work with the injected plugins instead of
        // null fields.
        listenForAttachmentPluginRegistry();
    }
    
    /**
     * Registers the injected plugins once the {@link AttachmentPluginRegistry} service is available and
     * unregisters them when it goes away.
     */
    private void listenForAttachmentPluginRegistry() {
        addServiceTracker(new ServiceTracker<AttachmentPluginRegistry>() {
            @Override
            protected void serviceAdded(AttachmentPluginRegistry t) {
                registerAttachmentPlugins(t);
            }

            @Override
            protected void serviceRemoved(AttachmentPluginRegistry t) {
                unregisterAttachmentPlugins(t);
            }

        }, AttachmentPluginRegistry.class);
    }
    
    private void registerAttachmentPlugins(AttachmentPluginRegistry pluginRegistry){
        // The catch-all plugin goes in through registerDefaultPlugin, while the image plugin is
        // added as an ordinary plugin.
        pluginRegistry.registerDefaultPlugin(defaultAttachmentDesktopPlugin);
        pluginRegistry.registerPlugin(imageAttachmentDesktopPlugin);
    }
    
    private void unregisterAttachmentPlugins(AttachmentPluginRegistry pluginRegistry){
        pluginRegistry.unregisterPlugin(defaultAttachmentDesktopPlugin);
        pluginRegistry.unregisterPlugin(imageAttachmentDesktopPlugin);
    }
}
