/*
 * Empty ButtonListener, so a caller can override only the button handlers it needs.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals;

public class ButtonListenerAdapter implements ButtonListener{
    @Override
    public void handleConfirm() {

    }

    @Override
    public void handleCancel() {

    }

    @Override
    public void handleCustom() {

    }
}
