/*
 * Opens the symbol toolbox dialog over a small tree with a selection maximum of 1, waits for its
 * list to fill, selects two rows and checks that only one stays selected. The dialog is taken from
 * the display's queue of shown modals, and each touch of its controls goes through onFx, which
 * hands back the block's result.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.toolbox.ToolbarConfigurationProvider;
import com.privivio.sitaware.bm.symbollibrary.toolbox.ToolboxConfigurator;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.Modal;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javafx.scene.control.ListView;

import org.junit.jupiter.api.Test;

class SymbolToolboxActionTest {

    @Test
    void toolboxWithAMaximumLetsNoMoreSymbolsBeSelected() throws Exception {
        TestDisplay.start();
        BlockingQueue<Modal> shown = TestDisplay.shownModals();
        // Graphics holds Lines, which holds two leaves; the predicate passed below accepts only
        // nodes without children, and the wait loop expects exactly these two rows.
        SymbolNode lines = node("Lines", node("Phase line"), node("Boundary"));
        // readExistingSymbols gives an empty list, so the toolbox starts with no existing symbols.
        ToolbarConfigurationProvider toolbar = new ToolbarConfigurationProvider(null) {
            @Override
            public Collection<ExistingSymbolCode> readExistingSymbols() {
                return List.of();
            }
        };
        SymbolToolboxAction action = new SymbolToolboxAction(answering(Context.class, Map.of()), node("Graphics", lines),
                answering(ToolboxConfigurator.class, Map.of()), toolbar, symbol -> symbol.getChildren().isEmpty(), 1, true) {
            @Override
            protected void refreshAfterClose() {
            }
        };

        onFx(() -> {
            action.doAction();
            return null;
        });
        // Waits up to 10 s. If no modal appears, poll gives null and the lookup below fails with a
        // NullPointerException.
        Modal dialog = shown.poll(10, TimeUnit.SECONDS);
        ListView<TypeNode> items = onFx(() -> (ListView<TypeNode>) dialog.lookup("#itemsList"));
        // The list may fill after the dialog shows, so this checks every 50 ms, for at most 100
        // rounds (about 5 s), until it holds both leaves.
        for (int i = 0; i < 100 && onFx(() -> items.getItems().size()) < 2; i++) {
            Thread.sleep(50);
        }
        // the user picks one symbol, then a second one
        onFx(() -> {
            items.getSelectionModel().select(0);
            items.getSelectionModel().select(1);
            return null;
        });

        // With a maximum of 1, the second select must not add to the selection.
        assertEquals(1, (int) onFx(() -> items.getSelectionModel().getSelectedItems().size()));
    }

    /**
     * Each node's code and hierarchy are its name, its parent is null and its icon is a new 8 by 8
     * image. Its children are copied into a list of its own.
     */
    private static SymbolNode node(String name, SymbolNode... children) {
        List<TypeNode> childNodes = new ArrayList<>(List.of(children));
        return new SymbolNode() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public Image getIcon() {
                return new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
            }

            @Override
            public List<TypeNode> getChildren() {
                return childNodes;
            }

            @Override
            public String getCode() {
                return name;
            }

            @Override
            public String getSubtypeSymbolCode() {
                return null;
            }

            @Override
            public String getHierarchy() {
                return name;
            }

            @Override
            public SymbolNode getParent() {
                return null;
            }
        };
    }
}
