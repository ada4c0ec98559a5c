package com.privivio.sitaware.bm.messaging.internal.view;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationChangeListener;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationControllerImpl;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationProviderController;
import com.privivio.sitaware.bm.messaging.internal.controller.MessagesController;
import com.privivio.sitaware.bm.messaging.internal.view.ChatSidePanelStateHelper.ChatSidePanelType;
import com.privivio.sitaware.bm.messaging.internal.view.conversation.ConversationAndMessagesPanel;
import com.privivio.sitaware.bm.messaging.internal.view.conversation.ConversationPanel;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

import java.util.Collection;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

import javax.swing.SwingUtilities;

/**
 * Opens the chat side panels that the {@link ChatSidePanelStateHelper} shows: the list of conversations, the
 * messages of the selected conversation with the list as its previous panel, and both side by side in full
 * screen. The lists show the conversations of the {@link ConversationProviderController}.
 */
public class ChatSidePanels implements ConversationChangeListener {

    private final ObservableList<Conversation> conversations = FXCollections.observableArrayList();
    private final ChatSidePanelStateHelper stateHelper;
    private final SidePanel sidePanel;
    private final OnScreenKeyboardController osk;
    private final ConversationProviderController conversationProviderController;
    private final ConversationControllerImpl conversationController;
    private final MessagesController messagesController;
    private final ApplicationSettingsComponent applicationSettingsComponent;
    private final Runnable openChatRooms;
    private SidePanelActionBar conversationSidePanel;

    public ChatSidePanels(ChatSidePanelStateHelper stateHelper, SidePanel sidePanel, OnScreenKeyboardController osk,
                          ConversationProviderController conversationProviderController,
                          ConversationControllerImpl conversationController, MessagesController messagesController,
                          ApplicationSettingsComponent applicationSettingsComponent, Runnable openChatRooms) {
        this.stateHelper = stateHelper;
        this.sidePanel = sidePanel;
        this.osk = osk;
        this.conversationProviderController = conversationProviderController;
        this.conversationController = conversationController;
        this.messagesController = messagesController;
        this.applicationSettingsComponent = applicationSettingsComponent;
        this.openChatRooms = openChatRooms;
        conversationProviderController.addConversationChangeListener(this);
        // A conversation is selected before its messages panel is built (from the list, a new chat): until the
        // first panel gives its pane, the plugins paint the selected conversation on a pane of their own
        conversationProviderController.setPanelToPaintOn(new StackPane(), false, null);
    }

    /**
     * Opens the side panel of the given type; side panels are built on the Swing thread, like the other
     * side panels of the application.
     */
    public void showPanel(ChatSidePanelType type) {
        SwingUtilities.invokeLater(() -> sidePanel.openPanel(type == ChatSidePanelType.CONVERSATION_SIDE_PANEL
                ? getConversationSidePanel()
                : createMessageSidePanel(type == ChatSidePanelType.CONVERSATION_AND_MESSAGE_SIDE_PANEL)));
    }

    /**
     * Closes the side panel if it shows a chat panel.
     */
    public void closePanel() {
        SwingUtilities.invokeLater(() -> {
            SidePanelComponent opened = sidePanel.getOpenedPanel();
            if (opened != null && (opened == conversationSidePanel || opened instanceof MessageSidePanel)) {
                opened.destroy();
            }
        });
    }

    private SidePanelActionBar getConversationSidePanel() {
        if (conversationSidePanel == null) {
            conversationSidePanel = new SidePanelActionBar(sidePanel, R.R.getString(R.string.messaging), osk) {
                @Override
                public void destroy() {
                    super.destroy();
                    stateHelper.setPanelClosed(true);
                }
            };
            conversationSidePanel.setContents(createConversationPanel(
                    () -> stateHelper.showPanel(ChatSidePanelType.MESSAGE_SIDE_PANEL)));
            conversationSidePanel.setActions(List.of(new ActionBarMenuItem(R.R.getString(R.string.chatRooms),
                    event -> openChatRooms.run())));
        }
        return conversationSidePanel;
    }

    /**
     * The messages panel of the selected conversation is painted on the new panel; in full screen the
     * panel holds the conversations beside the messages, and leaving full screen shows the messages alone.
     */
    private MessageSidePanel createMessageSidePanel(boolean fullScreen) {
        MessageSidePanel panel = new MessageSidePanel(stateHelper, sidePanel,
                fullScreen ? null : getConversationSidePanel(), fullScreen ? SidePanelWidth.FULL : SidePanelWidth.THIRD,
                true, conversationProviderController.getDisplayName(), osk, conversationProviderController,
                messagesController) {
            @Override
            protected void toggleFullScreen() {
                if (fullScreen) {
                    stateHelper.showPanel(ChatSidePanelType.MESSAGE_SIDE_PANEL);
                } else {
                    super.toggleFullScreen();
                }
            }
        };
        Pane messagesPane = fullScreen ? new StackPane() : panel.getPanelToPaintOn();
        // the panel's pane may already be in its scene: its children change on the JavaFX thread
        Platform.runLater(() -> {
            if (fullScreen) {
                panel.getPanelToPaintOn().getChildren().add(new ConversationAndMessagesPanel(createConversationPanel(null), messagesPane));
            }
            conversationProviderController.setPanelToPaintOn(messagesPane, fullScreen, panel);
        });
        return panel;
    }

    private ConversationPanel createConversationPanel(ConversationSelectedCallBack callBack) {
        return new ConversationPanel(conversationProviderController, conversationController,
                applicationSettingsComponent, conversations, callBack);
    }

    @Override
    public void conversationsLoaded(Collection<Conversation> loaded) {
        Platform.runLater(() -> conversations.setAll(loaded));
    }

    @Override
    public void conversationAdded(Conversation conversation) {
        Platform.runLater(() -> {
            if (!conversations.contains(conversation)) {
                conversations.add(conversation);
            }
        });
    }

    @Override
    public void conversationRemoved(Conversation conversation) {
        Platform.runLater(() -> conversations.remove(conversation));
    }

    @Override
    public void conversationUpdated(Conversation conversation) {
        // Setting the item again repaints its cell.
        Platform.runLater(() -> {
            int index = conversations.indexOf(conversation);
            if (index >= 0) {
                conversations.set(index, conversation);
            }
        });
    }
}
