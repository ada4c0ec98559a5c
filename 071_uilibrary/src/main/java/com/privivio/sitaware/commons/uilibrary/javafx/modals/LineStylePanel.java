/*
 * Modal content for picking one of three line widths and a dashed flag. The constructor loads
 * line-style-dialog, puts a fresh checkbox into dashedBox, and fills the list with thin, normal
 * and thick items, preselecting the one that matches the given width. okAction passes the selected
 * item's width and the checkbox state to the callback. cancelAction sets both back to the
 * constructor's values. getLineForStyle draws the preview lines used here and by LineStyleDialog
 * and LineWidthListCell.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.uilibrary.R;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;

import java.util.List;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.shape.Line;

/**
 * Dialog for choosing line style
 */
public class LineStylePanel extends BorderPane implements ModalDialogContent {


    @FXML
    private HBox dashedBox;

    @FXML
    private CheckBox dashedCheckBox;

    @FXML
    private Label labelDashed;

    @FXML
    private ScrollListView<LineWidthListItem> lineWidthListView;

    private LineStyleSelectedCallback lineStyleSelectedCallback;

    private RangeRingsGisModelObject.LineWidth lineWidth;

    private boolean isDashed;

    /**
     * Row height for each list cell and for the dashed row. The list's preferred height is derived
     * from it.
     */
    public static final int CELL_HEIGHT = 56;

    /**
     * Widths reported to the callback for thin, normal and thick. The preview lines are drawn with
     * the LineWidth enum widths instead.
     */
    public static final int THIN_WIDTH = 4;

    public static final int NORMAL_WIDTH = 7;

    public static final int THICK_WIDTH = 10;

    public LineStylePanel(LineStyleSelectedCallback lineStyleSelectedCallback, RangeRingsGisModelObject.LineWidth lineWidth, boolean isDashed) {
        this.lineStyleSelectedCallback = lineStyleSelectedCallback;
        this.lineWidth = lineWidth;

        this.isDashed = isDashed;
        FXUtils.loadFx(this, "line-style-dialog");
        // A new checkbox replaces the field's value, is preset to the initial dashed state and is
        // inserted as the first child of dashedBox, ahead of its FXML children.
        dashedCheckBox = new CheckBox();
        dashedCheckBox.setSelected(isDashed);

        // runLater defers this until after the constructor returns, and it then runs on the FX
        // application thread.
        Platform.runLater(() -> {
            dashedBox.setPrefHeight(CELL_HEIGHT);
        });

        dashedBox.getChildren().add(0, dashedCheckBox);
        dashedBox.setStyle("-fx-border-width: 0 0 3 0; -fx-border-color: swfl-grey80");

        dashedCheckBox.setStyle("-fx-padding: 16 0 0 16;");

        labelDashed.setText(R.R.getString("Label.LineStyle.Dashed"));
        FXUtils.addStyles(labelDashed, "simpleListItem-Label");

        labelDashed.setStyle("-fx-padding: 18 0 0 18;");
        FXUtils.addCSS(LineStylePanel.class.getClassLoader(), this, "modal");

        // The label's preview always shows a dashed medium line, whatever the current state.
        labelDashed.setGraphic(getLineForStyle(RangeRingsGisModelObject.LineWidth.MEDIUM.getWidth(), true));
        setupLineStyleList(lineWidth);
    }

    private void setupLineStyleList(RangeRingsGisModelObject.LineWidth lineWidth) {
        lineWidthListView.setCellFactory(listView -> new LineWidthListCell());

        lineWidthListView.setStyle("-fx-background-color: transparent");
        lineWidthListView.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);

        ObservableList<LineWidthListItem> lineWidthListItems = FXCollections.observableArrayList();

        // Each item's last argument marks it selected when it equals the initial lineWidth, so
        // exactly one item is marked when lineWidth is THIN, MEDIUM or THICK.
        lineWidthListItems.add(new LineWidthListItem(R.R.getString("Label.LineThin"), THIN_WIDTH, getLineForStyle(RangeRingsGisModelObject.LineWidth.THIN.getWidth(), false), RangeRingsGisModelObject.LineWidth.THIN.equals(lineWidth)));
        lineWidthListItems.add(new LineWidthListItem(R.R.getString("Label.LineNormal"), NORMAL_WIDTH, getLineForStyle(RangeRingsGisModelObject.LineWidth.MEDIUM.getWidth(), false), RangeRingsGisModelObject.LineWidth.MEDIUM.equals(lineWidth)));
        lineWidthListItems.add(new LineWidthListItem(R.R.getString("Label.SelectThick"), THICK_WIDTH, getLineForStyle(RangeRingsGisModelObject.LineWidth.THICK.getWidth(), false), RangeRingsGisModelObject.LineWidth.THICK.equals(lineWidth)));

        lineWidthListView.setItems(lineWidthListItems);
        // get() throws NoSuchElementException if no item was marked, for example when lineWidth is
        // null.
        lineWidthListView.getSelectionModel().select(lineWidthListItems.stream()
                .filter(LineWidthListItem::isSelected)
                .findFirst()
                .get());

        Platform.runLater(() -> {
            // With three items this is 56 * 3 + 2 = 170 pixels.
            lineWidthListView.setPrefHeight(CELL_HEIGHT * lineWidthListItems.size() + 2);
            lineWidthListView.setPrefWidth(360);
        });

    }

    @Override
    public void okAction() {
        // For a thick selection this calls lineStyleSelected(10, checked). It needs an item to be
        // selected, because getSelectedItem() returns null otherwise.
        lineStyleSelectedCallback.lineStyleSelected(lineWidthListView.getSelectionModel().getSelectedItem().getWidth(), dashedCheckBox.isSelected());
    }

    @Override
    public void cancelAction() {
        // Restores the constructor's state by selecting the item whose width equals
        // lineWidth.getWidth(). get() throws if no item's width matches.
        dashedCheckBox.setSelected(isDashed);
        lineWidthListView.getSelectionModel().select(lineWidthListView.getItems().stream()
                .filter(i -> i.getWidth() == lineWidth.getWidth())
                .findFirst()
                .get());
    }

    @Override
    public List<ActionEvent> getActions() {
        return null;
    }

    @Override
    public Node getPresentation() {
        return this;
    }

    /**
     * Draws a 50-pixel horizontal line from x 10 to x 60. When dashed, the pattern of 7 on and 14
     * off repeats every 21 pixels, which gives three dashes at 0–7, 21–28 and 42–49 along the
     * line.
     */
    public static Line getLineForStyle(int lineWidth, boolean isDashed) {
        Line line = new Line(10, 0, 60, 0);

        if (isDashed) {
            line.getStrokeDashArray().addAll(7D, 14D);
        }

        line.setStrokeWidth(lineWidth);

        line.setStyle("-fx-stroke: swfl-grey40");
        return line;
    }

    /**
     * Receives the chosen width and dashed flag from okAction.
     */
    public interface LineStyleSelectedCallback {
        void lineStyleSelected(int lineWidth, boolean isDashed);
    }
}
