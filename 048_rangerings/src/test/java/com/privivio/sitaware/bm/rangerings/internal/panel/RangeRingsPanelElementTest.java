/*
 * Drives range ring panel elements on the JavaFX thread through onFx, and checks their results
 * from the test thread. The first test builds one thin, normal ring and clicks its LineStyleDialog
 * button. It takes the opened modal from TestDisplay's queue of shown modals, lays it out, and
 * checks that three named regions have a size. It then ticks dashed, picks the third line width,
 * and confirms. It expects the width and style callbacks in that order, and expects the ring to
 * hold both values. The second test puts two rings in one shared set and checks which radius each
 * one reports through its callback.
 */
package com.privivio.sitaware.bm.rangerings.internal.panel;

import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject.LineStyle;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject.LineWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.ActionEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.LineStyleDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.Modal;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableSet;
import javafx.event.Event;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;


import org.junit.jupiter.api.Test;

/**
 * A range ring's line style button opens the line style dialog, whose dashed row and line width list are laid out,
 * and the style chosen there (thick, dashed) becomes the ring's.
 */
class RangeRingsPanelElementTest {

    @Test
    void lineStyleChosenInItsDialogBecomesTheRings() throws Exception {
        TestDisplay.start();
        BlockingQueue<Modal> shown = TestDisplay.shownModals();
        BlockingQueue<Object> chosen = new LinkedBlockingQueue<>();
        // Both the line width callback and the line style callback feed the same queue. This lets
        // the test check the order in which they arrive, as well as their values.
        RangeRingsPanelElement ring = onFx(() -> RangeRingsPanelElement.newItem().setColor(Color.RED).setLineWidth(LineWidth.THIN)
                .setLineStyle(LineStyle.NORMAL).setRrNameProperty(new SimpleStringProperty("Ring 1")).setRrRadiusProperty(new SimpleDoubleProperty(1000))
                .setRangeRingsSet(FXCollections.observableSet()).setUnitSystemType(UnitSystemType.METRIC)
                .setOnLineWidthChanged(new ActionEvent<>(chosen::add)).setOnLineStyleChanged(new ActionEvent<>(chosen::add)).build());

        onFx(() -> {
            // lookupAll("*") walks the ring's whole node tree. The first LineStyleDialog node
            // found is taken as the button, and get() throws if there is none.
            LineStyleDialog button = (LineStyleDialog) ring.lookupAll("*").stream().filter(LineStyleDialog.class::isInstance).findFirst().get();
            // A single primary-button click with no modifier keys, marked as synthesized. It is
            // fired straight at the button, so no scene hit test or real pointer is involved.
            Event.fireEvent(button, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, true, false, false, null));
            return null;
        });
        // The click should put the dialog on the shown-modal queue. The test waits up to 10
        // seconds for it.
        Modal dialog = shown.poll(10, TimeUnit.SECONDS);
        String laidOut = onFx(() -> {
            // The modal is not measured inside a shown window, so the test sizes it to its
            // preferred size itself, applies CSS, and lays it out. The -1 passed to prefWidth and
            // prefHeight means no constraint in the other dimension.
            dialog.resize(dialog.prefWidth(-1), dialog.prefHeight(-1));
            dialog.applyCss();
            dialog.layout();
            // Each region becomes "id true" when both its width and height are above zero. getId
            // carries no '#'. Joining the three results lets one string comparison show every
            // region at once.
            return Stream.of("#dashedBox", "#labelDashed", "#lineWidthListView").map(id -> (Region) dialog.lookup(id))
                    .map(node -> node.getId() + " " + (node.getWidth() > 0 && node.getHeight() > 0)).collect(Collectors.joining(", "));
        });
        assertEquals("dashedBox true, labelDashed true, lineWidthListView true", laidOut);

        onFx(() -> {
            ((CheckBox) dialog.lookup("#dashedBox").lookup(".check-box")).setSelected(true);
            ListView<?> widths = (ListView<?>) dialog.lookup("#lineWidthListView");
            // Index 2 is the third entry of the width list, and the assertion below expects it to
            // be THICK.
            widths.getSelectionModel().select(2);
            ((Button) dialog.lookup("#confirmButton")).fire();
            return null;
        });
        // The first value polled must be the width and the second the style. The order in which
        // the dialog reports them is part of what is checked.
        assertEquals(List.of(LineWidth.THICK, LineStyle.DASHED), List.of(chosen.poll(10, TimeUnit.SECONDS), chosen.poll(10, TimeUnit.SECONDS)));
        // Beyond the callbacks, the ring's own getters must now return the chosen width and style.
        assertEquals(LineWidth.THICK + " " + LineStyle.DASHED, ring.getLineWidth() + " " + ring.getLineStyle());
    }

    /**
     * A ring set to another's radius is held back as a duplicate; once the other ring moves away, the ring takes the
     * radius it shows.
     */
    @Test
    void ringHeldBackAsDuplicateTakesItsRadiusOnceTheOtherMovesAway() throws Exception {
        TestDisplay.start();
        // Both rings share this set, which is how each one can see the other's radius when
        // checking for a duplicate.
        ObservableSet<RangeRingsModalItem> rings = FXCollections.observableSet();
        BlockingQueue<Double> firstRadii = new LinkedBlockingQueue<>();
        BlockingQueue<Double> secondRadii = new LinkedBlockingQueue<>();
        RangeRingsPanelElement first = onFx(() -> ring(rings, 1000, firstRadii));
        RangeRingsPanelElement second = onFx(() -> ring(rings, 2000, secondRadii));

        onFx(() -> {
            // Setting the second ring to 1000 gives it the first ring's radius. It is held back as
            // a duplicate, so nothing is reported for it yet.
            second.getRadiusField().setDistance(1000.0);
            // Moving the first ring to 1500 frees 1000, so the second ring then takes it. Each
            // queue must hold exactly one value: 1500 for the first ring and 1000 for the second.
            // An earlier report of the held-back radius would add a second entry.
            first.getRadiusField().setDistance(1500.0);
            return null;
        });
        assertEquals(List.of(1500.0), List.copyOf(firstRadii));
        assertEquals(List.of(1000.0), List.copyOf(secondRadii));
    }

    private static RangeRingsPanelElement ring(ObservableSet<RangeRingsModalItem> rings, double radius, BlockingQueue<Double> radii) {
        // Only the third argument is given a callback, which adds each reported radius to the
        // queue. The radius assertions rely on that callback alone.
        RangeRingsModalItem item = new RangeRingsModalItem(new RangeRingItem("Ring", radius, Color.RED), null, new ActionEvent<>(radii::add),
                null, null, null, null, UnitSystemType.METRIC);
        // Each item is given the shared set and also added to it, so the set holds every ring it
        // compares against.
        item.setModalItemsSet(rings);
        rings.add(item);
        return (RangeRingsPanelElement) item.getPanelElement();
    }
}
