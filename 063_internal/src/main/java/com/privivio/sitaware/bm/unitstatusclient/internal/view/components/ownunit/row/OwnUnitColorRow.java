/*
 * Colour editor row with four ColorComponent options, keyed "0" to "3" and separated by spacers
 * that grow. The superclass constructor calls setupComponents before this class's own constructor
 * body runs. So components is filled there and must keep having no field initializer, or it would
 * be reset to null after super returns. getValue reports the first selected option, and
 * updateRowValue writes it into the model row.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.row;

import com.privivio.sitaware.bm.unitstatusclient.internal.model.ownunit.OwnUnitStatusRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ColorComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

public class OwnUnitColorRow extends UnitStatusRow {

    private static final int COLOUR_COUNTS = 4;

    private List<ColorComponent> components;

    /**
     * Creates a colour row.
     *
     * @param row status row holding data.
     * @param componentWidth the width of the component.
     */
    public OwnUnitColorRow(OwnUnitStatusRow row, double componentWidth) {
        super(row, componentWidth);
        FXUtils.addStyles(this, "ownunit-status-row");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setupComponents() {
        components = new ArrayList<>();
        // The spacer goes before every option except the first, so four options get three spacers;
        // the second condition always holds inside this loop.
        for (int i = 0; i < COLOUR_COUNTS; i++) {
            ColorComponent component = new ColorComponent(String.valueOf(i), false, componentWidth);
            // Preselects the option whose index equals the stored value; for example "2" selects
            // the third option. A non-numeric stored value makes new Integer throw
            // NumberFormatException.
            if (row.getValue() != null && new Integer(i).equals(new Integer(row.getValue())) ) {
                component.setSelected(true);
            }

            if (i > 0 && i < COLOUR_COUNTS) {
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
     * Sets false to all the colour components in this colour row.
     */
    public void deselectAll() {
        components.stream().forEach(cc -> cc.setSelected(false));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateRowValue() {
        row.setValue(getValue());
    }

    public String getValue() {
        // Returns the value of the first selected option, or null when none is selected, which
        // makes the footer leave this row out.
        for (ColorComponent cc : components) {
            if (cc.isSelected()) {
                return String.valueOf(cc.getValue());
            }
        }
        return null;
    }
}
