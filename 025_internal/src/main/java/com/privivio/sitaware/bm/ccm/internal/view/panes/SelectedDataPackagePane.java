/*
 * Shows one data package as a grid: an icon with cancel and download buttons on the top row, the
 * selection text and size below, a right-aligned status label, and two progress bars in one cell.
 * The constructor builds the controls and column constraints once. The item's content and bindings
 * are applied each time the pane gets a parent. Listeners returned by CcmAttachmentUtils are kept
 * in a stack and removed from the item's download, sent-progress and transmission-state properties
 * whenever the parent changes or the pane is disposed.
 */
package com.privivio.sitaware.bm.ccm.internal.view.panes;

import com.privivio.sitaware.bm.ccm.internal.controller.MessageListController;
import com.privivio.sitaware.bm.ccm.internal.model.SelectedDataItem;
import com.privivio.sitaware.bm.ccm.internal.view.CcmAttachmentUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.Stack;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * Pane for displaying information about SelectedDataPackages
 */
class SelectedDataPackagePane extends GridPane implements MessageListCellItem.DisposablePane {

  private MessageListController messageListController;
  private Label dataIcon;
  private Button cancelButton;
  private Button downloadButton;
  private Label selectedDataLabel;
  private Label dataSizeLabel;
  private Label downloadStatusLabel;
  private ProgressBar downloadProgressBar;
  private ProgressBar sentProgressBar;
  private SelectedDataItem selectedDataItem;
  /**
   * Holds the listeners returned by the setup helpers. The stack does not record which property
   * each listener went to, so removeListeners detaches each one from all three item properties.
   */
  private Stack<ChangeListener> listeners = new Stack<>();

  /**
   * Creates a SelectedDataPackagePane.
   *
   * @param messageListController
   *     the MessageListController
   * @param selectedDataItem
   *     the SelectedDataItem
   */
  SelectedDataPackagePane(MessageListController messageListController, SelectedDataItem selectedDataItem) {
    this.messageListController = messageListController;
    this.selectedDataItem = selectedDataItem;

    FXUtils.addCSS(SelectedDataPackagePane.class.getClassLoader(), this,
        "SelectedDataPackagePane");
    setId("selectedDataPackagePane");
    initLayout();
    setupConstraints();

    //Hook up on external events when object is attached to scene.
    //Remove the hooks when detached.
    parentProperty().addListener((ObservableValue<? extends Parent> observable, Parent oldValue, Parent newValue) -> {
      //Ensure that we don't get multiple registrations of the listeners.
      removeListeners();

      // A null parent means the pane was detached, so the listeners just cleared stay cleared. Any
      // non-null parent runs setupLayout again, so moving the pane between parents leaves one set
      // of registrations.
      if (newValue != null) {
        setupLayout();
      }
    });
  }

  @Override
  public void dispose() {
    // Detaches the item listeners without waiting for a parent change, so a discarded pane stops
    // reacting to the item.
    removeListeners();
  }

  private void removeListeners() {
    // Pops until empty, so the next setupLayout starts from no registrations.
    while (!listeners.empty()) {
      ChangeListener listener = listeners.pop();
      selectedDataItem.downloadPercentCompletedProperty().removeListener(listener);
      selectedDataItem.downloadPercentCompletedSentProperty().removeListener(listener);
      selectedDataItem.transmissionStateProperty().removeListener(listener);
    }
  }

  /**
   * Init the layout.
   */
  private void initLayout() {
    dataIcon = new Label();
    FXUtils.addStyles(dataIcon, "dataSelectionPackageIcon");
    this.add(dataIcon, 0, 0);

    cancelButton = new Button();
    FXUtils.addStyles(cancelButton, "dataSelectionPackageIcon");
    // Column 1 of row 0 stays empty. It is the column that grows in setupConstraints, so it pushes
    // the cancel and download buttons to the right.
    add(cancelButton, 2, 0);

    downloadButton = new Button();
    FXUtils.addStyles(downloadButton, "dataSelectionPackageIcon");
    add(downloadButton, 3, 0);

    selectedDataLabel = createLabel();
    // Binding managed to visible makes a hidden label take no layout space. Rows 1 and 2 therefore
    // collapse when setupLayout finds no selection text.
    selectedDataLabel.managedProperty().bind(selectedDataLabel.visibleProperty());
    add(selectedDataLabel, 1, 1, 3, 1);

    dataSizeLabel = createLabel();
    dataSizeLabel.managedProperty().bind(dataSizeLabel.visibleProperty());
    add(dataSizeLabel, 1, 2, 3, 1);

    downloadStatusLabel = createLabel();

    // Wrapping the label in a right-aligned HBox puts the status text at the right edge of its
    // three-column span.
    HBox hBox = new HBox(new Node[]{downloadStatusLabel});
    hBox.setAlignment(Pos.CENTER_RIGHT);
    add(hBox, 1, 3, 3, 1);

    sentProgressBar = new ProgressBar();
    sentProgressBar.setMaxWidth(Double.POSITIVE_INFINITY);
    add(sentProgressBar, 0, 4, 4, 1);
    setFillWidth(sentProgressBar, true);
    setHgrow(sentProgressBar, Priority.ALWAYS);

    downloadProgressBar = new ProgressBar();
    downloadProgressBar.setMaxWidth(Double.POSITIVE_INFINITY);
    // Both progress bars sit in the same cell (column 0, row 4, spanning four columns). The
    // download bar is added later, so it is drawn on top of the sent bar.
    add(downloadProgressBar, 0, 4, 4, 1);
    setFillWidth(downloadProgressBar, true);
    setHgrow(downloadProgressBar, Priority.ALWAYS);
  }

  /**
   * Setup the layout.
   */
  private void setupLayout() {
    dataIcon.setGraphic(GlyphReader.instance().getGlyph('\uE69A'));

    // When the selection string is empty, both info labels are hidden. Text is set only when
    // present, so a hidden label keeps any text from an earlier call.
    boolean infoIsPresent = !selectedDataItem.getSelectedDataString().isEmpty();

    selectedDataLabel.setVisible(infoIsPresent);
    dataSizeLabel.setVisible(infoIsPresent);

    if (infoIsPresent) {
      selectedDataLabel.setText(selectedDataItem.getSelectedDataString());
      dataSizeLabel.setText(selectedDataItem.getSizeString());
    }

    // Both helpers return a listener, which is pushed so removeListeners can detach it on the next
    // parent change or on dispose.
    listeners.push(CcmAttachmentUtils.setupProgressBar(selectedDataItem.getProperties(),
        sentProgressBar, downloadProgressBar, downloadStatusLabel));

    listeners.push(CcmAttachmentUtils
        .setupActionButtons(downloadButton, cancelButton, messageListController,
            selectedDataItem.getProperties(), null, false));
  }

  /**
   * Setup grid constraints.
   */
  private void setupConstraints() {
    ColumnConstraints columnConstraints = new ColumnConstraints();
    columnConstraints.setHalignment(HPos.LEFT);
    // The three constraints cover columns 0 to 2. Column 0 is left-aligned, column 1 is
    // left-aligned and always grows to absorb spare width, and column 2 is right-aligned.
    getColumnConstraints().add(columnConstraints);

    columnConstraints = new ColumnConstraints();
    columnConstraints.setHalignment(HPos.LEFT);
    columnConstraints.setHgrow(Priority.ALWAYS);
    getColumnConstraints().add(columnConstraints);

    columnConstraints = new ColumnConstraints();
    columnConstraints.setHalignment(HPos.RIGHT);
    getColumnConstraints().add(columnConstraints);
  }

  /**
   * Create the label.
   */
  private Label createLabel() {
    Label label = new Label();
    FXUtils.addStyles(label, "dataSelectionPackageLabel");
    // An unbounded max width, wrapped text and Hgrow ALWAYS let the label fill its span and wrap
    // long text instead of widening the grid. The 16-pixel right padding keeps wrapped text off
    // the edge.
    label.setMaxWidth(Double.POSITIVE_INFINITY);
    label.setWrapText(true);
    label.setPadding(new Insets(0, 16, 0, 0));
    setHgrow(label, Priority.ALWAYS);
    return label;
  }
}
