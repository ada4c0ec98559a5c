/*
 * Builds a one-column, one-row holdings table in a shown stage on the FX thread, fires a
 * control-held press and release at the centre of the row's cell, and reads whether row 0 is
 * selected.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx.cells;

import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.items.HoldingsReportTableItem;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsReportItem;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;

import java.util.List;

import javafx.beans.property.SimpleStringProperty;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.geometry.Point2D;
import javafx.scene.Scene;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/**
 * An editable holdings cell handles each click once: a control-click on a row selects it.
 */
class HoldingsReportEditableCellSkinTest {

    @Test
    void controlClickOnACellSelectsItsRow() throws Exception {
        TestDisplay.start();
        HoldingType diesel = new HoldingType();
        diesel.setName("Diesel");

        boolean selected = onFx(() -> {
            TableView<HoldingsReportTableItem> table = new TableView<>();
            // Under multiple selection a control-click toggles the row, so a click handled twice
            // would select and then deselect it, and the assertion would fail.
            table.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
            TableColumn<HoldingsReportTableItem, String> column = new TableColumn<>("Diesel");
            column.setCellValueFactory(cellData -> new SimpleStringProperty("5"));
            column.setCellFactory(cellData -> new HoldingsReportEditableCell(false));
            table.getColumns().add(column);
            table.getItems().add(new HoldingsReportTableItem(new HoldingsReportItem(diesel)));
            Stage stage = new Stage();
            stage.setScene(new Scene(table, 300, 200));
            // Cells exist with a size only after the stage is shown and laid out, which the lookup
            // and the centre point need.
            stage.show();
            table.layout();
            // Picks the cell of row 0, the only data row; empty filler cells carry other indices,
            // and get() throws if none matches.
            TableCell<?, ?> cell = (TableCell<?, ?>) table.lookupAll(".table-cell").stream()
                    .filter(node -> ((TableCell<?, ?>) node).getIndex() == 0).findFirst().get();
            // The cell's centre is converted to scene coordinates for the event position.
            Point2D center = cell.localToScene(cell.getWidth() / 2, cell.getHeight() / 2);
            for (EventType<MouseEvent> type : List.of(MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED)) {
                // Screen coordinates are 0, click count 1, control is the only modifier down, the
                // primary button is down only on the press, and stillSincePress is true; fireEvent
                // dispatches straight to the cell without hit picking.
                Event.fireEvent(cell, new MouseEvent(type, center.getX(), center.getY(), 0, 0, MouseButton.PRIMARY, 1,
                        false, true, false, false, type == MouseEvent.MOUSE_PRESSED, false, false, false, false, true, null));
            }
            // Selection is read before the stage is hidden.
            boolean result = table.getSelectionModel().isSelected(0);
            stage.hide();
            return result;
        });

        assertTrue(selected);
    }
}
