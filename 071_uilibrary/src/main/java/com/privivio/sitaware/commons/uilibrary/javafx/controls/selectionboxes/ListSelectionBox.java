package com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.CellRenderer;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;

/**
 * A SelectionBox extension which renders the selection items in a list.
 * <p>
 * The selection items are rendered as a vertical list of items, using a
 * CellRenderer.
 * <p>
 * A CellRenderer must be set using setListCellRenderer() method, before the
 * ListSelectionBox can be used.
 * <p>
 * When there are no selection items, the placeholder text is displayed as
 * specified by the placeholderTextProperty().
 * <p>
 * The selection items can be sorted by specifying an items comparator using
 * setItemsComparator().
 *
 * @param <T> the type of the selection items.
 * @see SelectionBox
 */
public class ListSelectionBox<T> extends SelectionBox<T> {

    private final StringProperty placeholderText =
            new SimpleStringProperty(this, "placeholderText", "");

    private ListDisplayArea displayArea;

    /**
     * The super constructor calls createDisplayArea before this class's field initializers run.
     * displayArea is already set here only because that field has no initializer, so adding one
     * would reset it to null.
     */
    public ListSelectionBox() {
        FXUtils.addStyles(this, "list-selection-box");

        // Recomputed whenever the placeholder text changes. The same Label instance is returned
        // each time with refreshed text.
        displayArea.placeholderProperty().bind(
                Bindings.createObjectBinding(displayArea::getPlaceholderLabel, placeholderText));
    }

    @Override
    protected DisplayArea<T> createDisplayArea() {
        displayArea = new ListDisplayArea();
        return displayArea;
    }

    /**
     * Sets the cell renderer for the rendered list items.
     *
     * @param cellRenderer the cell renderer
     */
    public void setListCellRenderer(CellRenderer<T> cellRenderer) {
        displayArea.setCellRenderer(cellRenderer);
    }

    /**
     * Sets the comparator used to sort list items.
     *
     * @param itemsComparator the comparator to use
     */
    public void setItemsComparator(Comparator<T> itemsComparator) {
        displayArea.setItemsComparator(itemsComparator);
    }

    /**
     * The placeholder text to display when the selection is empty.
     *
     * @return the placeholder text property
     */
    public final StringProperty placeholderTextProperty() {
        return placeholderText;
    }

    /**
     * Sets the placeholder text to display when the selection is empty.
     *
     * @param placeholderText placeholder text to display when the selection is
     * empty
     */
    public final void setPlaceholderText(String placeholderText) {
        this.placeholderText.set(placeholderText);
    }

    /**
     * The placeholder text to display when the selection is empty.
     *
     * @return the placeholder text
     */
    public final String getPlaceholderText() {
        return placeholderText.get();
    }

    /**
     * Rows are ListViewCell instances that show the rendered item, and its own height follows the
     * item count.
     */
    private class ListDisplayArea extends ScrollListView<T> implements DisplayArea<T> {

        private final Label placeholderLabel = new Label();
        private Comparator<T> itemsComparator;

        public ListDisplayArea() {
            setMaxWidth(Double.POSITIVE_INFINITY);

            // Consume presses so that list items cannot be selected.
            addEventFilter(MouseEvent.MOUSE_PRESSED, Event::consume);
            // Together with the consumed presses, this leaves the list unable to select items.
            setSelectionModel(null);
            minHeightProperty().bind(fixedCellSizeProperty());
            // Example: 3 items with a fixed cell size of 24 give a preferred height of 72. The
            // binding tracks itemsProperty, not the list contents, so it updates because setValue
            // always installs a new list.
            prefHeightProperty().bind(
                    Bindings.createIntegerBinding(() -> getItems().size(), itemsProperty())
                    .multiply(fixedCellSizeProperty()));
        }

        private Label getPlaceholderLabel() {
            FXUtils.addStyles(placeholderLabel, "placeholder");

            placeholderLabel.setMaxWidth(Double.POSITIVE_INFINITY);
            placeholderLabel.setText(getPlaceholderText());

            return placeholderLabel;
        }

        @Override
        public void setValue(Collection<T> items) {
            // The previous list object is emptied before being replaced, so anyone still holding
            // it sees it empty.
            itemsProperty().get().clear();
            setItems(getSortedItems(items));
        }

        private ObservableList<T> getSortedItems(Collection<T> items) {
            // Sorts a copy, so the caller's collection is never reordered. A comparator set later
            // applies from the next setValue.
            if (itemsComparator != null) {
                List<T> sortedItems = new ArrayList<>(items);
                Collections.sort(sortedItems, itemsComparator);
                return FXCollections.observableArrayList(sortedItems);
            }

            return FXCollections.observableArrayList(items);
        }

        @Override
        public Region getControl() {
            return this;
        }

        public void setCellRenderer(CellRenderer<T> cellRenderer) {
            // Replaces the cell factory. Until a renderer is set, the list uses default cells.
            setCellFactory(listView -> new ListViewCell(cellRenderer));
        }

        public void setItemsComparator(Comparator<T> itemsComparator) {
            this.itemsComparator = itemsComparator;
        }

        private class ListViewCell extends ListCell<T> {

            private final CellRenderer<T> cellRenderer;

            private ListViewCell(CellRenderer<T> cellRenderer) {
                this.cellRenderer = cellRenderer;
            }

            @Override
            protected void updateItem(T item, boolean empty) {
                super.updateItem(item, empty);
                // Clearing the graphic for null items stops reused cells from showing content from
                // an earlier item.
                setGraphic(item == null ? null : cellRenderer.render(item));
            }
        }
    }
}
