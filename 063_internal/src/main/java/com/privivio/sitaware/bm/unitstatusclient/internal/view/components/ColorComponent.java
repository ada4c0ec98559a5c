/*
 * Shows one selectable color level in a row. Status codes 0 to 3 map to black, red, yellow and
 * green style classes, and getValue maps the class back to the code. The selected state lives in a
 * boolean property whose listener swaps between the base and selected style. A click first tells
 * an enclosing OwnUnitColorRow to deselect all, then toggles this component. setStatusValue paints
 * the selected color straight from a status string, or an empty marker with "-".
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.view.components;

import com.privivio.sitaware.bm.unitstatusclient.internal.view.components.ownunit.row.OwnUnitColorRow;

import java.util.Objects;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.Node;

import static com.privivio.sitaware.commons.uilibrary.javafx.FXUtils.addStyles;
import static com.privivio.sitaware.commons.uilibrary.javafx.FXUtils.clearStyles;

public class ColorComponent extends StatusComponent {

    private static final String BLACK = "color-component-black";
    private static final String BLACK_SELECTED = "color-component-black-selected";

    private static final String RED = "color-component-red";
    private static final String RED_SELECTED = "color-component-red-selected";

    private static final String YELLOW = "color-component-yellow";
    private static final String YELLOW_SELECTED = "color-component-yellow-selected";

    private static final String GREEN = "color-component-green";
    private static final String GREEN_SELECTED = "color-component-green-selected";

    private BooleanProperty selectedProperty = new SimpleBooleanProperty();
    /**
     * Null when the status code is not 0 to 3. Then paintComponent adds no style and getValue
     * returns -1.
     */
    private String baseStyleClass;
    private final ChangeListener<Boolean> changeListener;

    public ColorComponent(double width){
        super(width);
        this.setMinSize(56, 30);

        // clearStyles runs before the new class is added, so every style class on the button,
        // including ones added elsewhere, is replaced on each selection change.
        this.changeListener = (observable, oldValue, newValue) -> {
                clearStyles(this);
                if (newValue) {
                    addStyles(this, getSelectedStyleClass());
                } else {
                    addStyles(this, baseStyleClass);
                }
            };
    }

    public ColorComponent(String statusValue, boolean selected, double width) {
        this(width);
        // The base class is resolved before the selection is set, because the selected style is
        // derived from it.
        this.baseStyleClass = resolveStyleClass(statusValue);
        // This set happens before paintComponent attaches the listener, so it fires no listener;
        // paintComponent applies the first style itself.
        selectedProperty.set(selected);
        paintComponent();
    }

    protected void paintComponent() {
        if (baseStyleClass != null) {
            if (selectedProperty.get()) {
                addStyles(this, getSelectedStyleClass());
            } else {
                addStyles(this, baseStyleClass);
            }
        }

        setOnMouseClicked(event -> {
            // The state is read before the row's deselectAll call, so the toggle is based on the
            // state at the moment of the click: a selected component becomes unselected, an
            // unselected one selected.
            boolean isSelected = isSelected();

            Node parent = this.getParent();
            if (parent instanceof OwnUnitColorRow) {
                ((OwnUnitColorRow)parent).deselectAll();
            }

            this.setSelected(!isSelected);
        });

        // The listener is attached only here, so a component built with the width-only constructor
        // gets no style updates on selection until paintComponent is called.
        selectedProperty.addListener(changeListener);
    }

    @Override
    protected void finalize() throws Throwable {
        selectedProperty.removeListener(changeListener);
        super.finalize();
    }

    /**
     * The inverse of resolveStyleClass; for example a red base gives 1, and a null base gives -1.
     */
    public int getValue() {
        if (Objects.equals(this.baseStyleClass, BLACK)) {
            return 0;
        } else if (Objects.equals(this.baseStyleClass, RED)) {
            return 1;
        } else if (Objects.equals(this.baseStyleClass, YELLOW)) {
            return 2;
        } else if (Objects.equals(this.baseStyleClass, GREEN)) {
            return 3;
        }
        return -1;
    }

    private String getSelectedStyleClass() {
        if (Objects.equals(this.baseStyleClass, BLACK)) {
            return BLACK_SELECTED;
        } else if (Objects.equals(this.baseStyleClass, RED)) {
            return RED_SELECTED;
        } else if (Objects.equals(this.baseStyleClass, YELLOW)) {
            return YELLOW_SELECTED;
        } else if (Objects.equals(this.baseStyleClass, GREEN)) {
            return GREEN_SELECTED;
        }
        return null;
    }

    private String resolveStyleClass(String statusValue) {
        if (statusValue != null) {
            // Integer.valueOf throws NumberFormatException for text such as "" or "x". Numbers
            // outside 0 to 3 fall through to null.
            Integer styleClassValue = Integer.valueOf(statusValue);
            if (styleClassValue != null) {
                switch (styleClassValue) {
                    case 0:
                        return BLACK;
                    case 1:
                        return RED;
                    case 2:
                        return YELLOW;
                    case 3:
                        return GREEN;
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

    /*
     * Sets the base style class of the color component.
     *
     * @param statusValue
     *            color status value
     */
    public void setColor(String statusValue){
        // Only the base class changes; nothing is repainted until the next selection change runs
        // the listener.
        baseStyleClass = resolveStyleClass(statusValue);
    }

    private String getStyleClassByStatusValue(String statusValue) {
        if (statusValue == null) {
            return null;
        }
        // Matches the exact strings "0" to "3" and returns the selected style variant; any other
        // text, such as " 1" or "4", gives null.
        switch (statusValue) {
            case "0":
                return BLACK_SELECTED;
            case "1":
                return RED_SELECTED;
            case "2":
                return YELLOW_SELECTED;
            case "3":
                return GREEN_SELECTED;
            default:
                return null;
        }
    }

    @Override
    public void setStatusValue(String statusValue) {
        String styleClass = getStyleClassByStatusValue(statusValue);

        // addStyles is called without clearing first, so earlier classes stay on the button next
        // to the new one.
        if (styleClass != null && !styleClass.equals("")) {
            addStyles(this, styleClass);
        } else {
            addStyles(this, "status-component-empty");
            this.setText("-");
        }
    }
}
