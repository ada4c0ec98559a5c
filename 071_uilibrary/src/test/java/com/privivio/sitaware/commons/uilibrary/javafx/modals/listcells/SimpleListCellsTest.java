/*
 * Runs once for each of the two simple cell types. It fills a ListView with three entries, lays it
 * out in a scene, removes the third entry, and lays it out again. It then collects the non-empty
 * texts of list item labels that are still in a scene, and only "Roads" and "Rivers" may remain.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals.listcells;

import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;

import org.junit.jupiter.api.Test;

/**
 * The cells of the modal list dialogs (map list, layer import, honesty trace and the dialogs' default): a row that
 * empties when an entry leaves the list shows nothing of it.
 */
class SimpleListCellsTest {

    @Test
    void rowOfARemovedEntryShowsNothing() throws Exception {
        TestDisplay.start();
        List<Supplier<ListCell<ModalListItem>>> cells = List.of(SimpleTextListCell::new, SimpleTextAndImageListCell::new);
        for (Supplier<ListCell<ModalListItem>> cell : cells) {
            assertEquals("[Roads, Rivers]", onFx(() -> {
                ListView<ModalListItem> list = new ListView<>();
                // Each time the list asks for a cell, the supplier makes a fresh one of the type
                // under test.
                list.setCellFactory(view -> cell.get());
                list.getItems().addAll(new ModalListItem("Roads", null, false), new ModalListItem("Rivers", null, false),
                        new ModalListItem("Towns", null, false));
                new Scene(list, 200, 400);
                list.applyCss();
                list.layout();
                list.getItems().remove(2);
                // The second layout lets the cell that showed "Towns" update to empty before the
                // labels are read.
                list.layout();
                List<String> shown = new ArrayList<>();
                for (Node label : list.lookupAll(".simpleListItem-Label")) {
                    // Labels that have left the scene, or whose text is null or empty, count as
                    // showing nothing.
                    if (label.getScene() != null && ((Label) label).getText() != null && !((Label) label).getText().isEmpty()) {
                        shown.add(((Label) label).getText());
                    }
                }
                return shown.toString();
            }));
        }
    }
}
