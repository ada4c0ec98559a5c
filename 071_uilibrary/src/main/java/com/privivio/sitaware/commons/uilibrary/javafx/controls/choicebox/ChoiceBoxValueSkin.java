/*
 * Draws the control as a label with an arrow button and keeps a ContextMenu of RadioMenuItems in
 * step with the control's items, converter and selection model. Property listeners registered in
 * the constructor go through handleControlPropertyChanged to the update methods. Changes inside
 * the item list come through a weak list listener. When showing becomes true the popup opens left
 * of the last mouse press and is centred vertically on it. The popup is installed as the control's
 * context menu, which ChoiceBoxGroup reads to disable items.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox;

import com.sun.javafx.scene.control.ContextMenuContent;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.beans.InvalidationListener;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.WeakListChangeListener;
import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.SelectionModel;
import javafx.scene.control.Separator;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.SkinBase;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Text;
import javafx.util.StringConverter;

public class ChoiceBoxValueSkin extends SkinBase<ChoiceBoxValue> {

    /**
     * These are the keys handleControlPropertyChanged switches on.
     */
    private static final String SELECTION_CHANGED = "SELECTION_CHANGED";
    private static final String SELECTION_MODEL = "SELECTION_MODEL";
    private static final String CONVERTER = "CONVERTER";
    private static final String SHOWING = "SHOWING";
    private static final String ITEMS = "ITEMS";

    private final ChoiceBoxValueBehavior behavior;
    /**
     * All radio items share this group, so checking one unchecks the rest.
     */
    private final ToggleGroup toggleGroup = new ToggleGroup();

    /**
     * This is the item list currently listened to; updateChoiceBoxItems swaps it and moves the
     * listener.
     */
    private ObservableList<String> choiceBoxItems;

    private SelectionModel selectionModel;
    private StackPane openButton;

    private ContextMenu popup;
    private Label label;

    private final ListChangeListener choiceBoxItemsListener = new ListChangeListener() {
	@Override
	public void onChanged(ListChangeListener.Change c) {
	    while (c.next()) {
		// A removal or reordering rebuilds the whole popup, because indices shift. A pure addition
		// inserts only the new items at their own indices, so adding "c" at index 2 of [a, b] adds
		// one item at position 2. setAll reports removals and therefore rebuilds.
		if (c.getRemovedSize() > 0 || c.wasPermutated()) {
		    toggleGroup.getToggles().clear();
		    popup.getItems().clear();
		    int i = 0;
		    for (Object obj : c.getList()) {
			addPopupItem(obj, i);
			++i;
		    }
		} else {
		    for (int i = c.getFrom(); i < c.getTo(); ++i) {
			Object obj = c.getList().get(i);
			addPopupItem(obj, i);
		    }
		}
	    }
	    updateSelection();
	    getSkinnable().requestLayout();
	}
    };

    /**
     * The strong listener is held in a field so it lives as long as the skin, while the weak
     * wrapper keeps the item list from holding the skin alive.
     */
    private final WeakListChangeListener weakChoiceBoxItemsListener = new WeakListChangeListener(choiceBoxItemsListener);
    private InvalidationListener selectionChangeListener = observable -> updateSelection();

    public ChoiceBoxValueSkin(ChoiceBoxValue control) {
	super(control);
	behavior = new ChoiceBoxValueBehavior(control);

	// initialize creates the popup and label, which every handler below uses, so it must run
	// before the listeners are registered and before the popup is set as the context menu.
	initialize();
	control.requestLayout();
	// This listens to the selection model present at construction; a later model gets only the
	// index listener moved by updateSelectionModel.
	registerChangeListener(control.getSelectionModel().selectedItemProperty(), o -> handleControlPropertyChanged(SELECTION_CHANGED));
	registerChangeListener(control.selectionModelProperty(), o -> handleControlPropertyChanged(SELECTION_MODEL));
	registerChangeListener(control.converterProperty(), o -> handleControlPropertyChanged(CONVERTER));
	registerChangeListener(control.showingProperty(), o -> handleControlPropertyChanged(SHOWING));
	registerChangeListener(control.itemsProperty(), o -> handleControlPropertyChanged(ITEMS));

	control.setContextMenu(popup);
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
	// Add choicebox items to ObservableList
	updateChoiceBoxItems();

	// Create label showing the selected value
	label = new Label();
	label.setMnemonicParsing(false);

	// Create button that opens popup
	openButton = new StackPane();
	FXUtils.clearStyles(openButton);
	FXUtils.addStyles(openButton, "open-button");

	final StackPane region = new StackPane();
	FXUtils.clearStyles(region);
	FXUtils.addStyles(region, "arrow");

	openButton.getChildren().clear();
	openButton.getChildren().addAll(region);

	// Create popup
	popup = new ContextMenu();

	// closing the popup properly
	popup.setOnAutoHide(e -> getSkinnable().hide());
	// Losing focus closes the popup.
	registerChangeListener(getSkinnable().focusedProperty(), observable -> {
	    if (!getSkinnable().isFocused()) {
		getSkinnable().hide();
	    }
	});

	popup.setId("choice-box-popup-menu");

	// The button is added after the label, so it is drawn over the label's right end.
	getChildren().setAll(label, openButton);

	// Add choicebox items to popupmenu
	updatePopupItems();

	// Create selection model and add listener
	updateSelectionModel();
	updateSelection();

	// Initialize label
	if (selectionModel != null && selectionModel.getSelectedIndex() == -1) {
	    label.setText("");
	}
    }

    /**
     * Moves the index listener from the old model to the new one, so only the current model drives
     * updateSelection.
     */
    private void updateSelectionModel() {
	if (selectionModel != null) {
	    selectionModel.selectedIndexProperty().removeListener(selectionChangeListener);
	}

	selectionModel = getSkinnable().getSelectionModel();
	if (selectionModel != null) {
	    selectionModel.selectedIndexProperty().addListener(selectionChangeListener);
	}
    }

    @Override
    public void dispose() {
	behavior.dispose();
	super.dispose();
    }

    private void handleControlPropertyChanged(String p) {
	switch (p) {
	case SELECTION_CHANGED:
	    onSelectionChangedProperty();
	    break;
	case SELECTION_MODEL:
	    updateSelectionModel();
	    break;
	case CONVERTER:
	    // The converter decides the display strings, so the popup is rebuilt and the label and
	    // check mark are refreshed.
	    updateChoiceBoxItems();
	    updatePopupItems();
	    updateSelection();
	    onSelectionChangedProperty();
	    break;
	case SHOWING:
	    onShowingProperty();
	    break;
	case ITEMS:
	    onItemsProperty();
	    break;
	}
    }

    /**
     * A new item list needs the listener moved, the popup rebuilt and the selection model fetched
     * again before the label is refreshed.
     */
    private void onItemsProperty() {
	// Property items added
	updateChoiceBoxItems();
	updatePopupItems();
	updateSelectionModel();
	updateSelection();

	if (selectionModel != null && selectionModel.getSelectedIndex() == -1) {
	    label.setText("");
	}
    }

    private void onSelectionChangedProperty() {
	if (getSkinnable().getSelectionModel() != null) {
	    int index = getSkinnable().getSelectionModel().getSelectedIndex();
	    // The selected index is used directly as an index into the popup items.
	    if (index != -1) {
		MenuItem item = popup.getItems().get(index);
		if (item instanceof RadioMenuItem) {
		    ((RadioMenuItem) item).setSelected(true);
		}
	    }
	}
    }

    @SuppressWarnings("rawtypes")
    private void onShowingProperty() {
	if (getSkinnable().isShowing()) {

	    SelectionModel sm = getSkinnable().getSelectionModel();
	    if (sm == null) {
		return;
	    }

	    // The check mark is set before the popup is sized and shown.
	    prepareSelectedItem();

	    getSkinnable().autosize();

	    prepareAndShowMenu();

	} else {
	    popup.hide();
	}
    }

    @SuppressWarnings("rawtypes")
    private void prepareSelectedItem() {
	SelectionModel sm = getSkinnable().getSelectionModel();

	final long currentSelectedIndex = sm.getSelectedIndex();
	final int itemInControlCount = choiceBoxItems.size();

	// The index is counted against the control's items, so -1 or an index past the end marks
	// nothing.
	final boolean hasSelection = currentSelectedIndex >= 0 && currentSelectedIndex < itemInControlCount;

	// Mark selected item as selected
	if (hasSelection) {
	    MenuItem item = popup.getItems().get((int) currentSelectedIndex);
	    if (item != null && item instanceof RadioMenuItem) {
		((RadioMenuItem) item).setSelected(true);
	    }
	}
    }

    private void prepareAndShowMenu() {

	// Before the popup has a skin, which is the case before its first showing, or with no
	// selection, x and y stay 0, and show takes them as screen coordinates.
	double x = 0;
	double y = 0;
	long currentSelectedIndex = getSkinnable().getSelectionModel().getSelectedIndex();

	if (popup.getSkin() != null) {
	    ContextMenuContent cmContent = (ContextMenuContent) popup.getSkin().getNode();
	    if (cmContent != null && currentSelectedIndex != -1) {
		// Position the popup relative to the last mouse press on the control
		x = invokeMenuXOffset(cmContent);
		y = invokeMenuYOffset(cmContent);
	    }
	}
	popup.show(getSkinnable(), x, y);
    }

    private double invokeMenuXOffset(ContextMenuContent content) {
	ChoiceBoxValue control = getSkinnable();

	// A press at screen x 500 with a 120-wide menu gives 372, so the menu's right edge sits 8
	// pixels left of the pointer.
	return control.getPopupX() - content.getWidth() - 8;

    }

    private double invokeMenuYOffset(ContextMenuContent content) {
	ChoiceBoxValue control = getSkinnable();

	double popUpY = control.getPopupY();
	// A press at screen y 300 with a 200-high menu gives 200, centring the menu vertically on the
	// pointer.
	return popUpY - ((content.getHeight()) / 2);
    }

    private void addPopupItem(Object o, int i) {
	MenuItem o1;
	// A Separator item becomes a new SeparatorMenuItem, and a SeparatorMenuItem item is used as it
	// is. Any other object becomes a radio item.
	if (o instanceof Separator) {
	    o1 = new SeparatorMenuItem();
	} else if (o instanceof SeparatorMenuItem) {
	    o1 = (SeparatorMenuItem) o;
	} else {
	    o1 = getPreparedItem(o);
	}

	// Mnemonic parsing is off, so underscores in item text show as written.
	o1.setMnemonicParsing(false);
	popup.getItems().add(i, o1);
    }

    private RadioMenuItem getPreparedItem(Object o) {
	StringConverter c = getSkinnable().getConverter();
	// The text comes from the converter if one is set, else from toString, and a null item shows
	// as an empty string.
	final String displayString = (c == null) ? ((o == null) ? "" : o.toString()) : c.toString(o);
	RadioMenuItem item = new RadioMenuItem(displayString);
	item.setId("choice-box-menu-item");
	item.setToggleGroup(toggleGroup);
	item.setOnAction(e -> {
	    if (selectionModel == null) {
		return;
	    }

	    // indexOf finds the first equal item, so with duplicate items the first one is selected.
	    int index = ((ChoiceBoxValue<Object>) getSkinnable()).getItems().indexOf(o);
	    selectionModel.select(index);
	    item.setSelected(true);
	});
	return item;
    }

    private void updateChoiceBoxItems() {
	if (choiceBoxItems != null) {
	    choiceBoxItems.removeListener(weakChoiceBoxItemsListener);
	}
	choiceBoxItems = getSkinnable().getItems();
	if (choiceBoxItems != null) {
	    choiceBoxItems.addListener(weakChoiceBoxItemsListener);
	}
    }

    private void updatePopupItems() {
	// The toggles and menu items are cleared before the rebuild, so the popup ends with one item
	// per entry in choiceBoxItems, in the same order.
	toggleGroup.getToggles().clear();
	popup.getItems().clear();

	// Deselect selected item in menu
	toggleGroup.selectToggle(null);

	for (int i = 0; i < choiceBoxItems.size(); ++i) {
	    Object o = choiceBoxItems.get(i);
	    addPopupItem(o, i);
	}

    }

    private void updateSelection() {

	// With no selection model or an empty selection, the label is cleared and no toggle stays
	// selected.
	if (selectionModel != null && !selectionModel.isEmpty()) {

	    int selectedIndex = selectionModel.getSelectedIndex();

	    if (selectedIndex == -1 || selectedIndex > popup.getItems().size()) {
		label.setText("");
		return;
	    }

	    if (selectedIndex < popup.getItems().size()) {

		MenuItem selectedItem = popup.getItems().get(selectedIndex);

		// If selected item is radio menu item; select it.
		if (selectedItem instanceof RadioMenuItem) {
		    ((RadioMenuItem) selectedItem).setSelected(true);
		    // Deselect everything with the toggle group
		    toggleGroup.selectToggle(null);
		}

		// The label copies the menu item's text, so it shows the same converted string as the
		// popup.
		label.setText(popup.getItems().get(selectedIndex).getText());
	    }

	} else {
	    toggleGroup.selectToggle(null);
	    label.setText("");
	}
    }

    @Override
    protected void layoutChildren(final double x, final double y, final double w, final double h) {
	final double obw = openButton.prefWidth(-1);

	// The label fills the whole area, and the button keeps its preferred size at the right edge,
	// centred vertically. For example, x 0, w 200 and a 20-wide button place it at 180.
	label.resizeRelocate(x, y, w, h);
	openButton.resize(obw, openButton.prefHeight(-1));
	positionInArea(openButton, x + w - obw, y, obw, h, 0, HPos.CENTER, VPos.CENTER);

    }

    @Override
    protected double computeMinWidth(final double height, final double topInset, final double rightInset, final double bottomInset, final double leftInset) {
	// Minimum width is the wider of the label plus button and the popup's minimum width, plus the
	// insets.
	final double boxWidth = label.minWidth(-1) + openButton.minWidth(-1);
	final double popupWidth = popup.minWidth(-1);
	return leftInset + Math.max(boxWidth, popupWidth) + rightInset;

    }

    @Override
    protected double computeMinHeight(final double width, final double topInset, final double rightInset, final double bottomInset, final double leftInset) {
	final double displayHeight = label.minHeight(-1);
	final double openButtonHeight = openButton.minHeight(-1);
	return topInset + Math.max(displayHeight, openButtonHeight) + bottomInset;

    }

    @Override
    protected double computePrefWidth(final double height, final double topInset, final double rightInset, final double bottomInset, final double leftInset) {
	final double boxWidth = label.prefWidth(-1) + openButton.prefWidth(-1);
	double popupWidth = popup.prefWidth(-1);
	// When the popup has no width yet, the first item's text is measured instead.
	if (popupWidth <= 0 && popup.getItems().size() > 0) {
	    // Attempt to make sure there's some room if it's too
	    // small
	    popupWidth = new Text(popup.getItems().get(0).getText()).prefWidth(-1);
	}

	// Choice box default width
	if (popup.getItems().size() == 0) {
	    // With no items the width is a fixed 50, with the insets ignored.
	    return 50;
	}

	return leftInset + Math.max(boxWidth, popupWidth) + rightInset;

    }

    @Override
    protected double computePrefHeight(final double width, final double topInset, final double rightInset, final double bottomInset, final double leftInset) {
	final double displayHeight = label.prefHeight(-1);
	final double openButtonHeight = openButton.prefHeight(-1);
	return topInset + Math.max(displayHeight, openButtonHeight) + bottomInset;

    }

    @Override
    protected double computeMaxHeight(double width, double topInset, double rightInset, double bottomInset, double leftInset) {
	// The maximum size equals the preferred size, so layouts do not stretch the control.
	return getSkinnable().prefHeight(width);
    }

    @Override
    protected double computeMaxWidth(double height, double topInset, double rightInset, double bottomInset, double leftInset) {
	return getSkinnable().prefWidth(height);
    }

}
