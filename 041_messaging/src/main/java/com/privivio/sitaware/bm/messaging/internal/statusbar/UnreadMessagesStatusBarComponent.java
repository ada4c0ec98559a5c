package com.privivio.sitaware.bm.messaging.internal.statusbar;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationChangeListener;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;

import java.util.Collection;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Label;

/**
 * The chat entry of the status bar: the number of unread messages, kept up to date with the conversations;
 * a click opens or closes the chat side panel.
 */
public class UnreadMessagesStatusBarComponent implements StatusBarComponent, ConversationChangeListener {

    private final UnreadMessagesCountModel unreadMessagesCountModel;
    private final Label label = new Label("", GlyphReader.instance().getGlyph('\ue688'));

    public UnreadMessagesStatusBarComponent(UnreadMessagesCountModel unreadMessagesCountModel, Runnable toggleSidePanel) {
        this.unreadMessagesCountModel = unreadMessagesCountModel;
        label.setOnMouseClicked(event -> toggleSidePanel.run());
    }

    @Override
    public String getName() {
        return R.R.getString(R.string.messaging);
    }

    @Override
    public Node getNode() {
        return label;
    }

    private void update() {
        Platform.runLater(() -> {
            int count = unreadMessagesCountModel.getUnreadMessagesCount();
            label.setText(count > 0 ? String.valueOf(count) : "");
        });
    }

    @Override
    public void conversationsLoaded(Collection<Conversation> conversations) {
        update();
    }

    @Override
    public void conversationAdded(Conversation conversation) {
        update();
    }

    @Override
    public void conversationRemoved(Conversation conversation) {
        update();
    }

    @Override
    public void conversationUpdated(Conversation conversation) {
        update();
    }
}
