package com.privivio.sitaware.commons.uilibrary.javafx.modals.listcells;

import javafx.scene.layout.Pane;

/**
 * SwFlListCellItem represents the content of a cell of type {@link javafx.scene.control.Cell Cell}. To be used with {@link SwFlListCell SwFlListCell},
 * which recycles the content associated with the cell, in order to improve the general performance.
 *
 * @param <T> The type of the item contained within the Cell.
 */
public interface SwFlListCellItem<T> {
	/**
	 * Updates this cells values taking them from the given itemData object. This
	 * method is called whenever a JavaFX {@link javafx.scene.control.Cell Cell} is
	 * updated with new data.
	 * <p>
	 * In order to ensure good performance it is important that any
	 * {@link javafx.event.EventHandler} registered in this method is
	 * removed when {@link #removeListeners()} is called.
	 *
	 * @param itemData The new itemData.
	 * @see #getPane()
	 */
	void updateItem(T itemData);

	/**
	 * Gets the JavaFX {@link javafx.scene.layout.Pane} this item renders.
	 *
	 * @return The Graphic to be rendered.
	 */
	Pane getPane();

	/**
	 * Removes event listeners on this cell. Must remove all JavaFx {@link javafx.event.EventHandler}
	 * registered in the updateItem method.
	 */
	void removeListeners();
}
