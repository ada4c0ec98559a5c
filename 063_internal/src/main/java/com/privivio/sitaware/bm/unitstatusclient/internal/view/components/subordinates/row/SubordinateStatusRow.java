package com.privivio.sitaware.bm.unitstatusclient.internal.view.components.subordinates.row;

import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.StatusComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.layout.HBox;

/**
 * A component responsible for displaying a row of subordinate status components
 */
public abstract class SubordinateStatusRow extends HBox {
    protected List<StatusComponent> statusComponents;
    protected double width;

    /**
     * Constructs a SubordinateStatusRow
     *
     * @param count number of subordinates
     * @param prefWidth the preferred width of subordinate status components
     */
    public SubordinateStatusRow(int count, double prefWidth) {
        // The width must be stored before setupComponents runs, because subclasses read it there.
        // setupComponents runs from this constructor, before any subclass field initialisers.
        this.width = prefWidth;
        setupComponents(count);
        FXUtils.addStyles(this, "subordinate-status-row");
        setAlignment(Pos.CENTER_LEFT);
    }

    /**
     * Sets up the components to be displayed in the row.
     *
     * @param count number of components to be added
     */
    protected abstract void setupComponents(int count);

    /**
     * This returns the list built by setupComponents, in row order and without separators.
     */
    public List<StatusComponent> getSubordinateComponents() {
        return statusComponents;
    }
}
