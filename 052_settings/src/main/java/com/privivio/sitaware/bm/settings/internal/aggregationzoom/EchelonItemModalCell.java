package com.privivio.sitaware.bm.settings.internal.aggregationzoom;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell.GridCell;

import javafx.css.PseudoClass;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;

/**
 * Grid cell for one echelon size. Its selection is shown through the "selected" pseudo class on
 * the button.
 */
public class EchelonItemModalCell extends VBox implements GridCell<EchelonSizeNode> {
    private static final PseudoClass itemSelected = PseudoClass.getPseudoClass("selected");
    private final EchelonSizeNode echelonSizeNode;

    private final Button echelonButton;
    private boolean selected;

    /**
     * Creates a cell holding a {@link javafx.scene.control.Button} with the icon of the given echelon size.
     * Clicking the button toggles the selection.
     *
     * @param echelonSizeNode object with an icon associated to the button.
     */
    public EchelonItemModalCell(EchelonSizeNode echelonSizeNode) {
        this.echelonSizeNode = echelonSizeNode;

        // The text is null, so the button shows only the icon.
        echelonButton = new Button(null, echelonSizeNode.getIcon());
        FXUtils.addStyles(echelonButton, "echelon-button");
        FXUtils.addStyles(this, "echelon-cell");
        // Each click flips the selection through setSelected, which keeps the field and the
        // styling in step.
        echelonButton.setOnMouseClicked(event -> setSelected(!selected));

        getChildren().add(echelonButton);
    }

    @Override
    public EchelonSizeNode getContent() {
        return echelonSizeNode;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Programmatic calls take the same path as clicks, so the pseudo class always matches the
     * field.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        echelonButton.pseudoClassStateChanged(itemSelected, selected);
    }

    public Node getControl() {
        return this;
    }
}
