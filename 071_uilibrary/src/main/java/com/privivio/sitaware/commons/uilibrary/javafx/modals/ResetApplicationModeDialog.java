package com.privivio.sitaware.commons.uilibrary.javafx.modals;

/**
 * Marker interface for dialogs used when resetting the application mode.
 */
public interface ResetApplicationModeDialog {
}
