package com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.row;

import com.privivio.sitaware.bm.unitstatusclient.internal.model.ownunit.OwnUnitStatusRow;

import javafx.geometry.Pos;
import javafx.scene.layout.HBox;

/**
 * This is Parent of all rows in the table.
 */
public abstract class UnitStatusRow extends HBox {

    /**
     * Shared spacing unit: spacers between row items are at least 8 px, and the gap after a title
     * is half of it.
     */
    public static final int MIN_REGION_WIDTH = 8;

    protected OwnUnitStatusRow row;

    protected double componentWidth;

    /**
     * Constructor for CoG.
     *
     * @param row status row holding data.
     */
    public UnitStatusRow(OwnUnitStatusRow row) {
        this.row = row;
    }

    /**
     * The main constructor.
     *
     * @param row C2 status row holding data.
     * @param componentWidth the width of the component.
     */
    public UnitStatusRow(OwnUnitStatusRow row, double componentWidth) {
        this(row);
        this.componentWidth = componentWidth;
        setAlignment(Pos.CENTER);
        // Runs before subclass field initializers. Subclasses must create their state inside
        // setupComponents, and must not give those fields initializers, which would overwrite it
        // afterwards.
        setupComponents();
    }

    /**
     * Syncs the model from the controls before returning it, so callers always see the current
     * selection.
     */
    public OwnUnitStatusRow getRow() {
        updateRowValue();
        return row;
    }

    protected abstract void updateRowValue();

    protected abstract void setupComponents();
}
