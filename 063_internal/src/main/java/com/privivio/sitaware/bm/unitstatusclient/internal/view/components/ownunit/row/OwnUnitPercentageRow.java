/*
 * Percentage editor row with five PercentageComponent options, created with indices "0" to "4" and
 * separated by spacers that grow. As with the colour row, the superclass constructor fills
 * components through setupComponents before this constructor body runs. getValue turns the label
 * of the selected option back into its code, "0" for 0% up to "4" for 100%. getRow refreshes the
 * model with that code before returning it.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.row;

import com.privivio.sitaware.bm.unitstatusclient.internal.model.ownunit.OwnUnitStatusRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.PercentageComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

public class OwnUnitPercentageRow extends UnitStatusRow {

    private static final int PERCENTAGE_COUNTS = 5;
    private List<PercentageComponent> components;

    public OwnUnitPercentageRow(OwnUnitStatusRow row, double componentWidth) {
        super(row, componentWidth);
        FXUtils.addStyles(this, "ownunit-status-row-percentage");
    }

    @Override
    public OwnUnitStatusRow getRow() {
        updateRowValue();
        return this.row;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setupComponents() {
        components = new ArrayList<>();
        for (int i = 0; i < PERCENTAGE_COUNTS; i++) {
            PercentageComponent component = new PercentageComponent(String.valueOf(i), false, componentWidth);
            // Preselection compares the stored code with the option index, so a stored "3" selects
            // the fourth option, which reads 75% in getValue's mapping.
            if (row.getValue() != null && new Integer(i).equals(new Integer(row.getValue()))) {
                component.setSelected(true);
            }

            // Gives four spacers between the five options; the first option has no spacer before
            // it.
            if (i > 0 && i < PERCENTAGE_COUNTS) {
                Region region = new Region();
                region.setMinWidth(UnitStatusRow.MIN_REGION_WIDTH);
                HBox.setHgrow(region, Priority.ALWAYS);
                getChildren().add(region);
            }
            components.add(component);
            getChildren().add(component);
        }
    }

    /**
     * Sets false to all the percentage components in this percentage row.
     */
    public void deselectAll() {
        components.stream().forEach(pc -> pc.setSelected(false));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateRowValue() {
        row.setValue(getValue());
    }

    public String getValue() {
        for (PercentageComponent pc : components) {
            if (pc.isSelected()) {
                // Reads the displayed label rather than the index; "25%" maps to "1". If the label
                // matches none of the five cases, the loop moves on to later options and finally
                // returns null.
                switch (pc.getText()) {
                case "0%":
                    return "0";
                case "25%":
                    return "1";
                case "50%":
                    return "2";
                case "75%":
                    return "3";
                case "100%":
                    return "4";
                }
            }
        }
        return null;
    }

}
