package com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox;

import com.sun.javafx.scene.control.behavior.BehaviorBase;
import com.sun.javafx.scene.control.behavior.KeyBinding;
import com.sun.javafx.scene.control.behavior.TwoLevelFocusComboBehavior;
import com.sun.javafx.scene.control.skin.Utils;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.SelectionModel;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class ChoiceBoxValueBehavior extends BehaviorBase<ChoiceBoxValue> {

    /**
     * Stays empty, so this class adds no key bindings to the control.
     */
    protected static final List<KeyBinding> CHOICE_BUTTON_BINDINGS = new ArrayList<KeyBinding>();

    private TwoLevelFocusComboBehavior tlFocus;

    public ChoiceBoxValueBehavior(ChoiceBoxValue control) {
	super(control, CHOICE_BUTTON_BINDINGS);

	if (Utils.isTwoLevelFocus()) {
	    tlFocus = new TwoLevelFocusComboBehavior(control);
	}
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
	SelectionModel selectionModel = (((ChoiceBoxValue) getControl()).getSelectionModel());
	// A missing selection model makes this a no-op.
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

	((ChoiceBoxValue) getControl()).hide();
    }

    @Override
    public void mousePressed(MouseEvent e) {
	ChoiceBoxValue choiceBoxValue = (ChoiceBoxValue) getControl();

	// Stored on every press so the popup opened on the following release is placed at this press.
	choiceBoxValue.setPopupX(e.getScreenX());
	choiceBoxValue.setPopupY(e.getScreenY());

	super.mousePressed(e);

	if (choiceBoxValue.isFocusTraversable()) {
	    choiceBoxValue.requestFocus();
	}
    }

    @Override
    public void mouseReleased(MouseEvent e) {
	ChoiceBoxValue choiceBoxValue = (ChoiceBoxValue) getControl();
	super.mouseReleased(e);

	// Only a primary-button release inside the control while closed opens the popup. Any release
	// while open, or outside the control, closes it. A non-primary release inside while closed
	// does nothing.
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
