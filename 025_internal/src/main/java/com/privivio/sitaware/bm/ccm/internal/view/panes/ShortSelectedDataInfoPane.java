package com.privivio.sitaware.bm.ccm.internal.view.panes;

import com.privivio.sitaware.bm.ccm.internal.view.dialogs.RemoveSelectedDataInfoListener;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.fxml.FXML;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

/**
 * A pane that displays a short description of a selected data info. A listener is notified when the
 * remove button is pressed.
 */
class ShortSelectedDataInfoPane extends HBox {

  @FXML
  private Button removeButton;

  @FXML
  private Text totalSizeText;

  private RemoveSelectedDataInfoListener removeSelectedDataInfoListener;

  /**
   * Create the short selected data info panel.
   *
   * @param totalSize A string of the total size.
   * @param removeSelectedDataInfoListener Listener that will be notified when then remove button is
   * pressed.
   */
  ShortSelectedDataInfoPane(String totalSize, RemoveSelectedDataInfoListener removeSelectedDataInfoListener) {

    this.removeSelectedDataInfoListener = removeSelectedDataInfoListener;
    // This must run before initRemoveButton and updateTotalSizeText. removeButton and
    // totalSizeText are injected by the FXML load and are null until then.
    FXUtils.loadFx(this,"ShortSelectedDataInfoPane");
    FXUtils.addCSS(AttachmentButton.class.getClassLoader(), this, "ShortSelectedDataInfoPane");
    // The top margin applies only when this pane is a child of a VBox.
    VBox.setMargin(this, new Insets(10, 0, 0, 0));

    initRemoveButton();
    updateTotalSizeText(totalSize);
  }

  private void initRemoveButton() {
    removeButton.setGraphic(GlyphReader.instance().getGlyph('\uE6D2'));
  }

  /**
   * Change the text for the total size.
   *
   * @param totalSize A string representation of the total size.
   */
  void updateTotalSizeText(String totalSize) {
    // The two leading spaces separate the size from the content before it.
    totalSizeText.setText("  " + totalSize);
  }

  /**
   * Called from the FXML remove action. The listener must not be null.
   */
  @FXML
  private void remove() {
    removeSelectedDataInfoListener.onSelectedDataInfoRemove();
  }
}
