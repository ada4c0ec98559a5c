package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialogBuilder.ListSelectionMode;

import java.util.Collection;
import java.util.Collections;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SelectionMode;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.util.Callback;

/**
 * Selection dialog backed by a list. Items whose isSelected is true are selected at start, and in
 * SINGLE mode each item's flag is kept in step with the list selection.
 */
public class ListSelection<T extends ModalListItem> extends SelectionDialog<T> implements ModalListDialog<T> {

	/**
	 * Standard height for items in selection lists.
	 */
	private static final int CELL_HEIGHT = 56;
	private static final double DEFAULT_LIST_WIDTH = 300;

	/**
	 * Field initialisers run after the super constructor returns and before the constructor body,
	 * so the list exists when setContent is called.
	 */
	private final ScrollListView<T> selectionList = createSelectionList();

	/**
	 * Creates a new ListSelection component.
	 *
	 * @param header the header text
	 * @param modalEvents callbacks for User actions
	 * @param itemClickEvent callback when an item in the list is clicked
	 * @param items the items to list
	 * @param listCellClass class for rendering the items
	 * @param selectionMode single or multiple selection
	 * @param width preferred width or no width (dynamic)
	 * @param height preferred height or no height (dynamic)
	 * @param modalListAsyncLoadingFeedback and Interface for asynchronous loading of items.
	 * @param emptyListText text displayed if list is empty
	 * @param showOk should the Ok button be shown
	 * @param showCancel should the Cancel button be shown
	 */
	ListSelection(String header,
			ModalEvent<T> modalEvents,
			ModalEvent<T> itemClickEvent,
			ObservableList<T> items,
			Callback<ListView<T>, ListCell<T>> listCellClass,
			ListSelectionMode selectionMode,
			Double width,
			Double height,
			ModalListAsyncLoadingFeedback modalListAsyncLoadingFeedback,
			String emptyListText,
			boolean showOk,
			boolean showCancel) {
		this(header, modalEvents, itemClickEvent, items, listCellClass, selectionMode,
				width, height, modalListAsyncLoadingFeedback, emptyListText, null, showOk, showCancel, true);
	}

	/**
	 * Creates a new ListSelection component.
	 *
	 * @param header the header text
	 * @param modalEvents callbacks for User actions
	 * @param itemClickEvent callback when an item in the list is clicked
	 * @param items the items to list
	 * @param listCellClass class for rendering the items
	 * @param selectionMode single or multiple selection
	 * @param width preferred width or no width (dynamic)
	 * @param height preferred height or no height (dynamic)
	 * @param modalListAsyncLoadingFeedback and Interface for asynchronous loading of items.
	 * @param emptyListText text displayed if list is empty
	 * @param emptyListIcon image displayed if list is empty
	 * @param showOk should the Ok button be shown
	 * @param showCancel should the Cancel button be shown
	 */
	ListSelection(String header,
			ModalEvent<T> modalEvents,
			ModalEvent<T> itemClickEvent,
			ObservableList<T> items,
			Callback<ListView<T>, ListCell<T>> listCellClass,
			ListSelectionMode selectionMode,
			Double width,
			Double height,
			ModalListAsyncLoadingFeedback modalListAsyncLoadingFeedback,
			String emptyListText,
			Node emptyListIcon,
			boolean showOk,
			boolean showCancel,
			boolean showExit) {
		// getSelectionMode is static because it is used inside the super(...) call, where instance
		// methods are not allowed.
		super(header, modalEvents, getSelectionMode(selectionMode), showOk, showCancel, showExit);

		setContent(selectionList);
		// Must run before setupSelectionMode, which wraps the cell factory set here, and before
		// the size and placeholder setup, which read the items.
		setupSelectionList(items, listCellClass);
		setupSelectionMode(selectionMode, itemClickEvent);
		setupSize(width, height);
		setPlaceHolderText(emptyListText, emptyListIcon, modalListAsyncLoadingFeedback);
	}

	private void setupSelectionList(ObservableList<T> items, Callback<ListView<T>, ListCell<T>> listCellClass) {
		selectionList.setItems(items);
		selectionList.setCellFactory(listCellClass);
		setSelection(items.filtered(ModalListItem::isSelected));
	}

	private void setupSelectionMode(ListSelectionMode selectionMode, ModalEvent<T> itemClickEvent) {

		selectionList.getSelectionModel().setSelectionMode(getSelectionMode(selectionMode));

		if (selectionMode.equals(ListSelectionMode.SINGLE)) {
			// Runnables passed to runLater run in the order they are posted, so the initial
			// selections queued by setSelection are applied before this listener is attached and
			// do not fire itemClickEvent.
			Platform.runLater(() -> selectionList.getSelectionModel().selectedItemProperty().addListener(
					(ChangeListener) (observable, oldValue, newValue) -> {
						if (oldValue != null){
							((ModalListItem)oldValue).setSelected(false);
						}
						if (newValue != null) {
							((ModalListItem)newValue).setSelected(true);
						}
						// With a click callback each pick is reported and the selection is then
						// cleared, so picking the same item again fires again. The clear re-enters
						// this listener with a null new value, which reports an empty list and
						// resets the old item's flag.
						if (itemClickEvent != null) {
							if (newValue == null) {
								itemClickEvent.confirmAction(Collections.emptyList());
							} else {
								itemClickEvent.confirmAction(Collections.singletonList((T) newValue));
							}
							Platform.runLater(() -> selectionList.getSelectionModel().clearSelection());
						} else {
							// Without a click callback the pick is only recorded, as null when the
							// selection is cleared.
							setSelectedItem((T) newValue);
						}
					}
					)
			);
		}
		else if (selectionMode.equals(ListSelectionMode.MULTIPLE)) {
			//setup for making it possible to select multiple by clicking
			selectionList.addEventFilter(MouseEvent.MOUSE_PRESSED, FXUtils::refireMouseEventWithCtrlDown);
			// Applies to both press and release, so a plain click is treated like a Ctrl-click and
			// adds or removes the item.
			selectionList.addEventFilter(MouseEvent.MOUSE_RELEASED, FXUtils::refireMouseEventWithCtrlDown);
			//setup for disabling the drag to scroll selection
			Callback<ListView<T>, ListCell<T>> cellFactory = selectionList.getCellFactory();
			// Wraps the factory installed in setupSelectionList and consumes drags inside cells so
			// dragging does not change the selection.
			selectionList.setCellFactory(listView -> {
				ListCell cell = cellFactory.call(listView);
				cell.addEventFilter(MouseEvent.MOUSE_DRAGGED, event -> event.consume());
				return cell;
			});
		}
	}

	private void setupSize(Double width, Double height) {
		// A null height means the height follows the item count, and it is recomputed on every
		// change to the list.
		if (height == null) {
			//If no height has been set, base height on number of items in selection list.
			setHeightBasedOnItems();
			//Add a listener, so that the height can be adjusted if number of items are changed
			selectionList.getItems().addListener((ListChangeListener) change -> setHeightBasedOnItems());
		} else {
			selectionList.setPrefHeight(height);
		}

		if (width != null) {
			selectionList.setPrefWidth(width);
		} else {
			// A null width falls back to 300.
			selectionList.setPrefWidth(DEFAULT_LIST_WIDTH);
		}
	}

	private void setPlaceHolderText(String emptyListText, Node emptyListIcon, ModalListAsyncLoadingFeedback modalListAsyncLoadingFeedback) {
		// Shows a spinner until loading finishes, then the empty text if nothing arrived. When
		// already loaded with items, no placeholder is set here.
		if(modalListAsyncLoadingFeedback != null && !modalListAsyncLoadingFeedback.isLoaded()) {
			selectionList.setPlaceholder(createLoadingSpinner(modalListAsyncLoadingFeedback.loadingText()));
			modalListAsyncLoadingFeedback.setListener(() -> {
				//Set emptyListText if list is still empty, when the items are loaded.
				if(selectionList.getItems().isEmpty()) {
					selectionList.setPlaceholder(new Label(emptyListText, emptyListIcon));
				}
			});

		} else if(selectionList.getItems().isEmpty()) {
			selectionList.setPlaceholder(new Label(emptyListText, emptyListIcon));
		}

	}

	private Node createLoadingSpinner(String loadingText) {

		ProgressIndicator spinner = new ProgressIndicator();
		Label loadingLabel = new Label(loadingText);
		HBox spinnerHolder = new HBox(spinner, loadingLabel);

		FXUtils.addStyles(spinnerHolder, "loading-spinner");

		return spinnerHolder;
	}

	private static SelectionMode getSelectionMode(ListSelectionMode selectionMode) {
		// Anything other than MULTIPLE, including null, maps to SINGLE.
		return ListSelectionMode.MULTIPLE.equals(selectionMode) ? SelectionMode.MULTIPLE : SelectionMode.SINGLE;
	}

	private void setHeightBasedOnItems() {
		int numberRows = selectionList.getItems().size();
		// Clamped to 2 to 10 rows of 56: 0 items gives 112, 5 gives 280, 25 gives 560.
		if(numberRows < 2){
			numberRows = 2;
		} else if(numberRows > 10) {
			numberRows = 10;
		}
		selectionList.setPrefHeight(CELL_HEIGHT * numberRows);
	}

	private ScrollListView<T> createSelectionList() {
		ScrollListView<T> selectionList = new ScrollListView<>();
		FXUtils.addStyles(selectionList, "selection-list");

		return selectionList;
	}

	@Override
	protected Collection<T> getSelection() {
		ObservableList<T> selectedItems =  selectionList.getSelectionModel().getSelectedItems();
		if(selectedItems != null && selectedItems.size() == 1 && selectedItems.get(0) == null ){
			//If selected items consist of 1 element that is null,
			//the selected item is looked up through the selected index.
			int selectedIndex = selectionList.getSelectionModel().getSelectedIndex();
			T selectedItem = selectionList.getItems().get(selectedIndex);
			return Collections.singleton(selectedItem);
		} else {
			// Returns the selection model's own list.
			return selectedItems;
		}

	}

	@Override
	public ScrollListView<T> getListView() {
		return selectionList;
	}

	@Override
	public void setSelection(Collection<T> selection){
		// Each item is selected on a later FX pulse, so getSelection called right after this does
		// not yet include them. In SINGLE mode each select replaces the last, so only the final
		// item stays selected.
		selection.forEach((item) -> Platform.runLater(() -> selectionList.getSelectionModel().select(item)));
	}
}
