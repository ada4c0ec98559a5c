/*
 * Side panel menu element whose click runs the main action and then each extra action in the order
 * it was added. The override wraps every action passed to setMenuElementAction. The wrapper reads
 * the extras list when clicked, so extras added after the main action was set still run.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.element;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;

public class AdditionalActionMenuElement extends MenuElement {

    private final List<Runnable> additionalActionList;

    public AdditionalActionMenuElement(String identifier, String name, int index, Node icon, SidePanelWidth sidePanelWidth) {
        super(identifier, name, index, icon, sidePanelWidth);
        additionalActionList = new ArrayList<>();
    }

    public AdditionalActionMenuElement(String identifier, String name, int index, Node icon,
                                       SidePanelWidth sidePanelWidth, Runnable action) {
        super(identifier, name, index, icon, sidePanelWidth);
        additionalActionList = new ArrayList<>();
        setMenuElementAction(action::run);
    }

    @Override
    public void setMenuElementAction(MenuElementAction action) {
        // The extras run only after doAction returns, so if the main action throws, no extra
        // action runs.
        super.setMenuElementAction(() -> {
            action.doAction();
            additionalActionList.forEach(Runnable::run);
        });
    }

    /**
     * The parameter is a single Runnable despite its name. It is appended to the list, so adding
     * the same one twice runs it twice per click.
     */
    public void addAdditionalAction(Runnable additionalActionList) {
        this.additionalActionList.add(additionalActionList);
    }
}
