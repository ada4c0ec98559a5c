package com.privivio.sitaware.commons.uilibrary.javafx;

import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.framework.utilityjse.swing.UIKeyEventDispatcher;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.WeakChangeListener;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.util.Duration;

import javax.swing.SwingUtilities;

/**
 * Shows and hides the on-screen keyboard based on focus changes in a scene.
 */
class FxOskHandler {

    private final Scene scene;
    /**
     * The strong listeners are held in fields so the weak wrappers keep working for as long as
     * this handler lives. Once the handler is collected, the scene and window drop the listeners.
     */
    private final ChangeListener<Node> focusOwnerChangeListener;
    private final WeakChangeListener<Node> weakFocusOwnerChangeListener;
    private final ChangeListener<Boolean> windowFocusChangeListener;
    private final WeakChangeListener<Boolean> weakWindowFocusChangeListener;
    private final ChangeListener<Boolean> windowVisibilityChangeListener;
    private final WeakChangeListener<Boolean> weakWindowVisibilityChangeListener;
    private OnScreenKeyboardController osk;
    private boolean hasFocus;

    /**
     * Constructor which installs OSK handler hooks to fire OSK showing or hiding.
     *
     * @param scene only display the OSK if this scene got focused.
     */
    FxOskHandler(Scene scene) {
        // The scene must already belong to a window, since the window's properties are hooked
        // here.
        this.scene = scene;

        // React on focus owner changes in the scene.
        focusOwnerChangeListener = (observable, oldFocusOwner, newFocusOwner) -> processFocusChange();
        weakFocusOwnerChangeListener = new WeakChangeListener<>(focusOwnerChangeListener);
        this.scene.focusOwnerProperty().addListener(weakFocusOwnerChangeListener);

        // Make sure we change the OSK state on focus changes.
        windowFocusChangeListener = (observable, wasFocused, nowFocused) -> processFocusChange();
        weakWindowFocusChangeListener = new WeakChangeListener<>(windowFocusChangeListener);
        this.scene.getWindow().focusedProperty().addListener(weakWindowFocusChangeListener);

        windowVisibilityChangeListener = (observable, wasShowing, nowShowing) -> processFocusChange();
        weakWindowVisibilityChangeListener = new WeakChangeListener<>(windowVisibilityChangeListener);
        this.scene.getWindow().showingProperty().addListener(weakWindowVisibilityChangeListener);
    }

    void setOsk(OnScreenKeyboardController osk) {
        // Null is ignored, so once a controller is set it cannot be cleared through this method.
        if (osk != null) {
            this.osk = osk;
        }
    }

    /**
     * Processes focus changes and sets value for {@code hasFocus}
     */
    private void processFocusChange() {
        // Do nothing if a controller hasn't been provided
        if (osk == null) {
            return;
        }

        // Check the focus state on the FX application thread.
        Platform.runLater(() -> {
            // Runs on the FX thread, so hasFocus is only read and written there.
            if (FxFocusHelper.isSceneHasFocusedTextEditingControl(scene)) {
                hasFocus = true;
                showOsk();
            } else if (hasFocus) {
                hasFocus = false;
                hideOsk();
            }
        });
    }

    /**
     * Request to show the OSK.
     */
    private void showOsk() {
        SwingUtilities.invokeLater(this::doShowOsk);
    }

    /**
     * Request to hide the OSK.
     */
    private void hideOsk() {
        // If another scene now holds a focused text control, neither branch runs and the keyboard
        // stays up.
        if (FxFocusHelper.isNoneOfVisibleScenesHasFocus()) {
            hideOskInstantly();
        } else if (FxFocusHelper.isFocusedSceneDoesNotHaveFocusedTextEditingControl()) {
            // Hide after a short delay.
            hideOskWithDelay(250);
        }
    }

    /**
     * Hide OSK after the given delay.
     *
     * @param delay milliseconds to wait before hiding.
     */
    private void hideOskWithDelay(int delay) {
        Timeline hideOskTimeline = new Timeline(
                new KeyFrame(Duration.millis(delay),
                        event -> {
                            // Runs on the FX thread, so hasFocus reflects the latest focus state.
                            if (!hasFocus) {
                                hideOskInstantly();
                            }
                        }));
        // The timeline fires on the FX thread, and the hide itself is then posted to the Swing
        // thread.
        hideOskTimeline.play();
    }

    /**
     * Hides the OSK on the Swing event dispatch thread.
     */
    private void hideOskInstantly() {
        SwingUtilities.invokeLater(this::doHideOsk);
    }

    private void doShowOsk() {
        // Tell the UIKeyEventDispatcher that a text input control is focused.
        UIKeyEventDispatcher.getInstance().setTextInputControl(true);
        // Runs on the Swing event thread. The visibility check avoids repeated show calls when
        // focus moves between text controls.
        if (!osk.isVisible()) {
            osk.show();
        }
    }

    private void doHideOsk() {
        // Tell the UIKeyEventDispatcher that no text input control is focused.
        UIKeyEventDispatcher.getInstance().setTextInputControl(false);
        // Also runs on the Swing event thread, and only hides a keyboard that is currently
        // visible.
        if (osk.isVisible()) {
            osk.hide();
        }
    }

}
