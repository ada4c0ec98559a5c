package com.privivio.sitaware.bm.messaging.internal.view;

import com.privivio.sitaware.bm.messaging.internal.controller.ConversationProviderController;
import com.privivio.sitaware.bm.messaging.internal.controller.MessageChangeListener;
import com.privivio.sitaware.bm.messaging.internal.controller.MessagesController;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationImpl;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.Collection;

import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

/**
 * SidePanel used to edit and display current chat message.
 */
public class MessageSidePanel extends SidePanelActionBar {
    private Pane messagePanelContainer;
    private ChatSidePanelStateHelper chatSidePanelStateHelper;
    private ConversationProviderController conversationProviderController;

    /**
     * Creates new MessageSidePanel
     *
     * @param chatSidePanelStateHelper     instance responsible of maintaining current state of chat side panels
     * @param service                      service instance
     * @param previous                     reference to previous side panel
     * @param initialWidth                 preferred width of side panel on initialisation
     * @param canGoFullScreen              whether can go full screen
     * @param headerText                   panel header text
     * @param osk                          osk controller instance
     */
    MessageSidePanel(ChatSidePanelStateHelper chatSidePanelStateHelper, SidePanel service,
                     SidePanelActionBar previous, SidePanelWidth initialWidth,
                     boolean canGoFullScreen, String headerText, OnScreenKeyboardController osk, ConversationProviderController conversationProviderController, MessagesController messagesController) {
        // The base panel has to exist before the container and listeners below are attached to it.
        super(service, previous, initialWidth, canGoFullScreen, headerText, osk);
        this.chatSidePanelStateHelper = chatSidePanelStateHelper;
        this.conversationProviderController = conversationProviderController;

        messagePanelContainer = new StackPane();
        messagePanelContainer.setStyle("-fx-background-color: white");

        setContents(messagePanelContainer);
        setupListeners(messagesController);

        // Runs last, so this panel is passed to the controller fully set up: its container is
        // already the content and the header listener is registered.
        conversationProviderController.conversationSelected(conversationProviderController.getCurrentConversation(), this);
    }

    /**
     * Returns pane to be used to paint message editor or message display on
     *
     * @return message editor container
     */
    Pane getPanelToPaintOn() {
        return messagePanelContainer;
    }

    @Override
    public void handleClosing() {
        // Notifies the controller before the base panel closes.
        conversationProviderController.handleClosing();
        super.handleClosing();
    }

    @Override
    public void destroy() {
        // Marks the chat panel closed only after base teardown has run.
        super.destroy();
        chatSidePanelStateHelper.setPanelClosed(true);
    }

    @Override
    protected void navigateBack() {
        // Order matters: the controller handles back first, then the conversation panel is
        // recorded as the last state. Only then does the base panel navigate away.
        conversationProviderController.handleNavigateBack();
        chatSidePanelStateHelper.setLastState(ChatSidePanelStateHelper.ChatSidePanelType.CONVERSATION_SIDE_PANEL);
        super.navigateBack();
    }

    protected void toggleFullScreen() {
        // Does not call the base implementation. The state helper shows the combined conversation
        // and message panels instead.
        chatSidePanelStateHelper.showPanel(ChatSidePanelStateHelper.ChatSidePanelType.CONVERSATION_AND_MESSAGE_SIDE_PANEL);
    }

    /**
     * Sets up listeners for this side panel.
     *
     * @param messagesController controller to register the message change listener on
     */
    private void setupListeners(MessagesController messagesController) {
        // Keeps the header in step with the conversation. Loading sets it to the display name,
        // removal clears it, and an added message leaves it unchanged.
        MessageChangeListener messageChangeListener = new MessageChangeListener() {
            @Override
            public void messagesLoaded(ConversationImpl conversationImpl, Collection<Message> messages) {
                setHeaderText(conversationProviderController.getDisplayName());
            }

            @Override
            public void messageAdded(ConversationImpl conversationImpl, Message message) {

            }

            @Override
            public void messageRemoved(ConversationImpl conversationImpl, Message message) {
                setHeaderText("");
            }
        };

        messagesController.addMessageChangeListener(messageChangeListener);
    }
}
