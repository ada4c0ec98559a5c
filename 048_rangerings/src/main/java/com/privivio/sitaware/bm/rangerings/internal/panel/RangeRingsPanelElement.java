/*
 * Builds and runs one editable row for a single range ring: its name, radius, color, line width
 * and style, and a delete button. The inner builder writes the ring's model properties, callbacks
 * and initial style straight into a fresh instance, and then loads the layout. initialize() reads
 * those fields, so every builder setter must run before build(). Each edit is checked and then
 * written back through the model properties or the callbacks. Radius checks span every row in the
 * shared rangeRingsSet: a value must be non-zero and at most 50000 m, and must not match another
 * row's radius after truncation to whole meters.
 */
package com.privivio.sitaware.bm.rangerings.internal.panel;

import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject.LineStyle;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject.LineWidth;
import com.privivio.sitaware.commons.uilibrary.button.ColorPickerButton;
import com.privivio.sitaware.commons.uilibrary.javafx.ActionEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.LabeledTextField;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.LineStyleDialog;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.property.Property;
import javafx.collections.ObservableSet;
import javafx.fxml.FXML;
import javafx.geometry.HPos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

import org.controlsfx.glyphfont.Glyph;

/**
 * Panel element of Range Rings tab.
 */
public class RangeRingsPanelElement extends VBox {

    /**
     * Injected from the FXML layout, so these four fields are null until build() loads it.
     */
    @FXML
    private LabeledTextField nameField;

    @FXML
    private DistanceField radiusField;

    @FXML
    private GridPane rangeRings;

    @FXML
    private Label ringRadiusLabel;

    private Button btnDelete = new Button();

    /**
     * AWT color of the ring. The builder must set it before build(), because initColorPicker reads
     * its components. A single-color pick replaces it.
     */
    private Color color;
    
    private ColorPickerButton cpButton;

    private ActionEvent<String> onNameChanged;

    private ActionEvent<Double> onRadiusChanged; 
    
    private ActionEvent<Double> onFanChanged;

    private ActionEvent<Color> onColorChanged;
    
    private ActionEvent<RangeRingsGisModelObject.LineWidth> onLineWidthChanged;

    private ActionEvent<RangeRingsGisModelObject.LineStyle> onLineStyleChanged;

    private ActionEvent<Void> onRangeRingDelete;

    /**
     * Fired right after onRangeRingDelete on every delete click.
     */
    private ActionEvent<Void> onModalDelete;

    private LineWidth lineWidth;

    private LineStyle lineStyle;

    /**
     * Reference to range ring model object name.
     */
    private Property<String> rrNameProperty;

    /**
     * Reference to range ring model object radius.
     */
    private Property<Number> cachedRadiusProperty;

    /**
     * Set shared by every row of the same ring container. Rows use it to count rings, to find
     * duplicates and to disable the last delete button. Each item's panel element is cast to this
     * class.
     */
    private ObservableSet<RangeRingsModalItem> rangeRingsSet;

    /**
     * Set by the containing panel; checkForMaxRadius shows or hides the hint and enables or
     * disables the add button.
     */
    private Button addButton;
    private Label lbHint;

    private static final ResourceManager rm = new ResourceManager(RangeRingsPanelElement.class);
    private UnitSystemType unitSystemType;

    /**
     * The buttons are added to the grid first, then the fields are filled from the model
     * properties, then the group style class is applied.
     */
    @FXML
    public void initialize() {
        initButtons();
        populateFields();
        FXUtils.addStyles(this, "range-rings-group");
    }

    private void initButtons() {
        initColorPicker();
        initStyleButton();
        initDeleteButton();
    }

    private void initColorPicker() {
        
        // AWT color components are integers from 0 to 255, which is the range Color.rgb takes. The
        // picker always starts fully opaque.
        cpButton = new ColorPickerButton(javafx.scene.paint.Color.rgb(color.getRed(), color.getGreen(), color.getBlue(), 1.0), selectedColor -> {

            // The picker reports a list. A change is applied only when exactly one color is
            // chosen; any other count is ignored.
            if(selectedColor.size() != 1) {
                return;
            }

            final javafx.scene.paint.Color c = selectedColor.get(0);
            // The JavaFX channels are doubles from 0.0 to 1.0, and the float AWT constructor takes
            // the same range. Opacity is dropped.
            color = new Color((float) c.getRed(), (float) c.getGreen(), (float) c.getBlue());
            cpButton.updateButtonColor(c);
            onColorChanged.performAction(cpButton.getColor());
        }, RangeRingsPanelElement.rm.getString("Label.Color"));      
        
        // Row 3 of the grid holds the controls: color in column 0, line style in column 2, delete
        // in column 3.
        rangeRings.add(cpButton, 0, 3);
    }

    private void initStyleButton() {

        // The dialog starts dashed only when lineStyle is DASHED. Any other value, including null,
        // shows a solid line.
        LineStyleDialog lineStyleDialog = new LineStyleDialog(RangeRingsPanelElement.rm.getString("Label.LineStyle"), lineWidth, RangeRingsGisModelObject.LineStyle.DASHED.equals(lineStyle),
                lineStyle -> {
                    // The dialog's first entry carries the width as its key and the dashed flag as
                    // its value. Both are converted back to model enums, and then the width event
                    // and the style event fire, in that order.
                    this.lineWidth = RangeRingsGisModelObject.LineWidth.getLineWidthFromNumber(lineStyle.get(0).getKey());
                    this.lineStyle = RangeRingsGisModelObject.LineStyle.getLineStyleFromBoolean(lineStyle.get(0).getValue());
                    onLineWidthChanged.performAction(lineWidth);
                    onLineStyleChanged.performAction(this.lineStyle);
                });

        rangeRings.add(lineStyleDialog, 2, 3);
    }

    private void initDeleteButton() {

        // After both delete callbacks run, the remaining rows are checked again. The last
        // remaining row loses its delete button, and a row whose duplicate partner was removed
        // gets its radius committed by checkForUniqueRadius.
        btnDelete.setOnMouseClicked(event -> {
            onRangeRingDelete.performAction(null);
            onModalDelete.performAction(null);
            configDisablingDeleteButton();
            checkForUniqueRadius();
        });

        // A ring that is alone in its set cannot be deleted.
        if(rangeRingsSet.size() == 1) {
            btnDelete.setDisable(true);
        }

        Glyph garbageBin = GlyphReader.instance().getGlyph('\uE6D2');
        garbageBin.setStyle("-fx-text-fill: swfl-grey40; -fx-font-size: 20px; -fx-min-width: 30px; -fx-max-width:80px;");

        FXUtils.addStyles(btnDelete, "delete-image");
        FXUtils.addStyles(btnDelete, "input-group");
        GridPane.setHalignment(btnDelete, HPos.RIGHT);
        btnDelete.setGraphic(garbageBin);
        rangeRings.add(btnDelete, 3, 3);
    }

    /**
     * Runs only when exactly one row is left, and then disables that row's delete button. It
     * reaches the other instance's private button directly, which the shared class allows.
     */
    private void configDisablingDeleteButton() {
        if(rangeRingsSet.size() == 1) {
            for (RangeRingsModalItem rrItem : rangeRingsSet) {
                ((RangeRingsPanelElement) rrItem.getPanelElement()).btnDelete.setDisable(true);
            }
        }
    }

    void setAddButton(Button addButton) {
        this.addButton = addButton;
    }

    void setHintLabel(Label lbHint) {
        this.lbHint = lbHint;
    }

    private void populateFields() {
 
        nameField.setValue(this.rrNameProperty.getValue());
        // The name is committed only when the field stops being active and its text differs from
        // the model name. Typing alone fires no event.
        nameField.activeProperty().addListener((observable, oldValue, isFocused) -> {
            String ringName = nameField.getValue();
            if (!isFocused && !nameField.getValue().equals(rrNameProperty.getValue())) {

                rrNameProperty.setValue(ringName);
                onNameChanged.performAction(ringName);
            }
        });

        // The radius is shown without a fractional part, and the field does not accept an empty
        // value.
        radiusField.setDistanceWithoutFraction(cachedRadiusProperty.getValue().doubleValue());
        radiusField.setNullable(false);
        // The checks run in order: empty or zero, then the max-radius state of all rows, then the
        // 50000 m limit, then uniqueness. Only a value that passes all of them is written to the
        // model and reported. For example, entering 60000 m shows the limit error and leaves the
        // model's old radius in place.
        radiusField.valueProperty().addListener((observable, oldValue, newValue) -> {

            if(newValue == null || newValue.doubleValue() == 0) {
                invalidateRadiusField("Error.Label.Empty");
                return;
            }

            checkForMaxRadius();

            // The limit is compared in meters, whatever the display unit: 50000.0 passes and
            // 50000.1 fails.
            if(radiusField.getRadiusInMeters() > 50000.0) {
                invalidateRadiusField("Error.Label.Limit.Reached");
                return;
            }

            if(!checkForUniqueRadius()) {
                return;
            }

            Double radius = radiusField.getRadiusInMeters();
            cachedRadiusProperty.setValue(radius);
            onRadiusChanged.performAction(radius);
            radiusField.setValidValueStyle();
            radiusField.setValid(true);
        });
    }

    private void invalidateRadiusField(String errorResource) {
        radiusField.setValid(false);
        radiusField.setValidationMessage(RangeRingsPanelElement.rm.getString(errorResource));
        radiusField.setInvalidValueStyle();
    }

    /**
     * If any row is over the limit, the hint is shown and the add button is disabled. Otherwise
     * both are reset, but only while there are fewer than 20 rows; at 20 or more, neither is
     * changed.
     */
    private void checkForMaxRadius() {
        if(hasMaxRadiusRing()) {
            lbHint.setVisible(true);
            addButton.setDisable(true);
        } else if(canAddMoreRangeRings()) {
            if(lbHint != null) {
                lbHint.setVisible(false);
            }

            if(addButton != null) {
                addButton.setDisable(false);
            }
        }
    }

    private boolean canAddMoreRangeRings() {
        return rangeRingsSet.size() < 20;
    }

    /**
     * The scan skips rows with no value and stops at the first row over 50000 m. As a side effect,
     * every in-range, non-duplicate row it passes before stopping is marked valid.
     */
    private boolean hasMaxRadiusRing() {
        for (RangeRingsModalItem rrItem : rangeRingsSet) {
            DistanceField radiusField = ((RangeRingsPanelElement) rrItem.getPanelElement()).getRadiusField();
            if (radiusField.getValue() == null) {
                continue;
            }
            if(50000.0 < radiusField.getRadiusInMeters()) {
                return true;
            }  else if(!radiusField.isDuplicate()){
                radiusField.setValid(true);
                radiusField.setValidValueStyle();
            }
        }

        // This row's own field is checked as well, whether or not the scan reached it.
        return (this.radiusField.getRadiusInMeters() > 50000.0);
    }

    /**
     * Groups rows by radius truncated to whole meters and flags every row in a group of two or
     * more. For example, 1000.4 m and 1000.9 m both become 1000 and are flagged as duplicates.
     * Returns false when any collision is found.
     */
    private boolean checkForUniqueRadius() {

        boolean result = true;

        Map<Integer, List<RangeRingsPanelElement>> cacheMap = new HashMap<>();
        List<RangeRingsPanelElement> wereDuplicates = new ArrayList<>();

        for (RangeRingsModalItem rrItem : rangeRingsSet) {
            RangeRingsPanelElement rrpe = (RangeRingsPanelElement) rrItem.getPanelElement();
            DistanceField radiusField = rrpe.getRadiusField();

            // Rows whose field reports an error take no part, so they neither cause nor receive
            // duplicate flags.
            if(!radiusField.hasNoError()) {
                continue;
            }

            Integer radius = radiusField.getRadiusInMeters().intValue();

            if(cacheMap.get(radius) == null) {

                //radius is not duplicated yet
                List<RangeRingsPanelElement> rrpeList = new ArrayList<>();
                rrpeList.add(rrpe);
                cacheMap.put(radius, rrpeList);
                // The first row seen with a given radius loses its duplicate flag. If it was
                // flagged before this pass and is not the calling row, it is remembered for a
                // commit. A later row with the same radius flags it again.
                if (radiusField.isDuplicate() && rrpe != this) {
                    wereDuplicates.add(rrpe);
                }
                radiusField.setDuplicate(false);
            }  else {
                List<RangeRingsPanelElement> rrpeList = cacheMap.get(radius);
                rrpeList.add(rrpe);

                // The whole group is flagged, including the first row, which had been cleared when
                // it was seen.
                for (RangeRingsPanelElement element : rrpeList) {
                    element.getRadiusField().setDuplicate(true);
                    element.getRadiusField().setValidationMessage(RangeRingsPanelElement.rm.getString("Error.Label.Duplicate"));
                }

                result = false;
            }
        }

        // A ring that was a duplicate and no longer is gets its displayed radius committed.
        for (RangeRingsPanelElement rrpe : wereDuplicates) {
            // Rows flagged again later in the scan are skipped, so only rows that are now unique
            // get committed.
            if (!rrpe.getRadiusField().isDuplicate()) {
                rrpe.commitRadiusIfChanged();
            }
        }

        return result;
    }

    /**
     * The model is written and onRadiusChanged fires only when the shown radius differs from the
     * cached one, so checking an unchanged row again fires no event.
     */
    private void commitRadiusIfChanged() {
        Double radius = radiusField.getRadiusInMeters();
        Number cached = cachedRadiusProperty.getValue();
        if (cached == null || cached.doubleValue() != radius) {
            cachedRadiusProperty.setValue(radius);
            onRadiusChanged.performAction(radius);
        }
    }

    /**
     * Updates distance field with new user distance format.
     */
    void updateDistanceFieldFormat() {
        // Redraws the current radius in the user's chosen distance format.
        radiusField.updateValue();
    }

    public Color getColor() {
        return color;
    }

    Button getBtnDelete() {
        return btnDelete;
    }

    DistanceField getRadiusField() {
        return radiusField;
    }

    Label getRadiusLabelField() {
        return ringRadiusLabel;
    }

    RangeRingsGisModelObject.LineWidth getLineWidth() {
        return lineWidth;
    }

    RangeRingsGisModelObject.LineStyle getLineStyle() {
        return lineStyle;
    }

    /**
     * Creates a blank instance and returns a builder bound to it. Every builder setter writes into
     * that same instance.
     */
    static RangeRingsPanelElementBuilder newItem() {
        return new RangeRingsPanelElement().new RangeRingsPanelElementBuilder();
    }

    public class RangeRingsPanelElementBuilder {

        private RangeRingsPanelElementBuilder() {
        }

        /**
         * Call this after all setters. It loads the layout into the instance, which fills the FXML
         * fields, and returns the same object.
         */
        public RangeRingsPanelElement build() {
            FXUtils.loadFx(RangeRingsPanelElement.this, "RangeRingPanelElement");
            return RangeRingsPanelElement.this;
        }

        public RangeRingsPanelElementBuilder setColor(Color color) {
            RangeRingsPanelElement.this.color = color;
            return this;
        }

        RangeRingsPanelElementBuilder setOnNameChanged(ActionEvent<String> onNameChanged) {
            RangeRingsPanelElement.this.onNameChanged = onNameChanged;
            return this;
        }

        RangeRingsPanelElementBuilder setOnRadiusChanged(ActionEvent<Double> onRadiusChanged) {
            RangeRingsPanelElement.this.onRadiusChanged = onRadiusChanged;
            return this;
        }
        
        RangeRingsPanelElementBuilder setOnFanChanged(ActionEvent<Double> onFanChanged) {
            RangeRingsPanelElement.this.onFanChanged = onFanChanged;
            return this;
        }

        RangeRingsPanelElementBuilder setOnColorChanged(ActionEvent<Color> onColorChanged) {
            RangeRingsPanelElement.this.onColorChanged = onColorChanged;
            return this;
        }
        
        RangeRingsPanelElementBuilder setOnLineWidthChanged(ActionEvent<LineWidth> onLineWidthChanged) {
            RangeRingsPanelElement.this.onLineWidthChanged = onLineWidthChanged;
            return this;
        }

        RangeRingsPanelElementBuilder setOnLineStyleChanged(ActionEvent<LineStyle> onLineStyleChanged) {
            RangeRingsPanelElement.this.onLineStyleChanged = onLineStyleChanged;
            return this;
        }

        RangeRingsPanelElementBuilder setOnRangeRingDelete(ActionEvent<Void> onRangeRingDelete) {
            RangeRingsPanelElement.this.onRangeRingDelete = onRangeRingDelete;
            return this;
        }

        RangeRingsPanelElementBuilder setOnModalDelete(ActionEvent<Void> onModalDelete) {
            RangeRingsPanelElement.this.onModalDelete = onModalDelete;
            return this;
        }
        
        RangeRingsPanelElementBuilder setLineWidth(LineWidth lineWidth) {
            RangeRingsPanelElement.this.lineWidth = lineWidth;
            return this;
        }
        
        RangeRingsPanelElementBuilder setLineStyle(LineStyle lineStyle) {
            RangeRingsPanelElement.this.lineStyle = lineStyle;
            return this;
        }

        RangeRingsPanelElementBuilder setRrNameProperty(Property<String> rrNameProperty) {
            RangeRingsPanelElement.this.rrNameProperty = rrNameProperty;
            return this;
        }

        RangeRingsPanelElementBuilder setRrRadiusProperty(Property<Number> rrRadiusProperty) {
            RangeRingsPanelElement.this.cachedRadiusProperty = rrRadiusProperty;
            return this;
        }

        RangeRingsPanelElementBuilder setRangeRingsSet(ObservableSet<RangeRingsModalItem> rangeRingsSet) {
            RangeRingsPanelElement.this.rangeRingsSet = rangeRingsSet;
            return this;
        }

        RangeRingsPanelElementBuilder setUnitSystemType(UnitSystemType unitSystemType) {
            RangeRingsPanelElement.this.unitSystemType = unitSystemType;
            return this;
        }
    }
}
