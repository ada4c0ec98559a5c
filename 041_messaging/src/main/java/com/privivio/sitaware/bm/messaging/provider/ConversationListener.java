package com.privivio.sitaware.bm.messaging.provider;

/**
 * Implementations of this listener will be notified upon changes to conversations.
 */
public interface ConversationListener {

    /**
     * Indicates a change to a conversation
     *
     * @param conversation conversation which was changed
     * @param plugin plugin owning the conversation
     */
	<T extends ProviderAddress> void conversationChanged(Conversation<T> conversation,
			MessageProviderPlugin<T> plugin);

    /**
     * Indicates new conversation added
     *
     * @param conversation added conversation
     * @param plugin plugin owning the conversation
     */
	<T extends ProviderAddress> void conversationAdded(Conversation<T> conversation, MessageProviderPlugin<T> plugin);

    /**
     * Indicates conversation removed
     *
     * @param conversation removed conversation
     * @param plugin plugin owning the conversation
     */
	<T extends ProviderAddress> void conversationRemoved(Conversation<T> conversation, MessageProviderPlugin<T> plugin);

    /**
     * Indicates selected conversation
     *
     * @param conversation selected conversation
     * @param plugin plugin owning the conversation
     */
	<T extends ProviderAddress> void conversationSelected(Conversation<T> conversation, MessageProviderPlugin<T> plugin);
}
