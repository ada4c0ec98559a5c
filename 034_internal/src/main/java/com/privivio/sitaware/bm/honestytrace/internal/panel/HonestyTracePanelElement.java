/*
 * Lays out one trace row in three grid columns: a checkbox, the name with a hidden error label
 * beneath it, and a colour picker button. The name is an editable TextField or a read-only Label.
 * An edited name is written back to the given property only when the field loses focus. The owner
 * reports file validity through setGpxValid, and that flag alone drives the row's error styling.
 */
package com.privivio.sitaware.bm.honestytrace.internal.panel;

import com.privivio.sitaware.bm.honestytrace.internal.util.HonestyTraceConfiguration;
import com.privivio.sitaware.commons.uilibrary.button.ColorPickerButton;
import com.privivio.sitaware.commons.uilibrary.button.ColorPickerService;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.GlyphCheckbox;

import java.awt.Color;

import javafx.beans.property.Property;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

class HonestyTracePanelElement extends GridPane {
    private final ColorPickerService cpService;
    private final Control displayNameField;
    private final Label validationErrorLabel;
    private final VBox displayNameVbox;
    private GlyphCheckbox checkBox;
    private ColorPickerButton cpButton;
    /**
     * Rows start valid, so nothing is redrawn until setGpxValid is first called with false.
     */
    private boolean gpxValid = true;

    /**
     * @param isNameReadOnly if true, label text cannot be edited
     */
    HonestyTracePanelElement(Property<String> labelText, ColorPickerService cpService, boolean isNameReadOnly,
                             Runnable onChecked, Runnable onUnchecked, Runnable onColorChanged) {
        super();

        this.cpService = cpService;

        setupCheckBox(onChecked, onUnchecked);

        if (!isNameReadOnly) {
            // Only this branch creates a TextField, which getText and the focus listener cast to.
            displayNameField = new TextField(labelText.getValue());

            // Update only after TextField losing focus
            displayNameField.focusedProperty().addListener((observable, oldValue, newValue) -> {
                    if (!newValue) { // if focus lost
                        labelText.setValue(((TextField) displayNameField).getText());
                    }
                }
            );
        } else {
            displayNameField = new Label(labelText.getValue());
        }

        FXUtils.addStyles(this, "trace-group");

        setupColorPicker(onColorChanged);
        setupColumnConstraints();

        validationErrorLabel = new Label();
        // While hidden, the label stays unmanaged, so it takes no space under the name.
        validationErrorLabel.setManaged(false);
        FXUtils.addStyles(validationErrorLabel, "validation-error-label");
        validationErrorLabel.setText(HonestyTraceConfiguration
                .getMessage("Label.FileInvalidValidationError", "File is invalid"));

        displayNameVbox = new VBox();
        displayNameVbox.getChildren().addAll(displayNameField, validationErrorLabel);
        displayNameVbox.setAlignment(Pos.CENTER_LEFT);

        add(checkBox, 0, 1); //col, row
        add(displayNameVbox, 1, 1);
        add(cpButton, 2, 1);

        setValignment(checkBox, VPos.CENTER);
        setValignment(displayNameField, VPos.CENTER);
        setValignment(cpButton, VPos.CENTER);
    }

    private void setupColumnConstraints() {
        ColumnConstraints checkboxCol = new ColumnConstraints();
        // Only the name column grows, so the checkbox and colour button keep their natural widths.
        checkboxCol.setHgrow(Priority.NEVER);

        ColumnConstraints labelCol = new ColumnConstraints();
        labelCol.setHgrow(Priority.ALWAYS);

        ColumnConstraints colorPickerCol = new ColumnConstraints();
        colorPickerCol.setHgrow(Priority.NEVER);

        getColumnConstraints().addAll(checkboxCol, labelCol, colorPickerCol);
    }

    private void setupColorPicker(Runnable onColorChanged) {
        cpButton = cpService.createButton(selectedColor -> {
            // An empty selection is ignored. Otherwise the first colour is applied to the button
            // before the owner is notified.
            if (selectedColor.size() > 0) {
                cpButton.updateButtonColor(selectedColor.get(0));
                onColorChanged.run();
            }
        });
    }

    private void setupCheckBox(Runnable onChecked, Runnable onUnchecked) {
        // Rows start checked. The given callbacks run when the user toggles the box.
        checkBox = new GlyphCheckbox(onChecked, onUnchecked, true);
    }

    boolean isSelected() {
        return checkBox.isSelected();
    }

    public Color getColor() {
        return cpButton.getColor();
    }

    public String getText() {
        // Reads the text through a TextField cast, so this applies to rows built with an editable
        // name.
        return ((TextField) displayNameField).getText();
    }

    void setGpxValid(boolean gpxValid) {
        // An unchanged value returns early and skips the redraw.
        if (this.gpxValid == gpxValid) {
            return;
        }

        this.gpxValid = gpxValid;

        redraw();
    }

    private void redraw() {
        if (gpxValid){
            FXUtils.removeStyle(displayNameField, "gpx-invalid");
        } else {
            FXUtils.addStyles(displayNameField, "gpx-invalid");
        }

        checkBox.setValid(gpxValid);
        // An invalid row disables its name, and the error label is both shown and given layout
        // space.
        displayNameField.setDisable(!gpxValid);

        validationErrorLabel.setManaged(!gpxValid);
        validationErrorLabel.setVisible(!gpxValid);
    }
}
