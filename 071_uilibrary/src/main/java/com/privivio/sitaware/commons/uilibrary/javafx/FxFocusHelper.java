package com.privivio.sitaware.commons.uilibrary.javafx;

import java.util.Iterator;

import javafx.scene.Scene;
import javafx.scene.control.TextInputControl;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Utility to handle focus changes (gained/lost) for FX controls.
 */
public class FxFocusHelper {

    private FxFocusHelper() { /* prevent instantiation */ }

    /**
     * Checks if {@code scene} has a {@code TextInputControl} or {@code WebView} in edit mode that is focused.
     *
     * @param scene to check
     * @return {@code True} if the {@code scene} window is focused and has a {@code TextInputControl} or {@code WebView}
     * in edit mode that is focused.
     * @see Scene#getWindow()
     * @see Window#isFocused()
     * @see Scene#getFocusOwner()
     */
    public static boolean isSceneHasFocusedTextEditingControl(Scene scene) {
        // Both the window focus and the focus owner must match. A focused control in an unfocused
        // window does not count.
        return isWindowFocused(scene) && isTextEditingControlFocused(scene);
    }

    /**
     * Checks if none of the visible scenes has focus.
     *
     * @return if none of the visible scenes is focused.
     */
    static boolean isNoneOfVisibleScenesHasFocus() {
        // True when no window currently reports focus, whether or not it has a scene.
        return getFocusedScene() == null;
    }

    /**
     * Checks if focused scene does not have focus on a text editing control.
     *
     * @return if scene does not have focus on a text editing control.
     */
    static boolean isFocusedSceneDoesNotHaveFocusedTextEditingControl() {
        Scene focusedScene = getFocusedScene();
        // A missing focused scene counts as having no focused text editing control.
        return focusedScene == null || !isTextEditingControlFocused(focusedScene);
    }

    /**
     * Check if the {@code scene} window is showing and focused.
     *
     * @param scene scene check window focused property of
     * @return {@code True} if the {@code scene} window is showing and focused.
     * @see Scene#getWindow()
     */
    private static boolean isWindowFocused(Scene scene) {
        // The scene must already be attached to a window.
        return scene.getWindow().isShowing() && scene.getWindow().isFocused();
    }

    /**
     * If in the {@code scene} a {@code TextInputControl} is focused or a {@code WebView} in edit mode is
     * focused it will return true, else false is returned.
     *
     * @return {@code True} if {@code scene} has a {@code TextInputControl} or {@code WebView} in edit
     * mode that is focused.
     */
    private static boolean isTextEditingControlFocused(Scene scene) {
        return scene.getFocusOwner() instanceof TextInputControl || isEditableWebView(scene);
    }

    /**
     * Check if the {@code scene} has a {@code WebView} that has focus and is in edit mode. A WebView must have
     * an "EDITABLE_WEB_VIEW" entry in its properties-map to count as editable.
     *
     * @param scene to check
     * @return {@code True} if the {@code scene} focused {@code WebView} is set as editable in the properties-map.
     * @see WebView#getProperties()
     */
    private static boolean isEditableWebView(Scene scene) {
        // Needs the focus owner to be a WebView and the "EDITABLE_WEB_VIEW" property to be present
        // and true.
        return scene.getFocusOwner() instanceof WebView
                && scene.getFocusOwner().getProperties().containsKey("EDITABLE_WEB_VIEW") &&
                (Boolean) scene.getFocusOwner().getProperties().get("EDITABLE_WEB_VIEW");
    }

    /**
     * Gets the focused scene from current windows.
     *
     * @return scene or null.
     */
    private static Scene getFocusedScene() {
        Iterator<Window> windowIterator = Window.getWindows().iterator();
        Window window;
        while (windowIterator.hasNext()) {
            window = windowIterator.next();
            // Returns the first focused window in iteration order. That window's scene may itself
            // be null.
            if (window.isFocused()) {
                return window.getScene();
            }
        }
        return null;
    }

}
