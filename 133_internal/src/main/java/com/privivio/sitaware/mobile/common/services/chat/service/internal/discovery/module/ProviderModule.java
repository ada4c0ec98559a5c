package com.privivio.sitaware.mobile.common.services.chat.service.internal.discovery.module;

import com.privivio.sitaware.mobile.common.services.chat.api.provider.AttachmentProvider;
import com.privivio.sitaware.mobile.common.services.chat.api.provider.ChatProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.AttachmentProviderImpl;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.ChatProviderImpl;

import dagger.Binds;
import dagger.Module;

/**
 * Dagger module for providing providers used in the ChatClientService.
 */
@Module
public interface ProviderModule {

    /**
     * Provides the default implementation of AttachmentProvider when at AttachmentProvider is injected.
     *
     * @param defaultAttachmentProvider The attachment provider to provide.
     * @return The default attachment provider.
     */
    @Binds
    AttachmentProvider bindToAttachmentProvider(AttachmentProviderImpl defaultAttachmentProvider);

    /**
     * Provides the default implementation of ChatProvider when at ChatProvider is injected.
     *
     * @param defaultChatProvider The chat provider to provide.
     * @return The default chat provider.
     */
    @Binds
    ChatProvider bindToChatProvider(ChatProviderImpl defaultChatProvider);
}
