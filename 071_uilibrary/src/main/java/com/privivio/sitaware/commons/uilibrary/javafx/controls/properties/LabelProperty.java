/*
 * Holds the Label attached to a Labeled control and binds that label's text fill to the control's
 * active state, so the label is drawn in the link colour while the control is active.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls.properties;

import com.privivio.sitaware.commons.uilibrary.javafx.controls.Labeled;

import javafx.beans.binding.Bindings;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Label;

public class LabelProperty extends SimpleObjectProperty<Label> {

    private final Labeled labeledControl;

    public LabelProperty(Labeled labeledControl) {
        super(labeledControl, "label");
        this.labeledControl = labeledControl;
    }

    @Override
    public void set(Label newValue) {
        Label oldLabel = get();

        // The old label is unbound before it is replaced, so it stops following the active state.
        // invalidated() then binds the new label.
        if (oldLabel != null) {
            oldLabel.styleProperty().unbind();
        }

        super.set(newValue);
    }

    @Override
    protected void invalidated() {
        Label newLabel = get();

        if (newLabel != null) {
            newLabel.styleProperty().bind(
                    Bindings.when(labeledControl.activeProperty())
                    .then("-fx-text-fill: swfl-link;")
                    .otherwise(""));
        }
    }
}
