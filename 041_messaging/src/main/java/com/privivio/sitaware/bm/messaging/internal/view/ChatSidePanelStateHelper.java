package com.privivio.sitaware.bm.messaging.internal.view;

import java.util.function.Consumer;

/**
 * Keeps which chat side panel was shown last and whether the chat side panel is closed, and
 * shows a chosen panel.
 */
public class ChatSidePanelStateHelper {

    /**
     * The chat side panels.
     */
    public enum ChatSidePanelType {
        CONVERSATION_SIDE_PANEL,
        MESSAGE_SIDE_PANEL,
        CONVERSATION_AND_MESSAGE_SIDE_PANEL
    }

    private final Consumer<ChatSidePanelType> panelShower;
    private ChatSidePanelType lastState = ChatSidePanelType.CONVERSATION_SIDE_PANEL;
    private boolean panelClosed = true;

    /**
     * @param panelShower shows the side panel of a type
     */
    public ChatSidePanelStateHelper(Consumer<ChatSidePanelType> panelShower) {
        this.panelShower = panelShower;
    }

    public void showPanel(ChatSidePanelType type) {
        lastState = type;
        panelClosed = false;
        panelShower.accept(type);
    }

    public ChatSidePanelType getLastState() {
        return lastState;
    }

    public void setLastState(ChatSidePanelType lastState) {
        this.lastState = lastState;
    }

    public boolean isPanelClosed() {
        return panelClosed;
    }

    public void setPanelClosed(boolean panelClosed) {
        this.panelClosed = panelClosed;
    }
}
