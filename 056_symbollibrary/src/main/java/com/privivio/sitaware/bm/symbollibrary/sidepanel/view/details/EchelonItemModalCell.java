/*
 * An HBox cell holding one styled toggle button that shows the icon of its echelon size; clicking
 * the button flips the cell's selected flag, which callers can also set through setSelected.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.scene.control.ToggleButton;
import javafx.scene.layout.HBox;

public class EchelonItemModalCell extends HBox {

    private final EchelonSizeNode echelonSizeNode;
    private final ToggleButton echelonButton;
    private boolean selected;

    public EchelonItemModalCell(EchelonSizeNode echelonSizeNode) {
        this.echelonSizeNode = echelonSizeNode;
        this.echelonButton = new ToggleButton(null, echelonSizeNode.getIcon());

        FXUtils.addStyles(echelonButton, "echelon-button");
        FXUtils.addStyles(this, "echelon-cell");

        // Each click inverts the flag, so two clicks restore its previous value.
        echelonButton.setOnMouseClicked(event -> setSelected(!this.selected));

        getChildren().add(echelonButton);
    }

    public ToggleButton getButton() {
        return this.echelonButton;
    }

    public EchelonSizeNode getEchelonSizeNode() {
        return this.echelonSizeNode;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
