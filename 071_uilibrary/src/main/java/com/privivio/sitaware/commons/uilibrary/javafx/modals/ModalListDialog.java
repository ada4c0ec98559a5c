package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;

import java.util.List;

/**
 * The modal dialog that is used for showing lists.
 *
 * All instances implementing this interface are expected
 * to be constructed using a {@link ModalListDialogBuilder}.
 *
 * @param <T> the type of the items in this dialog's model.
 */
public interface ModalListDialog<T> extends ModalSelectionDialog<T> {

    /**
     * @return the underlying ListView of the modal.
     */
    ScrollListView<T> getListView();

    /**
     * Sets the ActionBarMenuItems for this modal, to be used in a ModalWithActionMenu's action menu.
     * @param actions the ActionBarMenuItems to show.
     */
    void setActions(List<ActionBarMenuItem> actions);
}
