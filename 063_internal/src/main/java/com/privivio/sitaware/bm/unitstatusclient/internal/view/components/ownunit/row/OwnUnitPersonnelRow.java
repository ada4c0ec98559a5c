/*
 * Personnel editor row that wraps a UnitPersonnelComponent labelled with the title label passed
 * in. It uses the superclass constructor that takes only the row, which neither calls
 * setupComponents nor sets componentWidth. So this constructor stores the label first and then
 * builds the child itself. updateRowValue copies the field text into the model only when that text
 * is not null.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.row;

import com.privivio.sitaware.bm.unitstatusclient.internal.model.ownunit.OwnUnitStatusRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.UnitPersonnelComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * Own status personnel row.
 */
public class OwnUnitPersonnelRow extends UnitStatusRow {

    private UnitPersonnelComponent component;
    private final Label personnelLabel;
    private static int VALUE_FIELD_TYPE = 2;

    public OwnUnitPersonnelRow(OwnUnitStatusRow row, Label label) {
        super(row);
        this.personnelLabel = label;
        FXUtils.addStyles(this, "unit-personnel-component");
        this.setupComponents();
    }

    @Override
    protected void updateRowValue() {

        // A null from the field leaves the value already stored in the model unchanged.
        if (component.getValue() != null){
            row.setValue(component.getValue());
        }

    }

    @Override
    protected void setupComponents() {

        // A row with no stored value starts with an empty field, because UnitPersonnelComponent
        // calls isEmpty on the text.
        String personalName = row.getValue() != null ? row.getValue() : "";

        component = new UnitPersonnelComponent(personalName, personnelLabel);

        HBox.setHgrow(component, Priority.ALWAYS);
        getChildren().add(component);

        // UnitStatusComponent builds this row for type 2, so a row created there always gets the
        // 20-pixel bottom padding.
        if (row.getType() == VALUE_FIELD_TYPE) {
            component.setPadding(new Insets(0,0,20,0));
        }
    }
}
