package com.privivio.sitaware.commons.uilibrary.javafx.modals.listcells;

import javafx.scene.control.ListCell;

/**
 * SwFlListCell is an abstract SWJL implementation of the JavaFx Cell (like ListCell, HyperlinkTableCell etc).
 * It is highly recommended to use this class, if overwriting of Cell is needed, in order to improve performance.
 * This class reuses nodes and event handlers, as long as there are no changes in the model class.
 *
 * @param <T> The type of the item contained within the Cell.
 */
public abstract class SwFlListCell<T> extends ListCell<T> {
	/**
	 * Content is created lazily and reused across updates while the cell holds an item. It is
	 * discarded, with its listeners removed, once the cell becomes empty.
	 */
	private SwFlListCellItem<T> graphicNode;

	/** {@inheritDoc} */
	@Override
	protected void updateItem(T item, boolean empty) {
		// This runs first so that the cell's item and empty state are current before the graphic
		// is rebuilt.
		super.updateItem(item, empty);

		if (item != null && !empty) {
			// A new object is given and the underlying list cell is not empty
			if (graphicNode == null) {
				// get a new empty content and use it to update the underlying graphic
				graphicNode = createContent();
			}
			// ensure the current content is placed into the correct values
			graphicNode.updateItem(item);
			// set the cell to use the updated graphic node
			setGraphic(graphicNode.getPane());
		} else {
			if (graphicNode != null) {
				// Removes event listeners on current graphic node
				graphicNode.removeListeners();
				// Clearing the reference means the next non-empty update gets fresh content from
				// createContent.
				graphicNode = null;
			}
			// set graphic to null since the cell is empty
			setGraphic(null);
		}
	}

	/**
	 * Creates a new instance of {@code SwFlListCellItem} and returns the instance.
	 *
	 * @return a new instance of {@code SwFlListCellItem}.
	 */
	protected abstract SwFlListCellItem<T> createContent();
}
