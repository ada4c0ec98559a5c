package com.privivio.sitaware.commons.uilibrary.javafx.modals;

/**
 * Interface used for specifying the action to be taken when the confirm, cancel or custom action button is clicked in the ModalDialog.
 *
 */

public interface ButtonListener {
    /**
     * ConfirmDialog calls these from okAction, cancelAction and customAction, one callback per
     * button.
     */
    void handleConfirm();
    void handleCancel();
    void handleCustom();
}
