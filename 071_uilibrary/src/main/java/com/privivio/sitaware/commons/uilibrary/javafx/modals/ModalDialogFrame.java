package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;

import java.util.List;

/**
 * Interface representing the main frame of a modal dialog.
 * Since the visiblity and general functionality of the modal is tied
 * to its frame, this interface can be extended with methods to expose
 * modal functionality to the users.
 * <br>
 * <br>
 * Note that the construction of a ModalDialog must be done using a {@link ModalDialogBuilder}.
 *
 */
public interface ModalDialogFrame extends ModalDialogBase {
    /**
     * Repaints the modal by updating the top bar
     * according to the properties of the modal.
     * Useful if changed the top bar's content dynamically and would like to reflect it in frame.
     */
    void repaint();

    /**
     * Sets the ActionBarMenuItems for this modal, to be used in a ModalWithActionMenu's action menu.
     * @param actions the ActionBarMenuItems to show.
     */
    void setActions(List<ActionBarMenuItem> actions);

    /**
     * Sets whether the OK button should be disabled or not.
     *
     * @param disabled boolean to set OK button disabled (true), or enabled (false).
     */
    void setConfirmButtonDisabled(boolean disabled);
}
