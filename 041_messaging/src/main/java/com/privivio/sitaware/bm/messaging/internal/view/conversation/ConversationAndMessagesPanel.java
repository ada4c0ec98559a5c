package com.privivio.sitaware.bm.messaging.internal.view.conversation;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

/**
 * Conversation and messages panel.
 */
public class ConversationAndMessagesPanel extends StackPane {

    private final ConversationPanel conversationPanel;
    private final Pane messagesPanel;

    @FXML
    private Pane conversationPlaceholder;

    @FXML
    private Pane messagesPlaceholder;

    public ConversationAndMessagesPanel(final ConversationPanel conversationPanel,
                                        final Pane messagesPanel) {

        this.conversationPanel = conversationPanel;
        this.messagesPanel = messagesPanel;

        // Load FXML for this class
        FXUtils.loadFx(this, "ChatSidePanel_fullscreen");

        // Right-to-left orientation is applied to the whole stack, so both placeholders follow it.
        setupRTL();

        // Places the conversation panel and the messages panel into their placeholders
        Platform.runLater(() -> {
            // Applies new conversation panel width dynamically, to fit in all resolution
            final double width = DisplayUtils.getDynamicSidePanelWidthInPx();
            // Min, preferred and max are set to the same width, so the conversation column neither
            // grows nor shrinks. The panels are placed later on the FX thread, so the placeholders
            // are still empty when the constructor returns.
            conversationPlaceholder.setMinWidth(width);
            conversationPlaceholder.setPrefWidth(width);
            conversationPlaceholder.setMaxWidth(width);

            conversationPlaceholder.getChildren().add(conversationPanel);
            messagesPlaceholder.getChildren().add(messagesPanel);
        });
    }

    private void setupRTL() {
        if (DisplayUtils.isRTL()) {
            // Apply RTL orientation layout for regional settings if needed
            this.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * Without destroy, both panels stay attached to their placeholders.
     */
    public void close(boolean destroy) {

        if (destroy) {
            conversationPlaceholder.getChildren().remove(conversationPanel);
            messagesPlaceholder.getChildren().remove(messagesPanel);
        }
    }
}
