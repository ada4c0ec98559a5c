/*
 * A VBox that loads its layout from the "choiceBoxField" resource through FXUtils.loadFx and
 * forwards value, item, selection, context menu, converter and sizing calls to the injected
 * ChoiceBoxValue. The label text is kept in a local property and also written to the
 * ChoiceBoxValue's label. Every method except setStringConverter dereferences choiceBoxValue
 * without a null check, so these calls need the field filled by loading.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.geometry.Insets;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.SingleSelectionModel;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

public class ChoiceBoxField<T> extends VBox {

    @FXML
    private ChoiceBoxValue<T> choiceBoxValue;
    /**
     * Holds the string last passed to setText, starting empty; getText reads it here and not from
     * the label, so setName alone changes the label without changing getText.
     */
    private StringProperty text = new SimpleStringProperty("");

    public ChoiceBoxField() {

	FXUtils.loadFx(this, "choiceBoxField");
    }

    public ContextMenu getContextMenu() {

	return choiceBoxValue.getContextMenu();
    }

    @SuppressWarnings("rawtypes")
    public SingleSelectionModel getSelectionModel() {

	return choiceBoxValue.getSelectionModel();
    }

    public ObjectProperty<ContextMenu> getContextMenuProperty() {

	return choiceBoxValue.contextMenuProperty();
    }

    /**
     * The property belongs to the selection model present at the time of the call; a model set on
     * the choice box later has its own property.
     */
    public ReadOnlyObjectProperty<T> getSelectedItemProperty() {

	return choiceBoxValue.getSelectionModel().selectedItemProperty();
    }

    public T getValue() {

	return choiceBoxValue.getValue();
    }

    public void setValue(T value) {

	choiceBoxValue.setValue(value);
    }

    public ObjectProperty<T> getValueProperty() {

	return choiceBoxValue.valueProperty();
    }

    public void setItems(ObservableList<T> items) {

	// Replaces the list on the choice box rather than adding to it, the same path ChoiceBoxGroup
	// uses through setDataItems.
	setDataItems(items);
    }

    public ObservableList<T> getItems() {

	return choiceBoxValue.getItems();
    }

    /**
     * Sets the name of this ChoiceBoxValue
     * 
     * @param name String
     */
    public void setName(String name) {

	choiceBoxValue.getLabel().setText(name);
    }

    /**
     * Sets whether the label is shown
     * 
     * @param showLabel boolean
     */
    public void setLabelShown(boolean showLabel) {

	// Both the managed and visible flags change, so a hidden label is neither drawn nor takes
	// layout space.
	choiceBoxValue.getLabel().setManaged(showLabel);
	// Setting both flags means a hidden label is not drawn and takes no layout space.
	choiceBoxValue.getLabel().setVisible(showLabel);
    }

    public void setDefaultValue(T defValue) {

	choiceBoxValue.getSelectionModel().select(defValue);
    }

    public void setDataItems(ObservableList<T> items) {

	choiceBoxValue.setItems(items);
    }

    public void setText(String text) {

	this.text.setValue(text);
	// Stores the text first, then writes it to the label.
	setName(text);
    }

    public String getText() {

	return text.getValue();
    }

    public void setFieldPrefWidth(double value) {

	// Sizes only the inner choice box, while setFieldPadding pads the whole VBox.
	choiceBoxValue.setPrefWidth(value);
    }

    public void setFieldPadding(Insets value) {

	setPadding(value);
    }

    public void setStringConverter(StringConverter<T> stringConverter) {

	if (choiceBoxValue != null) {
	    choiceBoxValue.setConverter(stringConverter);
	}
    }
}
