/*
 * Builds a multi-select list dialog over the given items, drawing each row with
 * EditConversationCell and styling it with the "ChatSidePanel" stylesheet, with OK and Cancel
 * buttons and the caller's modal event. The dialog is built eagerly in the constructor, so show
 * can be called at any time afterwards.
 */
package com.privivio.sitaware.bm.messaging.internal.view.conversation;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.ObservableList;

/**
 * Modal window for editing a list of conversations
 */
public class EditConversationsModal {
    /**
     * EditConversationCell casts every non-empty item to ConversationModalItem, so this list must
     * hold only that type.
     */
    private final ObservableList<ModalListItem> items;
    private final String header;
    private final String styleSheet;
    private String emptyListText;
    private ModalEvent modalEvent;

    private ModalListDialog modal;

    public EditConversationsModal(ObservableList<ModalListItem> items, String header, String emptyListText, ModalEvent modalEvent) {
        this.items = items;
        this.header = header;
        this.emptyListText = emptyListText;
        this.modalEvent = modalEvent;
        // Resolved before build because the builder reads styleSheet.
        styleSheet = FXUtils.getCssResource(this, "ChatSidePanel");
        build();
    }

    private void build() {
        modal = new ModalListDialogBuilder()
                .header(header)
                .listItems(items)
                .rendererClass(EditConversationCell.class)
                .width(DisplayUtils.getDefaultModalWidth())
                .emptyListText(emptyListText)
                //Set style for messaging
                .styleSheet(styleSheet)
                .selectionMode(ModalListDialogBuilder.ListSelectionMode.MULTIPLE)
                .showOk(true)
                .showCancel(true)
                .modalEvent(modalEvent)
                .build();

        List<ActionBarMenuItem> actions = new ArrayList<>();
        // Selects every row in the dialog's list view, which works because the dialog uses
        // MULTIPLE selection mode.
        actions.add(new ActionBarMenuItem(R.R.getString("selectAll"), event -> modal.getListView().getSelectionModel().selectAll()));
        modal.setActions(actions);
    }

    /**
     * Shows the modal.
     */
    public void show() {
        // modal is never null here, since the constructor always calls build.
        modal.show();
    }
}
