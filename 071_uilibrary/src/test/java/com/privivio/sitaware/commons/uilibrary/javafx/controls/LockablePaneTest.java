/*
 * Checks on the JavaFX thread that a LockablePane locked with setLocked(true) before it has a
 * parent still reports isDisabled() once it is added to a StackPane.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;

import javafx.scene.layout.StackPane;

import org.junit.jupiter.api.Test;

class LockablePaneTest {

    @Test
    void aLockedPaneStaysDisabledWhenItIsAddedToAParent() throws Exception {
        TestDisplay.start();
        assertTrue(onFx(() -> {
            LockablePane pane = new LockablePane();
            pane.setLocked(true);
            // The StackPane is never shown; only the add itself is under test.
            new StackPane().getChildren().add(pane);
            return pane.isDisabled();
        }));
    }
}
