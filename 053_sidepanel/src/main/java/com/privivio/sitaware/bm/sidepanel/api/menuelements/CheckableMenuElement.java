/*
 * Menu element that flips between checked and unchecked on each click, with a separate action for
 * each state and a background colour that follows the state. A click runs the action of the state
 * being left, then flips the state and restyles. setChecked changes the state from code without
 * running any action.
 */
package com.privivio.sitaware.bm.sidepanel.api.menuelements;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;

import javafx.application.Platform;
import javafx.scene.Node;

public class CheckableMenuElement extends MenuElement {

    private ButtonState currentState = ButtonState.UNCHECKED;
    private MenuElementAction checkedAction;
    private MenuElementAction uncheckedAction;

    public CheckableMenuElement(String identifier, String name, int index, Node icon, SidePanelWidth panelWidth) {
        super(identifier, name, index, icon, panelWidth);
        // On a click the action is chosen by the state before toggling: from UNCHECKED it runs
        // uncheckedAction and then becomes CHECKED.
        setOnAction(value -> {

            (currentState == ButtonState.CHECKED ? checkedAction : uncheckedAction).doAction();
            currentState = currentState.getNextState();
            updateStyle();
        });
    }

    public void setChecked(boolean checked) {
        if (checked) {
            currentState = ButtonState.CHECKED;
        } else {
            currentState = ButtonState.UNCHECKED;
        }
        updateStyle();
    }

    private void updateStyle() {
        // The style is applied later on the FX application thread, and currentState is read only
        // when that queued task runs.
        Platform.runLater(() -> setStyle("-fx-background-color: "+currentState.style));
    }

    public void setCheckedAction(MenuElementAction action) {
        checkedAction = action;
    }

    public void setUncheckedAction(MenuElementAction action) {
        uncheckedAction = action;
    }

    /**
     * Each state holds its background color; the element holds the action run when leaving it. getNextState
     * toggles between the two.
     */
    private enum ButtonState {
        CHECKED("swfl-list-selection-color") {
            @Override
            ButtonState getNextState() {
                return UNCHECKED;
            }
        },
        UNCHECKED("swfl-grey90") {
            @Override
            ButtonState getNextState() {
                return CHECKED;
            }
        };

        private final String style;

        private ButtonState(String style) {
            this.style = style;
        }

        abstract ButtonState getNextState();
    }
}
