package com.privivio.sitaware.bm.ccm.internal.view.dialogs.attachmentstable;

import javafx.scene.control.skin.TableHeaderRow;
import javafx.scene.control.skin.TableViewSkin;
import javafx.scene.control.skin.VirtualFlow;

import javafx.scene.control.ScrollToEvent;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseEvent;

/**
 * A custom skin that has the AttachmentsVirtualFlow.
 *
 * The virtual flow is used to override the scrollTo method of the TableView to keep the row last scrolled to in view
 * when the table height shrinks.
 *
 * @param <T> the table view type
 */
public class AttachmentsTableSkin<T> extends TableViewSkin<T> {
    private final AttachmentsVirtualFlow attachmentsTableFlow;
    private int lastScrollIndex = -1;

    /**
     * Constructs a new instance of AttachmentsTableSkin
     * @param tableView the table view to skin
     */
    AttachmentsTableSkin(TableView<T> tableView) {
        super(tableView);
        // TableViewSkin stores the flow from createVirtualFlow, so this cast always holds.
        attachmentsTableFlow = (AttachmentsVirtualFlow) getVirtualFlow();

        // Scroll-to-top requests are consumed, so the table does not move at that point. The index
        // is kept and applied only when the height next shrinks.
        tableView.addEventFilter(ScrollToEvent.scrollToTopIndex(), (event) -> {
            lastScrollIndex = (int) event.getScrollTarget();
            event.consume();
        });

        // On a shrink, the flow first scrolls back by the computed cell offset and then scrolls to
        // the target row itself. Resetting to -1 leaves no pending target; the overridden scrollTo
        // ignores negative indices.
        tableView.heightProperty().addListener((observableValue, oldHeight, newHeight) -> {
            if(newHeight.doubleValue() < oldHeight.doubleValue()) {
                attachmentsTableFlow.scrollTo(lastScrollIndex, newHeight.doubleValue());
                attachmentsTableFlow.scrollTo(lastScrollIndex);
                lastScrollIndex = -1;
            }
        });
    }

    @Override
    protected TableHeaderRow createTableHeaderRow() {
        final TableHeaderRow tableHeaderRow = super.createTableHeaderRow();

        // Every mouse event on the header is swallowed, so columns cannot be sorted, reordered or
        // resized by mouse.
        tableHeaderRow.addEventFilter(MouseEvent.ANY, (event) -> {
            event.consume();
        });

        return tableHeaderRow;
    }

    @Override
    protected VirtualFlow<TableRow<T>> createVirtualFlow() {
        return new AttachmentsVirtualFlow();
    }

    private class AttachmentsVirtualFlow extends VirtualFlow<TableRow<T>> {

        @Override
        public void scrollTo(int index) {
            // A negative index means no target, so the call does nothing.
            if (index < 0) return;

            super.scrollTo(index);
        }

        void scrollTo(int index, double maxY) {
            scrollTo(index - computeCellOffset(index, maxY));
        }

        /**
         * clamp returns a double, so the division is floating point. Example: 10 cells, index 5,
         * maxY 300 and 30 px cells give ceil(270 * 0.5 / 30) = 5, so the flow scrolls to index 0.
         */
        private int computeCellOffset(int index, double maxY) {
            double percent = clamp(0, index, getCellCount()) / getCellCount();
            return (int) Math.ceil((maxY - getCell(index).getLayoutBounds().getHeight()) * percent / getCell(0).getLayoutBounds().getHeight());
        }

        private double clamp(double min, double value, double max) {
            if (value < min) return min;
            if (value > max) return max;
            return value;
        }
    }
}
