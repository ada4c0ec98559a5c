package com.privivio.sitaware.bm.symbollibrary.sidepanel.element;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class CheckBoxMenuElement extends MenuElement {

    private CheckBox checkBox = new CheckBox();

    /**
     * Constructor method.
     *
     * @param identifier - The ID of the menu element.
     * @param name       - The name of the menu element.
     * @param index      - The index of the menu element in it's side panel.
     */
    public CheckBoxMenuElement(final String identifier, final String name, final int index) {
        // No icon goes to the superclass; the checkbox box set below takes its place.
        super(identifier, name, index, null);

        FXUtils.addCSS(CheckBoxMenuElement.class.getClassLoader(), checkBox, "SketchSymbols");

        // Disabled so the user cannot toggle it; the state changes only through setChecked.
        checkBox.setDisable(true);
        final HBox hBox = new HBox(new Node[]{checkBox});
        // The box grows horizontally so the centred checkbox sits in the middle of the element.
        HBox.setHgrow(hBox, Priority.ALWAYS);
        hBox.setAlignment(Pos.CENTER);

        setIcon(hBox);
    }

    @CallFromFxThread
    public boolean getChecked() {
        return checkBox.isSelected();
    }

    @CallFromFxThread
    public void setChecked(boolean checked) {
        checkBox.setSelected(checked);
    }
}
