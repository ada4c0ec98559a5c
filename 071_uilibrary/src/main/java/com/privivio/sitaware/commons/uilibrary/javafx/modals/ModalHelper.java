/*
 * Searches a JavaFX node tree depth-first, in child order, for the first text input control a user
 * could type into, combining a type check with an editability check.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import java.util.Optional;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.TextInputControl;

/**
 * Helper class for {@link ModalDialog} 
 */
class ModalHelper {

    private ModalHelper() {}
    
    static Optional<TextInputControl> findFocusableTextField(Parent parent) {
        for (Node node : parent.getChildrenUnmodifiable()) {
            if (isFocusableTextInput(node)) {
                return Optional.of((TextInputControl) node);
            }

            // A text control that failed the check is still a Parent, so its own children are
            // searched too; the first match at any depth ends the whole search.
            if (node instanceof Parent) {
                Optional<TextInputControl> field = findFocusableTextField((Parent) node);
                if (field.isPresent()) {
                    return field;
                }
            }
        }
        return Optional.empty();
    }

    private static boolean isFocusableTextInput(Node node) {
        return isTextInputControl(node)
                && canBeEdited((TextInputControl) node);
    }

    private static boolean isTextInputControl(Node node) {
        return node instanceof TextInputControl;
    }

    /**
     * isDisabled also counts a disabled ancestor, while isVisible checks only this node's own
     * flag, so a field inside a hidden container can still match.
     */
    private static boolean canBeEdited(TextInputControl textInput) {
        return textInput.isEditable()
                && !textInput.isDisabled()
                && textInput.isVisible()
                && textInput.isManaged();
    }

}
