package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import com.privivio.sitaware.commons.uilibrary.javafx.controls.properties.LabelProperty;

import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.scene.control.Label;

/**
 * Implemented by controls that carry an associated label and report when they are the active
 * element.
 */
public interface Labeled {

    public Label getLabel();

    public void setLabel(Label label);

    public LabelProperty labelProperty();

    /** The property which indicates whether this element is the currently active one and is thus visually enhanced */
    public ReadOnlyBooleanProperty activeProperty();
}
