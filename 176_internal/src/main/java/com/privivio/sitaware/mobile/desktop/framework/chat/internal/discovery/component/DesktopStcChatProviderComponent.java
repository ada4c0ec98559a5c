/*
 * Dagger component contract: a factory that binds the configuration, notification and video client
 * services as instances, and an inject method that fills a module loader's plugin fields.
 */
package com.privivio.sitaware.mobile.desktop.framework.chat.internal.discovery.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.videoclient.VideoClientService;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.ChatStcProviderDesktopModuleLoader;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Component
@Singleton
public interface DesktopStcChatProviderComponent {

    /**
     * Sets the loader's injected fields in place and must be called before the loader uses its
     * plugins.
     */
    void inject(ChatStcProviderDesktopModuleLoader chatStcProviderDesktopModuleLoader);

    /**
     * Creates a new DesktopStcChatProviderComponent bound to the given services.
     */
    @Component.Factory
    interface Factory {
        DesktopStcChatProviderComponent create(@BindsInstance ConfigurationService configurationService,
                @BindsInstance NotificationService notificationService, @BindsInstance VideoClientService videoClientService);
    }
}
