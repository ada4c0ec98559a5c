/*
 * Opens a category dialog over a small tree built by node and waits for it on the modal-shown
 * queue. It then selects the first root category, gives the dialog CSS and a 1024 by 768 layout,
 * and checks that both back menu labels lie inside the back menu panel and that the panel has
 * height. A click fired at the panel must then turn the current category back into the root name.
 * Each step runs through onFx, so it has finished on the JavaFX thread before the test reads its
 * result.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals.categoryDialog;

import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.Modal;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalCategoryDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javafx.event.Event;
import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;


import org.junit.jupiter.api.Test;

/**
 * The category selection dialog that the holdings templates and the symbol toolbox open: in a category, its back menu
 * shows the way back to the root category laid out, and a click on it goes back there.
 */
class CategorySelectionTest {

    @Test
    void backMenuOfACategoryIsLaidOutAndGoesBack() throws Exception {
        TestDisplay.start();
        // Registered before show is called, because the queue only receives modals shown after the
        // listener is added.
        BlockingQueue<Modal> shown = TestDisplay.shownModals();
        onFx(() -> {
            new ModalCategoryDialogBuilder().header("Items").rootCategoryName("All items")
                    .rootCategories(List.of(node("Fuel", node("Diesel", node("Arctic diesel"))), node("Water", node("Bottled")))).build().show();
            return null;
        });
        // Waits at most ten seconds; poll returns null if no modal was shown.
        Modal dialog = shown.poll(10, TimeUnit.SECONDS);

        // the dialog goes into a category on a later pulse
        onFx(() -> {
            ((ListView<TypeNode>) dialog.lookup("#categoryList")).getSelectionModel().select(0);
            return null;
        });
        // A separate JavaFX task, queued only after the selection task has finished.
        String backMenu = onFx(() -> {
            // applyCss does nothing for a node outside a scene, so a dialog that is not yet in one
            // gets a throwaway scene.
            if (dialog.getScene() == null) {
                new Scene(new Group(dialog));
            }
            dialog.applyCss();
            // as large as the screen, as the dialog opens
            dialog.resize(1024, 768);
            dialog.layout();
            Region panel = (Region) dialog.lookup("#backMenuPanel");
            Bounds panelBounds = panel.localToScene(panel.getLayoutBounds());
            StringBuilder labels = new StringBuilder();
            // With "Fuel" selected, the previous label holds the root name and the current label
            // holds "Fuel", giving "All items true, Fuel true, " before the height check adds
            // "true".
            for (String id : new String[] {"#previousCategory", "#currentCategory"}) {
                Label label = (Label) dialog.lookup(id);
                labels.append(label.getText()).append(' ').append(panelBounds.contains(label.localToScene(label.getLayoutBounds()))).append(", ");
            }
            return labels.toString() + (panel.getHeight() > 0);
        });
        assertEquals("All items true, Fuel true, true", backMenu);

        // The click task always returns null, so the conditional always reads the label, and only
        // after the click task has finished.
        assertEquals("All items", onFx(() -> {
            Node panel = dialog.lookup("#backMenuPanel");
            // fireEvent delivers the event straight to the panel, so the (0, 0) position plays no
            // part; it is one primary click, flagged as synthesized.
            Event.fireEvent(panel, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, true, false, false, null));
            return null;
        }) == null ? onFx(() -> ((Label) dialog.lookup("#currentCategory")).getText()) : null);
    }

    /**
     * Children are fixed at creation, and each getIcon call returns a new blank 8 by 8 image.
     */
    private static TypeNode node(String name, TypeNode... children) {
        return new TypeNode() {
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
                return List.of(children);
            }
        };
    }
}
