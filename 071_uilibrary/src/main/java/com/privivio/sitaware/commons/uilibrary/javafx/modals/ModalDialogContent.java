package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import java.util.Collections;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.scene.Node;

/**
 * This interface should be implemented for use in a ModalDialog. It will be represented with custom action listeners
 * for ok button, exit button and cancel button.
 *
 */
public interface ModalDialogContent {

    /**
     * This action is called when the user presses the ok button in the dialog.
     */
    public void okAction();

    /**
     * This action is called when the user presses the cancel button in the dialog.
     */
    public void cancelAction();

    /**
     * Should never be used.
     */
    @Deprecated
    public default List<ActionEvent> getActions() {
        // Implementations need not override this; the default returns the shared immutable empty
        // list, so callers cannot add to it.
        return Collections.emptyList();
    }

    /**
     * The UI for the content.
     */
    public Node getPresentation();

    /**
     * @return the preferred height of the dialog holding this content; 0 keeps the height of its view
     */
    public default int getContentHeight() {
        return 0;
    }

    /**
     * @return the preferred width of the dialog holding this content; 0 keeps the width of its view
     */
    public default int getContentWidth() {
        return 0;
    }
}
