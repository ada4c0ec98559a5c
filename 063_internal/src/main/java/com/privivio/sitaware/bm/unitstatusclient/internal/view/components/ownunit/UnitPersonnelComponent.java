/*
 * Wraps one labelled text field that only takes a personnel count made of digits, at most nine
 * characters long, or empty text. A change listener on the field's value property checks every
 * edit. Accepted text has its leading zeros removed and is marked valid. Rejected text is set back
 * to the previous value and marked invalid. The starting value is applied only after the listener
 * is attached, so it gets the same check, and getValue reads the field's current text back.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit;

import com.privivio.sitaware.commons.uilibrary.javafx.controls.LabeledTextField;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * Component holding a text field for entering a personnel count.
 */
public class UnitPersonnelComponent extends HBox {

    /**
     * Longest digit string the listener accepts; a tenth digit puts the old value back and marks
     * the field invalid.
     */
    private static final int MAX_LENGTH_OF_PERSONNEL = 9;

    /** The resource manager for retrieving strings of this view. */
    private static final StringResourceManager RM = new StringResourceManager(UnitPersonnelComponent.class);

    private LabeledTextField personnelField;

    private ChangeListener<String> changeListener;

    /**
     * Creates component for entering a personnel value when sending status.
     */
    public UnitPersonnelComponent(String value, Label personnelLabel) {
        setAlignment(Pos.CENTER);

        personnelField = new LabeledTextField();
        personnelField.setLabel(personnelLabel);
        personnelField.setValidationMessage(RM.getString("Unit.Personnel.ValidationMessage"));
        personnelField.setNullable(true);

        changeListener = (observable, oldValue, newValue) -> {
            // Only text made entirely of digits, or empty text, gets past this check; for example
            // "12a" fails and the field goes back to the old value.
            if (newValue.matches("^\\d+$") || newValue.isEmpty()) {
                if (newValue.length() > MAX_LENGTH_OF_PERSONNEL) {
                    personnelField.setValue(oldValue);
                    personnelField.setInvalidValueStyle();
                    personnelField.setValid(false);
                    return;
                }

                // Removes leading zeros but keeps a lone zero: "007" becomes "7" and "000" becomes
                // "0", because the lookahead stops the match at the last character.
                personnelField.setValue(newValue.replaceFirst("^0+(?!$)",""));
                personnelField.setValidValueStyle();
                personnelField.setValid(true);
            } else {
                personnelField.setValue(oldValue);
                personnelField.setInvalidValueStyle();
                personnelField.setValid(false);
            }
        };

        personnelField.valueProperty().addListener(changeListener);
        personnelField.setAlignment(Pos.CENTER_LEFT);
        HBox.setHgrow(personnelField, Priority.ALWAYS);
        getChildren().add(personnelField);

        // Set after the listener is registered so that a preset value is checked and has its zeros
        // removed; an empty value leaves the field blank.
        if (!value.isEmpty()) {
            personnelField.setValue(value);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        personnelField.valueProperty().removeListener(changeListener);
        super.finalize();
    }

    /**
     * Gets value of the component.
     * @return the value that was entered.
     */
    public String getValue() {
        return personnelField.getValue();
    }
}
