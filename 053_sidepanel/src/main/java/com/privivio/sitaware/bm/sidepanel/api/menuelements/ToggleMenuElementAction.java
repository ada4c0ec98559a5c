/*
 * A menu element of fixed SIXTH width that keeps a selected flag mirrored in its background style,
 * a set of press listeners and an optional cancel action. Pressing does nothing until
 * setMenuElementAction gets a non-null action; from then on each press notifies every listener
 * with this element and then runs that action.
 */
package com.privivio.sitaware.bm.sidepanel.api.menuelements;

import com.privivio.sitaware.bm.sidepanel.api.events.ButtonAction;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.util.Collection;
import java.util.HashSet;

import javafx.scene.Node;

public class ToggleMenuElementAction extends MenuElement {

    /**
     * Held in a HashSet, so adding the same listener twice registers it once and notification
     * order is not defined.
     */
    private Collection<ButtonAction<ToggleMenuElementAction>> listeners = new HashSet<>();

    private boolean selected;

    MenuElementAction cancelAction;

    public ToggleMenuElementAction(String identifier, String name, int index, Node icon) {
        super(identifier, name, index, icon, SidePanelWidth.SIXTH);
    }

    public void addListener(ButtonAction<ToggleMenuElementAction> action) {
        listeners.add(action);
    }

    public void removeListener(ButtonAction<ToggleMenuElementAction> action) {
        listeners.remove(action);
    }

    public void notifyListeners() {
        for (ButtonAction<ToggleMenuElementAction> action : listeners) {
            action.action(this);
        }
    }

    @CallFromFxThread
    public void setSelected(boolean selected) {
        this.selected = selected;
        // Setting the selection only restyles the element; it does not notify listeners.
        updateStyle(selected);
    }

    private void updateStyle(boolean selected) {
        setStyle(selected ? "-fx-background-color: swfl-list-selection-color" : "-fx-background-color: swfl-grey90");
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setMenuElementAction(MenuElementAction action) {
        this.action = action;
        // With null, the action is stored but no new press handler is installed.
        if (action != null) {
            setOnAction(event -> {
                notifyListeners();
                action.doAction();
            });
        }
    }

    public void setCancelAction(MenuElementAction action) {
        this.cancelAction = action;
    }

    public void cancel() {
        // Without a cancel action, cancel does nothing.
        if (cancelAction != null) {
            cancelAction.doAction();
        }

    }
}
