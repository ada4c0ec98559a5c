/*
 * A ChoiceBox that carries a label through a LabelProperty, reports focus as its active state and
 * installs ChoiceBoxValueSkin. It also stores popup screen coordinates: the behavior writes them
 * on each mouse press, and the skin reads them when it places the popup.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.Labeled;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.properties.LabelProperty;

import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.Skin;

/**
 * Replacement for javafx ChoiceBox with a custom skin that opens its popup at the mouse position.
 * 
 */
public class ChoiceBoxValue<T> extends ChoiceBox<T> implements Labeled {

    /**
     * The label is owned by a LabelProperty that gets this control passed at creation.
     */
    private final LabelProperty label = new LabelProperty(this);

    /**
     * These are the screen coordinates of the last mouse press, stored for placing the popup.
     */
    private double popupX;
    private double popupY;

    public ChoiceBoxValue() {

	super();
	FXUtils.addStyles(this, "choice-box-value");
    }

    @Override
    public final Label getLabel() {

	return label.get();
    }

    @Override
    public final void setLabel(Label label) {

	this.label.set(label);
    }

    @Override
    public final LabelProperty labelProperty() {

	return label;
    }

    /**
     * The active state is the focus state.
     */
    @Override
    public ReadOnlyBooleanProperty activeProperty() {

	return focusedProperty();
    }

    @Override
    protected Skin<?> createDefaultSkin() {

	return new ChoiceBoxValueSkin(this);
    }

    public double getPopupX() {

	return popupX;
    }

    public double getPopupY() {

	return popupY;
    }

    public void setPopupX(double x) {

	popupX = x;
    }

    public void setPopupY(double y) {

	popupY = y;
    }
}
