/*
 * Table skin that swaps in its own virtual flow, whose position follows the vertical scroll bar
 * value and whose bar is left non-virtual after each layout. The bar's unit increment is bound to
 * a property set from each positive visible amount, less the adjust share from ScrollUtil.
 * Scroll-to-top requests are swallowed by a filter: the index is kept and applied only when the
 * table next gets shorter, shifted back by a row count that grows with the index's share of all
 * cells. Every mouse event on the header row is consumed there.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls.skin;

import com.sun.javafx.scene.control.VirtualScrollBar;
import com.privivio.sitaware.commons.uilibrary.javafx.ScrollUtil;

import javafx.beans.InvalidationListener;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.control.ScrollToEvent;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.skin.TableHeaderRow;
import javafx.scene.control.skin.TableViewSkin;
import javafx.scene.control.skin.VirtualFlow;
import javafx.scene.input.MouseEvent;

public class ScrollableTableViewSkin<T> extends TableViewSkin<T> {

	/**
	 * Used for the two-argument scrollTo and to reach the vertical bar.
	 */
	private final ScrollableVirtualFlow virtualFlow;
	private final DoubleProperty unitIncrementProperty =
			new SimpleDoubleProperty(this, "unitIncrement", ScrollUtil.getDefaultScrollingPercentage());
	/**
	 * Pending index from the last intercepted scroll-to-top request; -1 means none, and the height
	 * listener resets it after one use.
	 */
	private int lastScrollIndex = -1;

	/**
	 * Constructor for TableViewSkin instances.
	 *
	 * @param tableView The TableView that this skin should be installed to.
	 */
	public ScrollableTableViewSkin(TableView<T> tableView) {
		super(tableView);
		this.virtualFlow = (ScrollableVirtualFlow) getVirtualFlow();
		setupListeners(tableView);
	}

	private void setupListeners(TableView<T> tableView) {
		// Consuming the event stops the table's own scroll-to-top handling; the target is only
		// stored.
		tableView.addEventFilter(ScrollToEvent.scrollToTopIndex(), event -> {
			lastScrollIndex = (int) event.getScrollTarget();
			event.consume();
		});
		tableView.heightProperty().addListener((observable, oldHeight, newHeight) -> {
			// Only a shrink applies the pending index, e.g. height 600 to 400 with index 50
			// stored; growth or equal height leaves it pending.
			if (lastScrollIndex >= 0 && newHeight.doubleValue() < oldHeight.doubleValue()) {
				virtualFlow.scrollTo(lastScrollIndex, newHeight.doubleValue());
				lastScrollIndex = -1;
			}
		});

		virtualFlow.getVerticalScrollBar().visibleAmountProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue.doubleValue() > 0) {
				// One unit step is the visible amount minus the adjust share of it; a zero visible
				// amount is skipped, so the increment keeps its last or default value.
				double adjustValue = ScrollUtil.getAdjustPercentage() * newValue.doubleValue();
				unitIncrementProperty.set(newValue.doubleValue() - adjustValue);
			}
		});
		// While bound, the bar's increment can only change through unitIncrementProperty; setting
		// it directly would throw.
		virtualFlow.getVerticalScrollBar().unitIncrementProperty().bind(unitIncrementProperty);
	}

	@Override
	protected TableHeaderRow createTableHeaderRow() {
		TableHeaderRow tableHeaderRow = super.createTableHeaderRow();
		// Filtering MouseEvent.ANY consumes every mouse event in the capture phase at the header
		// row, so the column headers inside it never receive them.
		tableHeaderRow.addEventFilter(MouseEvent.ANY, MouseEvent::consume);
		return tableHeaderRow;
	}

	/**
	 * Public here, for the columns that lay out the header of their table.
	 */
	@Override
	public TableHeaderRow getTableHeaderRow() {
		return super.getTableHeaderRow();
	}

	@Override
	protected VirtualFlow<TableRow<T>> createVirtualFlow() {
		// The constructor casts getVirtualFlow() to ScrollableVirtualFlow, so this must keep
		// returning that type.
		return new ScrollableVirtualFlow<>();
	}

	private class ScrollableVirtualFlow<T> extends VirtualFlow<TableRow<T>> {

		public ScrollableVirtualFlow() {
			// Each change of the bar value is copied into the flow position.
			getVbar().valueProperty()
					.addListener((InvalidationListener) valueModel -> setPosition(getVbar().getValue()));
		}

		@Override
		public void scrollTo(int index) {
			// Negative indices become row 0.
			super.scrollTo(index < 0 ? 0 : index);
		}

		/**
		 * The top row becomes index minus the offset; a negative result falls back to row 0
		 * through the override above.
		 */
		void scrollTo(int index, double tableHeight) {
			scrollTo(index - computeCellOffset(index, tableHeight));
		}

		private int computeCellOffset(int index, double tableHeight) {
			// Example: 100 cells of 25 px, index 50, height 400: position 0.5, ceil((400 - 25) *
			// 0.5 / 25) = 8, plus 1 gives 9, so row 41 becomes the top row.
			double position = clamp(0, index, getCellCount()) / getCellCount();

			return (int) Math.ceil((tableHeight - getCellLength(index)) * position / getCellLength(0)) + 1;
		}

		private double getCellLength(int index) {
			// The flow sizes its rows to their preferred height.
			return getCell(index).prefHeight(-1);
		}

		private double clamp(double min, double value, double max) {
			if (value < min) {
				return min;
			}

			if (value > max) {
				return max;
			}

			return value;
		}

		VirtualScrollBar getVerticalScrollBar() {
			return (VirtualScrollBar) getVbar();
		}

		@Override
		protected void layoutChildren() {
			// Runs after the base layout on every pass, so the bar always ends a layout
			// non-virtual.
			super.layoutChildren();
			((VirtualScrollBar) getVbar()).setVirtual(false);
		}
	}
}
