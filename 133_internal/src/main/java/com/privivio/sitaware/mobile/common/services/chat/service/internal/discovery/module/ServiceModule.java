package com.privivio.sitaware.mobile.common.services.chat.service.internal.discovery.module;

import com.privivio.sitaware.mobile.common.services.chat.api.ChatClientService;
import com.privivio.sitaware.mobile.common.services.chat.api.provider.AttachmentValidator;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPluginRegistry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.ChatClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.plugin.AttachmentPluginRegistryImpl;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.validator.AttachmentValidatorImpl;

import dagger.Binds;
import dagger.Module;

/**
 * Dagger module for providing services used in the ChatClientService.
 */
@Module
public interface ServiceModule {

    /**
     * Provides the default implementation of ChatClientService when at ChatClientService is injected.
     * The default implementation is ChatClientServiceImpl.
     *
     * @param defaultChatClientService The chat client service to provide.
     * @return The default chat client service.
     */
    @Binds
    ChatClientService bindToChatClientService(ChatClientServiceImpl defaultChatClientService);

    /**
     * Provides the default implementation of AttachmentPluginRegistry when at AttachmentPluginRegistry is injected.
     * The default implementation is AttachmentPluginRegistryImpl.
     *
     * @param defaultPluginRegistry The plugin registry to provide.
     * @return The default plugin registry.
     */
    @Binds
    AttachmentPluginRegistry bindToAttachmentPluginRegistry(AttachmentPluginRegistryImpl defaultPluginRegistry);

    /**
     * Provides the default implementation of AttachmentValidator when at AttachmentValidator is injected.
     * The default implementation is AttachmentValidatorImpl.
     *
     * @param defaultAttachmentValidator The attachment validator to provide.
     * @return The default attachment validator.
     */
    @Binds
    AttachmentValidator bindToAttachmentValidator(AttachmentValidatorImpl defaultAttachmentValidator);

}
