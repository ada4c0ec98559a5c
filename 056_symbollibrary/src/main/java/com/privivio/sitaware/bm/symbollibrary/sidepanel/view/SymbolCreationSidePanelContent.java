package com.privivio.sitaware.bm.symbollibrary.sidepanel.view;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * Display the default content for the SymbolCreationSidePanel.
 * Use this class will provide the standard user interface.
 */

public class SymbolCreationSidePanelContent extends VBox {
    /**
     * Construct the default user interface
     *
     * @param labelText the text that will be shown in the label
     */
    public SymbolCreationSidePanelContent(String labelText) {
        // Growing vertically inside a parent VBox lets the grey background fill the remaining
        // height below the label.
        VBox.setVgrow(this, Priority.ALWAYS);
        this.setStyle("-fx-background-color: swfl-grey95;");
        Label createReport = new Label();
        createReport.setStyle("-fx-font-size: 14px; -fx-text-fill: swfl-grey15; -fx-background-color: swfl-white;");
        // An unbounded maximum width stretches the white 56 px label band across the full width,
        // with its text inset 16 px on the left.
        createReport.setMaxWidth(Double.POSITIVE_INFINITY);
        createReport.setPrefHeight(56);
        createReport.setPadding(new Insets(0, 0, 0, 16));
        createReport.setText(labelText);
        this.getChildren().add(createReport);
    }
}
