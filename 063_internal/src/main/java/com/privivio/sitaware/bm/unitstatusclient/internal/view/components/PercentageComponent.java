/*
 * Shows one selectable percentage level in a row. Codes 0 to 4 map to the labels 0% to 100% in
 * steps of 25. A boolean selected property drives a listener that swaps between the plain and
 * selected style classes. A click inside an OwnUnitPercentageRow deselects the row and then
 * toggles this component, and clicks elsewhere do nothing. setStatusValue shows the label for a
 * code, or "-" with an empty marker style when the value is null or empty.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.view.components;

import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.row.OwnUnitPercentageRow;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.Node;

import static com.privivio.sitaware.commons.uilibrary.javafx.FXUtils.addStyles;
import static com.privivio.sitaware.commons.uilibrary.javafx.FXUtils.clearStyles;

public class PercentageComponent extends StatusComponent {

    public static final String ZERO = "0%";
    public static final String TWENTY_FIVE = "25%";
    public static final String FIFTY = "50%";
    public static final String SEVENTY_FIVE = "75%";
    public static final String HUNDRED = "100%";

    private static final String PERCENTAGE_COMPONENT = "percentage-component";
    private static final String PERCENTAGE_COMPONENT_SELECTED = "percentage-component-selected";

    private BooleanProperty selectedProperty = new SimpleBooleanProperty();
    private ChangeListener<Boolean> changeListener;

    public PercentageComponent(double width) {
        super(width);

        setMinSize(48, 30);

        // The listener's clearStyles drops this class at the first selection change, leaving only
        // the plain or selected percentage class.
        addStyles(this, "simple-component");

        changeListener = (observable, oldValue, newValue) -> {
                clearStyles(this);
                if (newValue) {
                    addStyles(this, PERCENTAGE_COMPONENT_SELECTED);
                } else {
                    addStyles(this, PERCENTAGE_COMPONENT);
                }
            };
    }

    public PercentageComponent(String text, boolean selected, double width) {
        this(width);
        // The selection is set before paintComponent attaches the listener, so the initial style
        // comes from paintComponent rather than from the listener.
        this.selectedProperty.set(selected);
        this.setText(getLabelText(text));
        paintComponent();
    }

    protected void paintComponent() {
        if (selectedProperty.get()) {
            addStyles(this, PERCENTAGE_COMPONENT_SELECTED);
        } else {
            addStyles(this, PERCENTAGE_COMPONENT);
        }

        setOnMouseClicked(event -> {
            Node parent = this.getParent();
            // Unlike ColorComponent, the toggle sits inside the row check, so a component outside
            // an OwnUnitPercentageRow ignores clicks.
            if (parent instanceof OwnUnitPercentageRow) {
                boolean isSelected = isSelected();
                ((OwnUnitPercentageRow)parent).deselectAll();
                this.setSelected(!isSelected);
            }
        });

        selectedProperty.addListener(changeListener);
    }

    @Override
    protected void finalize() throws Throwable {
        selectedProperty.removeListener(changeListener);
        super.finalize();
    }

    public static String getLabelText(String text) {
        if (text != null) {
            // For example "2" gives 50% and "5" gives null. Non-numeric text such as "" makes
            // Integer.valueOf throw NumberFormatException.
            Integer value = Integer.valueOf(text);
            if (value != null) {
                switch (value) {
                    case 0:
                        return ZERO;
                    case 1:
                        return TWENTY_FIVE;
                    case 2:
                        return FIFTY;
                    case 3:
                        return SEVENTY_FIVE;
                    case 4:
                        return HUNDRED;
                }
            }
        }
        return null;
    }

    public void setSelected(boolean selected) {
        selectedProperty.set(selected);
    }

    public boolean isSelected() {
        return selectedProperty.get();
    }

    @Override
    public void setStatusValue(String statusValue) {
        // The empty marker is removed first, so a component that showed "-" returns to its normal
        // look when a value arrives; for example "" then "3" ends as "75%" without the marker.
        getStyleClass().removeAll("status-component-empty");
        if (statusValue != null && !statusValue.equals("")) {
            // A code outside 0 to 4 leaves the text null, because getLabelText returns null for
            // it.
            this.setText(getLabelText(statusValue));
        } else {
            addStyles(this, "status-component-empty");
            this.setText("-");
        }
    }
}
