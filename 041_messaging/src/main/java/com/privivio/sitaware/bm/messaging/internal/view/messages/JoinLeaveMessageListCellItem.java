package com.privivio.sitaware.bm.messaging.internal.view.messages;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

/**
 * Displaying joined/ left message in MessageScrollList.
 */
public class JoinLeaveMessageListCellItem extends VBox {

    @FXML
    private Label joinLeaveMessageTextLabel;

    public JoinLeaveMessageListCellItem() {
        // Loading the FXML injects joinLeaveMessageTextLabel, which setMessageText relies on.
        FXUtils.loadFx(this, "JoinLeaveMessageListCellItem");
        FXUtils.addCSS(JoinLeaveMessageListCellItem.class.getClassLoader(), this, "JoinLeaveMessage");
    }

    /**
     * Sets a join/left message.
     *
     * @param messageText - message text.
     * @param maxLabelWidth - max width.
     */
    public void setMessageText(String messageText, double maxLabelWidth) {
        joinLeaveMessageTextLabel.setText(messageText);
        // The width is applied on every call because a cell reuses this item for different
        // messages.
        joinLeaveMessageTextLabel.setMaxWidth(maxLabelWidth);
    }
}
