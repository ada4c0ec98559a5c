/*
 * Loads the InformationPanel FXML layout into this VBox and shows fixed hint text in its label.
 */
package com.privivio.sitaware.bm.bmgis.internal.ui;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public class InformationContent extends VBox {

  @FXML
  private Label hint;

  public InformationContent(String txt) {
    FXUtils.loadFx(this, "InformationPanel");
    // Bound, so the label text cannot be set directly afterwards.
    hint.textProperty().bind(new SimpleStringProperty(txt));
  }
}
