package com.privivio.sitaware.commons.uilibrary.javafx.modals;

/**
 * A listener to events whenever a modal becomes visible or is hidden.
 *
 */
public interface ModalVisibilityListener {

    /**
     * Called when a modal is shown.
     * @param modal modal which was shown.
     */
    void modalShown(Modal modal);

    /**
     * Called when a modal is hidden.
     */
    void modalHidden();
}
