/*
 * Mouse handling for ChoiceBoxValue. A press records the screen position and takes focus, and a
 * release opens or closes the popup. The input map holds only these two mouse mappings. On
 * platforms with two-level focus, a TwoLevelFocusComboBehavior is also created and disposed with
 * this behavior.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox;

import com.sun.javafx.scene.control.behavior.BehaviorBase;
import com.sun.javafx.scene.control.behavior.TwoLevelFocusComboBehavior;
import com.sun.javafx.scene.control.inputmap.InputMap;
import com.sun.javafx.scene.control.skin.Utils;

import javafx.scene.control.SelectionModel;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class ChoiceBoxValueBehavior extends BehaviorBase<ChoiceBoxValue> {

    /**
     * Holds only the mouse press and release mappings, so this class adds no key bindings to the control.
     */
    private final InputMap<ChoiceBoxValue> inputMap;

    private TwoLevelFocusComboBehavior tlFocus;

    public ChoiceBoxValueBehavior(ChoiceBoxValue control) {
	super(control);
	inputMap = createInputMap();
	// The handlers are method references, so every press and release on the control goes to
	// mousePressed and mouseReleased.
	addDefaultMapping(inputMap, new InputMap.MouseMapping(MouseEvent.MOUSE_PRESSED, this::mousePressed),
		new InputMap.MouseMapping(MouseEvent.MOUSE_RELEASED, this::mouseReleased));

	if (Utils.isTwoLevelFocus()) {
	    tlFocus = new TwoLevelFocusComboBehavior(control);
	}
    }

    @Override
    public InputMap<ChoiceBoxValue> getInputMap() {
	return inputMap;
    }

    @Override
    public void dispose() {
	if (tlFocus != null) {
	    tlFocus.dispose();
	}
	super.dispose();
    }

    public void select(int index) {

	@SuppressWarnings("unchecked")
	SelectionModel selectionModel = (getNode().getSelectionModel());
	// With no selection model, select does nothing.
	if (selectionModel == null) {
	    return;
	}
	selectionModel.select(index);
    }

    /**
     * Closes the ChoiceBoxValue's ContextMenu.
     * 
     */
    public void close() {

	getNode().hide();
    }

    public void mousePressed(MouseEvent e) {
	ChoiceBoxValue choiceBoxValue = getNode();

	// The position is taken before focus is requested, so the skin reads the press point when the
	// popup opens.
	choiceBoxValue.setPopupX(e.getScreenX());
	choiceBoxValue.setPopupY(e.getScreenY());

	if (choiceBoxValue.isFocusTraversable()) {
	    choiceBoxValue.requestFocus();
	}
    }

    public void mouseReleased(MouseEvent e) {
	ChoiceBoxValue choiceBoxValue = getNode();

	// Only a primary-button release inside a closed control opens the popup. A secondary release
	// there does nothing, and any release while showing, or outside the control, hides it.
	if (!choiceBoxValue.isShowing() && (choiceBoxValue.contains(e.getX(), e.getY()))) {
	    MouseButton button = e.getButton();
	    if (button == MouseButton.PRIMARY) {
		choiceBoxValue.show();
	    }
	} else {
	    choiceBoxValue.hide();
	}
    }
}
