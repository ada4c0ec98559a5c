/*
 * Keeps an in-memory list of chat providers, adds and removes them, and looks them up by the type
 * each one says it can handle. getDefaultChatProvider picks the first registered provider that
 * handles "DEFAULT" and is a ChatProviderImpl, so registration order decides which one wins.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.registry;

import com.privivio.sitaware.mobile.common.services.chat.api.provider.ChatProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.ChatProviderImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Registry for the available chat providers.
 */
@Singleton
public class ChatProvidersRegistry {

    /**
     * Insertion order is kept, and the same provider may appear twice because add does no check.
     */
    private List<ChatProvider> chatProviders;

    @Inject
    public ChatProvidersRegistry() {
        chatProviders = new ArrayList<>();
    }

    public void addChatProvider(ChatProvider chatProvider) {
        chatProviders.add(chatProvider);
    }

    public ChatProviderImpl getDefaultChatProvider() {
        Optional<ChatProvider> optionalChatProvider = chatProviders.stream().filter(chatProvider -> {
            // The instanceof test guards the cast below, so a provider of another class that
            // handles "DEFAULT" is skipped.
            return chatProvider.canHandleType("DEFAULT") && chatProvider instanceof ChatProviderImpl;
        }).findFirst();

        if (!optionalChatProvider.isPresent()) {
            // Thrown when the list is empty or nothing matches.
            throw new IllegalArgumentException("No default provider registered");
        }

        return (ChatProviderImpl) optionalChatProvider.get();
    }

    public List<ChatProvider> getChatProviders(String type) {
        // Returns a new list in registration order, which is empty when no provider matches.
        return chatProviders.stream().filter(chatProvider -> chatProvider.canHandleType(type)).collect(Collectors.toList());
    }

    public void removeChatProvider(ChatProvider chatProvider) {
        // This removes only the first equal entry, so a provider added twice stays listed once.
        chatProviders.remove(chatProvider);
    }
}
