package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.List;

import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.skin.ComboBoxListViewSkin;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.layout.VBox;

import org.controlsfx.glyphfont.Glyph;

/**
 * Cyclic control which allows switching between values represented by items in the underlying combo box.
 *
 * @param <T> the type of the current value
 */
public class ValuePicker<T> extends VBox {
    private static final String VALUE_PICKER_IMAGE_STYLE = "valuePickerImage";
    private static final String VALUE_PICKER_BUTTON_STYLE = "valuePickerButton";
    /**
     * Tracks whether the style class was added. The style class list accepts duplicates, so adding
     * it twice would need two removals.
     */
    private boolean isValidValue = true;

    @FXML
    private Label label;

    @FXML
    private Button upButton;

    @FXML
    private Button downButton;

    @FXML
    private ComboBox<T> valueHolder;

    @FXML
    private void initialize() {
        setUpButton();
        setDownButton();
        // Clicking the combo box scrolls its popup to the current selection.
        valueHolder.setOnMouseClicked(event -> goToSelectedIndex());
    }

    @FXML
    private void selectPrevious() {
        // Moving back from the first item wraps to the last one.
        if (isFirstItem()) {
            valueHolder.getSelectionModel().selectLast();
        } else {
            valueHolder.getSelectionModel().selectPrevious();
        }
    }

    @FXML
    private void selectNext() {
        // Moving forward from the last item wraps to the first one. With no items and no
        // selection, both sides are -1, so selectFirst is called.
        if (isLastItem()) {
            valueHolder.getSelectionModel().selectFirst();
        } else {
            valueHolder.getSelectionModel().selectNext();
        }
    }

    public ValuePicker() {
        FXUtils.loadFx(this, "valuePicker");
    }

    /**
     * Returns the label property.
     *
     * @return the label property
     */
    public StringProperty labelProperty() {
        return label.textProperty();
    }

    /**
     * Sets the label text.
     *
     * @param label the text for the label
     */
    public void setLabel(String label) {
        labelProperty().setValue(label);
    }

    /**
     * Returns the value of the label text.
     *
     * @return the label's text
     */
    public String getLabel() {
        return labelProperty().get();
    }

    /**
     * Sets the items to be represented in the value picker.
     *
     * @param items the items belonging to the value picker.
     */
    public void setItems(List<T> items) {
        // FXCollections.observableList wraps the given list. Direct changes to that list later do
        // not notify the combo box.
        valueHolder.setItems(FXCollections.observableList(items));
    }

    /**
     * Returns the currently selected value.
     *
     * @return the currently selected value.
     */
    public T getValue() {
        return valueHolder.getValue();
    }

    /**
     * Sets the current selected value.
     *
     * @param value the value to be selected
     */
    public void setValue(T value) {
        valueHolder.setValue(value);
    }

    /**
     * Marks value as invalid.
     */
    public void setInvalidValueStyle() {
        if (isValidValue) {
            valueHolder.getStyleClass().add("invalid-value");
            isValidValue = false;
        }
    }

    /**
     * Marks value as valid.
     */
    public void setValidValueStyle() {
        if (!isValidValue) {
            valueHolder.getStyleClass().remove("invalid-value");
            isValidValue = true;
        }
    }

    private void setUpButton() {
        Glyph upArrowGlyph = GlyphReader.instance().getGlyph('\ue67b');
        upArrowGlyph.getStyleClass().add(VALUE_PICKER_IMAGE_STYLE);
        upButton.setGraphic(upArrowGlyph);
        upButton.getStyleClass().add(VALUE_PICKER_BUTTON_STYLE);
    }

    private void setDownButton() {
        Glyph downArrowGlyph = GlyphReader.instance().getGlyph('\ue6e4');
        downArrowGlyph.getStyleClass().add(VALUE_PICKER_IMAGE_STYLE);
        downButton.setGraphic(downArrowGlyph);
        downButton.getStyleClass().add(VALUE_PICKER_BUTTON_STYLE);
    }

    /**
     * Adds a change listener of the value changed property.
     *
     * @param changeListener the change listener
     */
    public void addListener(ChangeListener changeListener) {
        valueHolder.valueProperty().addListener(changeListener);
    }

    /**
     * Checks if the current value is the first in list.
     *
     * @return true - if it's the first value.
     */
    private boolean isFirstItem() {
        return valueHolder.getSelectionModel().getSelectedIndex() == 0;
    }

    /**
     * Checks if the current value is the last in list.
     *
     * @return true - it's the last value.
     */
    private boolean isLastItem() {
        return valueHolder.getSelectionModel().getSelectedIndex() == getItemsCount() - 1;
    }

    private int getItemsCount() {
        return valueHolder.getItems().size();
    }

    // Scrolls the popup list of the combo box to the selected item
    public void goToSelectedIndex() {
        int index = valueHolder.getSelectionModel().getSelectedIndex();
        // Requires the skin to exist (the control has been shown) and to be a
        // ComboBoxListViewSkin, whose popup content is the ListView being scrolled.
        ComboBoxListViewSkin<?> skin = (ComboBoxListViewSkin<?>) valueHolder.getSkin();
        ((ListView) skin.getPopupContent()).scrollTo(index);
    }
}
