package com.privivio.sitaware.bm.position.internal.sidepanel.controller;

import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.uilibrary.input.fx.controller.ValueUpdateListener;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.TextField;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/**
 * SetPositionField includes a position text field and a button. A ValueUpdateListener can be added to listen for
 * changes in the selected value.
 */
public class SetPositionField extends HBox {
    @FXML
    private Label lb;
    @FXML
    private TextField tfPosition;
    @FXML
    private Button btnSetPosition;

    private GisPoint point;
    private ValueUpdateListener<GisPoint> valueUpdateListener;

    private static ResourceManager rm = new ResourceManager(
            SetPositionField.class);

    /**
     * Constructor.
     */
    public SetPositionField() {
        // The FXML load injects lb, tfPosition and btnSetPosition, so it must run before the
        // button is used here or anywhere else.
        FXUtils.loadFx(this, "SetPosition");
        btnSetPosition.setOnAction(event -> setPosition());
    }

    /**
     * Sets the label for the selected coordinate system and the listener notified when the position is set.
     *
     * @param coordinateSystemType - the coordinate system currently selected
     */
    public void setup(CoordinateSystemType coordinateSystemType, ValueUpdateListener<GisPoint> valueUpdateListener) {
        lb.setText(rm.format("Label.Own.Location",
                coordinateSystemType.getLocalizedName()));
        this.valueUpdateListener = valueUpdateListener;
    }

    /**
     * Only updateValues enables the button again, so a disabled field stays disabled until a new
     * position arrives.
     */
    public void disable() {
        clear();
        btnSetPosition.setDisable(true);
    }

    public boolean isInputEmpty() {
        // A null or empty text both count as empty.
        return this.tfPosition.getValue() == null || this.tfPosition.getValue().isEmpty();
    }

    public void updateValues(String coordinate, GisPoint point) {
        this.tfPosition.setValue(coordinate);
        this.btnSetPosition.setDisable(false);
        this.point = point;
    }

    public void clear() {
        this.tfPosition.clear();
        this.point = null;
    }

    @FXML
    public void setPosition() {
        // setup must run first so a listener is present. After clear, or before any updateValues,
        // the listener receives a null point.
        valueUpdateListener.valueUpdated(point);
    }
}
