package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import javafx.scene.layout.StackPane;

/**
 * Wrapper of @see {@link StackPane} that can be locked.
 *
 */
public class LockablePane extends StackPane {

    /**
     * Lock/unlock the given pane.
     *
     * @param locked true to lock the pane, false to unlock it
     */
    public void setLocked(boolean locked) {
        // Locking only disables the pane, which in JavaFX also disables all its children.
        setDisable(locked);
    }
}
