package com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;

/**
 * Note: only to use for choice boxes with unique items for each choice box.
 * 
 * Pass choice box items to the constructor, then add choiceBoxFields to handle relationships.
 * 
 * Limited to MenuItems as they are used for RadioMenuItems in choice box popup.
 * 
 */

public class ChoiceBoxGroup<T> implements ChangeListener {

    private ObservableList<T> items = FXCollections.observableArrayList();
    private List<ChoiceBoxField<T>> choiceBoxFieldList = new ArrayList<>();

    public ChoiceBoxGroup(ObservableList<T> items) {

	this.items = items;
    }

    public void addChoiceBoxField(ChoiceBoxField<T> choiceBoxField) {

	choiceBoxFieldList.add(choiceBoxField);
	// Listening to the context menu as well as the value means a field is rechecked when its skin
	// installs the popup, not only when its selection changes.
	choiceBoxField.getValueProperty().addListener(this);
	choiceBoxField.getContextMenuProperty().addListener(this);
	// Every field, old and new, gets the same items list, so all menus offer the same choices.
	initChoices();
	updateSelection();
    }

    public void removeChoiceBoxField(ChoiceBoxField<T> choiceBoxField) {

	choiceBoxFieldList.remove(choiceBoxField);
	choiceBoxField.getValueProperty().removeListener(this);
	choiceBoxField.getContextMenuProperty().removeListener(this);
	ContextMenu removedMenu = choiceBoxField.getContextMenu();
	if (removedMenu != null) {
	    removedMenu.getItems().forEach(menuItem -> menuItem.setDisable(false));
	}
	updateSelection();
    }

    private boolean updating = false;

    /**
     * Re-entrancy guard: a change fired while a pass is running is ignored instead of starting a
     * nested pass.
     */
    private void updateSelection() {

	if (updating) {
	    return;
	}

	updating = true;

	manageChoices();

	updating = false;
    }

    private void initChoices() {

	choiceBoxFieldList.forEach(choiceBoxField -> choiceBoxField.setDataItems(items));
    }

    private void manageChoices() {

	Map<ChoiceBoxField, List<T>> selectionMap = prepareSelectionsMap();

	selectionMap.forEach((choiceBoxField, selections) -> {
	    ContextMenu cm = choiceBoxField.getContextMenu();
	    // A field whose skin has not yet created its popup has no context menu and is skipped.
	    if (cm != null) {

		// Matching is by menu item text, so an item is disabled only when its displayed text
		// equals another field's value. Every other item is re-enabled on each pass.
		ObservableList<MenuItem> menuItems = cm.getItems();

		// Disable items already selected in the other choice boxes
		menuItems.forEach(menuItem -> menuItem.setDisable(selectionMap.get(choiceBoxField).contains(menuItem.getText())));
	    }
	});
    }

    /**
     * Maps each field to the values of all other fields, nulls included. Fields A, B and C holding
     * x, y and nothing give A → [y, null], B → [x, null], C → [x, y]. With a single field it maps
     * to an empty list.
     */
    private Map<ChoiceBoxField, List<T>> prepareSelectionsMap() {

	Map<ChoiceBoxField, List<T>> mapSelections = new HashMap<>();
	choiceBoxFieldList.forEach(choiceBox -> mapSelections.put(choiceBox, new ArrayList<>()));

	choiceBoxFieldList.forEach(choiceBox -> choiceBoxFieldList.forEach(otherChoiceBox -> {

	    if (choiceBox != otherChoiceBox) {

		if (mapSelections.containsKey(choiceBox)) {

		    mapSelections.get(choiceBox).add(otherChoiceBox.getValue());
		} else {

		    List<T> list = new ArrayList<>();
		    list.add(otherChoiceBox.getValue());
		    mapSelections.put(choiceBox, list);
		}
	    }
	}));

	return mapSelections;
    }

    @Override
    public void changed(ObservableValue observable, Object oldValue, Object newValue) {

	updateSelection();
    }

    public void clear() {

	choiceBoxFieldList.clear();
    }
}
