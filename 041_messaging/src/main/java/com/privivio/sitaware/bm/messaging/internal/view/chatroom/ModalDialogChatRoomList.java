/*
 * Shows a multi-selection list of chat rooms built from the union of the controller's active and
 * selected rooms, with static rooms first and the rest in name order. When the dialog's modal
 * event fires, it hands the final selection back to the controller. showDialog must run first,
 * because it fills items and chatRoomsAtLaunch and builds modal, and the new-room action and the
 * modal event both read these fields later. The new-room action opens NewChatRoomModalDialog on
 * the same items list. Its callback inserts and selects the created room, then re-sorts, so new
 * rooms reach the controller through the same selection read.
 */
package com.privivio.sitaware.bm.messaging.internal.view.chatroom;

import com.privivio.sitaware.bm.messaging.internal.controller.ChatRoomController;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;

/**
 * Modal dialog that displays a list of multi-choice chat rooms.
 *
 */
public class ModalDialogChatRoomList
{
    private static final int MODAL_WIDTH = 650;

    private final ResourceManager resource = new ResourceManager(ModalDialogChatRoomList.class.getClassLoader());
    private final ChatRoomController chatRoomController;
    private ObservableList<ChatRoomItem> items;
    /**
     * Snapshot of the rooms shown when the dialog opened. It is rebuilt on every showDialog call
     * and passed to the controller on close, so the controller can compare it with the final
     * selection.
     */
    private Set<ChatRoomItem> chatRoomsAtLaunch;
    private ModalListDialog modal;
    private final ChatRoomComparator chatRoomComparator = new ChatRoomComparator();

    /**
     * Instantiates a new ModalDialogChatRoomList.
     *
     * @param chatRoomController Shared chat rooms controller
     */
    public ModalDialogChatRoomList(ChatRoomController chatRoomController)
    {
        this.chatRoomController = chatRoomController;
    }

    /**
     * Show chat rooms modal dialog.
     *
     * @param license The license in use.
     */
    public void showDialog(License license)
    {
        String styleSheet = FXUtils.getCssResource(this, "ChatRoomDialog");

        // A HashSet merges rooms that are both active and selected, using ChatRoomItem equality;
        // for example, active {A, B} and selected {B, C} give {A, B, C}. Its iteration order is
        // arbitrary, which is why items is sorted right after.
        chatRoomsAtLaunch = new HashSet<>();
        chatRoomsAtLaunch.addAll(chatRoomController.getActiveChatRooms());
        chatRoomsAtLaunch.addAll(chatRoomController.getSelectedChatRooms());
        items = FXCollections.observableArrayList(chatRoomsAtLaunch);
        FXCollections.sort(items, chatRoomComparator);

        // Sets each item's own selected flag from the controller's list. This flag is separate
        // from the list view's selection model.
        setInitialSelection(chatRoomController.getSelectedChatRooms());

        HashMap<Class, Object> argumentMap = new HashMap<>();
        // The renderer arguments are keyed by type, so the admin-mode flag reaches
        // ChatRoomListCell under boolean.class.
        argumentMap.put(boolean.class, chatRoomController.isAdminMode());

        modal = new ModalListDialogBuilder()
                .width(MODAL_WIDTH)
                .selectionMode(ModalListDialogBuilder.ListSelectionMode.MULTIPLE)
                .modalEvent(updateJoinedChatRooms())
                .header(resource.getString("ChatRoomDialog.Header"))
                .emptyListText(resource.getString("ChatRoomDialog.EmptyList"))
                .rendererClass(ChatRoomListCell.class, argumentMap)
                .listItems(items)
                .showOk(true)
                .styleSheet(styleSheet)
                .build();

        List<ActionBarMenuItem> actions = new ArrayList<>();

        modal.getListView().setMaxHeight(MessagingUIUtil.getModalHeight());
        // Every key press on the list is consumed by a filter, so the list view's own keyboard
        // handling never runs and selection changes come from pointer input only.
        modal.getListView().addEventFilter(KeyEvent.KEY_PRESSED, event -> event.consume());

        actions.add(newChatDialog(license));

        modal.setActions(actions);

        modal.show();
    }

    /**
     * Create menu item for creating a new chat room.
     * @param license The license in use.
     * @return an ActionBarMenuItem instance
     */
    private ActionBarMenuItem newChatDialog(License license)
    {
        EventHandler<ActionEvent> newChatRoom = event -> {
            new NewChatRoomModalDialog(items, (newChatRoom1) -> {
                // A room already in the list (by equals) is neither added nor selected again; only
                // the re-sort runs.
                if (!items.contains(newChatRoom1))
                {
                    newChatRoom1.setSelected(true);
                    items.add(newChatRoom1);
                    // Selecting in the selection model, and not just setting the item flag, is
                    // what makes the new room count as selected when the modal event reads the
                    // selection.
                    modal.getListView().getSelectionModel().select(newChatRoom1);
                }
                // Re-sorting after the insert keeps the static-first order.
                FXCollections.sort(items, chatRoomComparator);
            }, license, chatRoomController.getClassificationsProvider(), chatRoomController.getAvailableFeatures());
        };

        return new ActionBarMenuItem(resource.getString(
                "ChatRoomDialog.NewRoom"), MessagingUIUtil.getActionBarGlyph('\uE6DD'), newChatRoom);
    }

    /**
     * Create a modal event that checks if chat room selections
     * have changed between dialog opening and closing.
     *
     * @return a modal event instance
     */
    private ModalEvent updateJoinedChatRooms()
    {
        return (selected) ->
        {
            // The selection is read from the list view when the event fires; the event's own
            // argument is not used.
            chatRoomController.updateSelectedChatRooms(
                    modal.getListView().getSelectionModel().getSelectedItems(), chatRoomsAtLaunch, items);
        };
    }

    /**
     * Sets the initial selection of the list items
     *
     * @param selectedChatRooms List of selected chat room items.
     */
    private void setInitialSelection(List<ChatRoomItem> selectedChatRooms)
    {
        items.forEach(item ->
        {
            if (selectedChatRooms.contains(item))
            {
                item.setSelected(true);
            }
            else
            {
                item.setSelected(false);
            }
        });
    }

    /**
     * A comparator for sorting chat room items in a modal dialog.
     * Static chat rooms comes first, then the rest sorted alphabetically.
     *
     */
    private class ChatRoomComparator implements Comparator<ChatRoomItem>
    {
        @Override
        public int compare(ChatRoomItem o1, ChatRoomItem o2)
        {
            // Two rooms in the same group compare by lower-cased display name, so "alpha" sorts
            // before "Bravo". In a mixed pair, the static room sorts first.
            if (o1.isStatic() && o2.isStatic())
            {
                return o1.getDisplayName().toLowerCase().compareTo(o2.getDisplayName().toLowerCase());
            }
            else if (!o1.isStatic() && o2.isStatic())
            {
                return 1;
            }
            else if (o1.isStatic() && !o2.isStatic())
            {
                return -1;
            }
            else
            {
                return o1.getDisplayName().toLowerCase().compareTo(o2.getDisplayName().toLowerCase());
            }
        }
    }

}
