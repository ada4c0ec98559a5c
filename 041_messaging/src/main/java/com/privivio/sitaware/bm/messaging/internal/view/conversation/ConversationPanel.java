/*
 * Shows a shared, observable list of conversations in a scrollable list view that is loaded from
 * the "ChatSidePanel" FXML, with each row drawn by a ConversationCell. The constructor wires
 * things in a fixed order: it stores the collaborators, loads the FXML, translates classification
 * attributes and binds the list, installs a click handler, sizes the panel to the screen and
 * finally syncs the selection with the provider controller's current conversation. A click hands
 * the selected conversation to the provider controller and then notifies the optional callback.
 */
package com.privivio.sitaware.bm.messaging.internal.view.conversation;

import com.privivio.sitaware.bm.messaging.internal.controller.ConversationControllerImpl;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationProviderController;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationImpl;
import com.privivio.sitaware.bm.messaging.internal.view.ConversationSelectedCallBack;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.classification.util.ClassificationTranslator;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.Group;
import javafx.scene.layout.StackPane;

/**
 * List with conversations used in the chat side panel
 * <p>
 * The list contains conversations from the {@link ConversationProviderController}.
 */
public class ConversationPanel extends StackPane {

    /**
     * Bound directly to the list view rather than copied, so later additions or removals by the
     * owner appear in the panel.
     */
    private final ObservableList<Conversation> observableConversationList;

    /**
     * May be null; both places that use it check for null first.
     */
    private final ConversationSelectedCallBack callBack;

    /**
     * Only set by FXML injection, so it is null until FXUtils.loadFx runs in the constructor.
     */
    @FXML
    private ScrollListView conversationList;

    private final ConversationControllerImpl conversationController;

    private ConversationProviderController conversationProviderController;

    private ApplicationSettingsComponent applicationSettings;

    public ConversationPanel(ConversationProviderController conversationProviderController,
            ConversationControllerImpl conversationController,
            ApplicationSettingsComponent applicationSettingsComponent,
            ObservableList<Conversation> observableConversationList,
            ConversationSelectedCallBack callBack) {
        this.conversationProviderController = conversationProviderController;
        this.callBack = callBack;
        this.conversationController = conversationController;
        this.applicationSettings = applicationSettingsComponent;
        this.observableConversationList = observableConversationList;

        // Must run before setupConversations and the click handler, because both dereference the
        // injected conversationList.
        FXUtils.loadFx(this, "ChatSidePanel");
        setupConversations();

        conversationList.setOnMouseClicked(event -> {
            Conversation conversation = (Conversation) conversationList.getSelectionModel().getSelectedItem();
            // Ignores clicks with no selection and clicks whose target is the ConversationCell
            // itself or a Group, so only clicks on other nodes inside a row select it; the action
            // bar argument is always null here.
            if (conversation != null && !(event.getTarget() instanceof ConversationCell) && !(event.getTarget() instanceof Group)) {
                conversationProviderController.conversationSelected(conversation, (SidePanelActionBar) null);
                if (callBack != null) {
                    callBack.conversationSelected();
                }
            }
        });

        // Leaves a fixed 105 px of the screen height unused; for example, a 1080 px screen gives a
        // 975 px preferred list height and maximum panel height.
        int maxHeight = DisplayUtils.getScreenHeightPixels() - 105;
        conversationList.setPrefHeight(maxHeight);
        setMaxHeight(maxHeight);
        setMaxWidth(DisplayUtils.getDynamicSidePanelWidthInPx());
        // Runs last so that the list already has its items and cells when the selection is
        // applied.
        setSelectionInList();
    }

    /**
     * Changes each classification in place using the controller's classifications provider,
     * skipping entries that are not ConversationImpl or have no classification; it only sees the
     * entries present when it is called.
     */
    private void updateConversationsClassification(ObservableList<Conversation> conversations) {
        conversations.forEach(conversation -> {
            if (conversation instanceof ConversationImpl) {
                ConversationImpl conversationImpl = (ConversationImpl) conversation;
                if (conversationImpl.getClassification() != null) {
                    ClassificationTranslator.translateClassificationAttributes(conversationController.getClassificationsProvider(), conversationImpl.getClassification());
                }
            }
        });
    }

    private void setupConversations() {
        // Updates classification for conversations
        updateConversationsClassification(observableConversationList);
        conversationList.setItems(observableConversationList);
        // Every cell is created with the application settings; the cells themselves render the
        // Conversation items from the bound list.
        conversationList.setCellFactory(param -> new ConversationCell(applicationSettings));
    }

    /**
     * Sets selection in list
     */
    public void setSelectionInList() {
        // Selecting is deferred with Platform.runLater and reads the current conversation again
        // when it runs, while clearing happens at once.
        if (conversationProviderController.getCurrentConversation() != null) {
            Platform.runLater(() -> conversationList.getSelectionModel().select(conversationProviderController.getCurrentConversation()));
        } else {
            conversationList.getSelectionModel().clearSelection();
        }
    }

    /**
     * Notifies the callback that a conversation has been selected.
     */
    public void selectConversation() {
        if (callBack != null) {
            callBack.conversationSelected();
        }
    }
}
