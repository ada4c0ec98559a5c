package com.privivio.sitaware.commons.uilibrary.javafx.modals;

/**
 * This interface extends the ModalDialogContent for the purpose of adding a custom button on the bar at the bottom.
 *
 */
public interface ModalDialogCustomActionContent extends ModalDialogContent {

    /**
     * Reacts to the press of the custom button.
     */
    void customAction();
}
