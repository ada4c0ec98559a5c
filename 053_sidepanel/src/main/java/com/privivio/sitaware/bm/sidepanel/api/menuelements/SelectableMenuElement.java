package com.privivio.sitaware.bm.sidepanel.api.menuelements;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;

import javafx.application.Platform;
import javafx.scene.Node;

/**
 * A menu element that can be selected and unselected.
 *
 * When this action is fired we also toggle the selected state of this menu button, then invoke the designated action.
 *
 */
public class SelectableMenuElement extends MenuElement {

    private boolean selected = false;

    /**
     * No action is passed, so clicks do nothing until setMenuElementAction is called.
     */
    public SelectableMenuElement(String identifier, String name, int index, Node image, SidePanelWidth sidePanelWidth) {
        super(identifier, name, index, image, sidePanelWidth);
    }

    @Override
    public SelectableMenuElement clone() throws CloneNotSupportedException {
        SelectableMenuElement clone = new SelectableMenuElement(getIdentifier(), getName(), getIndex(), getIcon(), getSidePanelWidth());
        copyStylesFromOriginalToClone(this, clone);
        clone.setSelected(isSelected());
        // Clicking the clone flips both the clone and this element, based on this element's state,
        // and runs this element's action.
        clone.setOnAction(event -> {
                clone.setSelected(!selected);
                setSelected(!selected);
                if (action != null) {
                    action.doAction();
                }
            });
        return clone;
    }

    /**
     * Only records the state and restyles; the action is not run.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        updateStyle(selected);
    }

    /**
     * Update the style of this menu button from the provided selected parameter value.
     *
     * @param selected The new selected state.
     */
    private void updateStyle(boolean selected) {
        // Deferred to the FX thread, so the state can be set from any thread.
        Platform.runLater(()-> setStyle(selected ? "-fx-background-color: swfl-list-selection-color" : "-fx-background-color: swfl-grey90"));
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Set the {@link MenuElementAction} for this menu button. When clicked, the selected state is toggled before
     * the action is invoked.
     *
     * @param action The action to set.
     */
    @Override
    public void setMenuElementAction(MenuElementAction action) {
        this.action = action;
        // No null check: a null action sets the state but throws on the first click after
        // toggling.
        setOnAction(value -> {
           setSelected(!selected);
           action.doAction();
        });
    }
}
