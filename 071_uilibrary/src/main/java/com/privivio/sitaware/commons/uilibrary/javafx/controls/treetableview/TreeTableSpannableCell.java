package com.privivio.sitaware.commons.uilibrary.javafx.controls.treetableview;

import javafx.scene.control.skin.TreeTableCellSkin;

import java.util.Objects;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Skin;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableCell;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Cell of the tree table which support spanning values over multiple cells. It can represent certain type of data as
 * text or node.
 */
public class TreeTableSpannableCell<S, T> extends TreeTableCell<S, T> {

	public TreeTableSpannableCell() {
		addEventFilter(MouseEvent.MOUSE_PRESSED, new ItemExpander());
	}

	@Override
	protected void updateItem(T item, boolean empty) {
		// An equal item skips the whole update, so text and graphic are rebuilt only when the
		// value changes.
		if (Objects.equals(item, getItem())) {
			return;
		}

		super.updateItem(item, empty);

		// Null items clear the cell. Otherwise a Node item becomes the graphic with no text, and
		// any other item shows its toString text.
		if (item == null) {
			super.setText(null);
			super.setGraphic(null);
		} else {
			super.setText(getCellText(item));
			super.setGraphic(getCellGraphic(item));
		}
	}

	/**
	 * Get text representation of the value.
	 *
	 * @param item value to represent as text
	 * @return text of an item
	 */
	protected String getCellText(T item) {
		return item instanceof Node ? null : item.toString();
	}

	/**
	 * Get node representation of the value.
	 *
	 * @param item item which has node representation
	 * @return Node of an item
	 */
	protected Node getCellGraphic(T item) {
		return item instanceof Node ? (Node) item : null;
	}

	/**
	 * Should this cell span over entire table view row.
	 */
	protected boolean shouldSpan() {
		return false;
	}

	@Override
	protected Skin<?> createDefaultSkin() {
		return new SpannableCellSkin();
	}

	/**
	 * Skin which makes the width of the cell to be same as a row, if cell should span over columns.
	 */
	private class SpannableCellSkin extends TreeTableCellSkin<S, T> {

		SpannableCellSkin() {
			super(TreeTableSpannableCell.this);
		}

		@Override
		protected double computePrefWidth(double height, double topInset, double rightInset, double bottomInset, double leftInset) {
			// A spanning cell asks for the full row width whatever its column width is.
			return shouldSpan() ? getTreeTableRow().getWidth() :
					super.computePrefWidth(height, topInset, rightInset, bottomInset, leftInset);
		}
	}

	/**
	 * Expand/collapse item event handler.
	 */
	private class ItemExpander implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent event) {
			// Secondary and middle presses pass through untouched.
			if (event.getButton() != MouseButton.PRIMARY) {
				return;
			}

			TreeItem<?> treeItem = getTreeTableRow().getTreeItem();
			if (treeItem == null || treeItem.isLeaf()) {
				return;
			}

			// A single primary press toggles expansion. Double and later presses are consumed so
			// the default double-click handling cannot toggle again.
			if (event.getClickCount() == 1) {
				treeItem.setExpanded(!treeItem.isExpanded());
				event.consume();
			} else if (event.getClickCount() >= 2) {
				event.consume();
			}
		}
	}

}
