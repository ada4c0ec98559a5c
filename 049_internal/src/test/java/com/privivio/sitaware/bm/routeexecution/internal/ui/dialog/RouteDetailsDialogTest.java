/*
 * Opens the route details dialog on the JavaFX thread with a model whose start time is set, and a
 * confirm callback that queues the model. The test puts the dialog's topmost ancestor into a
 * scene, styles and lays it out, and checks that seven controls each have height and do not
 * overlap one another. It then unticks and reticks the time deviation alert to check that its
 * buffer field is disabled and enabled with it, enters 5, presses the confirm button, and reads
 * the time buffer from the model handed on.
 */
package com.privivio.sitaware.bm.routeexecution.internal.ui.dialog;

import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteDetailsModel;
import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.IntegerField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;

import org.junit.jupiter.api.Test;

/**
 * Behind route execution's licence check, as the execution workflow's route details step opens it: the route details
 * dialog lays out its start time, its alerts and their buffers one below the other, a buffer can be edited only while
 * its alert is ticked, and OK hands on the time buffer entered.
 */
class RouteDetailsDialogTest {

    @Test
    void routeDetailsAreLaidOutAndTheTimeBufferEnteredIsHandedOn() throws Exception {
        TestDisplay.start();
        // as the route execution's factory hands the settings to its fields
        RouteExecutionUtil.setApplicationSettings(new ApplicationSettingsComponentImpl());
        RouteDetailsModel model = new RouteDetailsModel();
        model.setStartTime(new Date());
        BlockingQueue<RouteDetailsModel> confirmed = new LinkedBlockingQueue<>();
        RouteDetailsDialog dialog = onFx(() -> new RouteDetailsDialog(model, confirmed::add));

        String laidOut = onFx(() -> {
            // applyCss does nothing for a node outside a scene. So when the dialog has none, its
            // topmost ancestor is wrapped in a Group in a new Scene. The nodes keep their
            // reference to that scene, so it need not be stored.
            if (dialog.getScene() == null) {
                Node modal = dialog;
                // The test climbs to the topmost ancestor so that the whole modal, including parts
                // outside the dialog node such as the confirm button, is styled and laid out.
                while (modal.getParent() != null) {
                    modal = modal.getParent();
                }
                new Scene(new Group(modal));
            }
            dialog.applyCss();
            // CSS is applied before sizing so that the preferred sizes reflect the stylesheet's
            // fonts and padding.
            dialog.resize(dialog.prefWidth(-1), dialog.prefHeight(-1));
            dialog.layout();
            List<Bounds> placed = new ArrayList<>();
            StringBuilder overlapping = new StringBuilder();
            for (String id : new String[] {"#startTime", "#timeDeviationAlert", "#timeBuffer", "#distanceDeviationAlert", "#distanceBufferLabel",
                    "#distanceBuffer", "#alertForSubordinatesDistanceDeviation"}) {
                Node node = dialog.lookup(id);
                // Converting to scene coordinates puts controls with different parents into one
                // space, so their bounds can be compared.
                Bounds bounds = node.localToScene(node.getLayoutBounds());
                // A control is flagged if it has no height or if it overlaps any control placed
                // before it. Its box is shrunk by one pixel at the top and bottom, so neighbours
                // may touch. For example, with one control at y 0–20 and the next at y 20–40, the
                // shrunk box 21–39 does not meet 0–20.
                if (bounds.getHeight() <= 0 || placed.stream().anyMatch(other -> other.intersects(bounds.getMinX(), bounds.getMinY() + 1,
                        bounds.getWidth(), bounds.getHeight() - 2))) {
                    overlapping.append(id);

                }
                // Flagged controls are still added, so later controls are compared against them
                // too.
                placed.add(bounds);
            }
            return overlapping.toString();
        });
        // An empty string means none of the seven controls is missing height or overlapping.
        // Otherwise the offending ids appear concatenated.
        assertEquals("", laidOut);

        String editable = onFx(() -> {
            CheckBox alert = (CheckBox) dialog.lookup("#timeDeviationAlert");
            IntegerField buffer = (IntegerField) dialog.lookup("#timeBuffer");
            alert.setSelected(false);
            String unticked = alert.isSelected() + " " + buffer.isDisabled();
            alert.setSelected(true);
            buffer.setValue(5L);
            // The expected result is "false true" while the alert is unticked, meaning the buffer
            // is disabled, then "true false" once it is ticked and the buffer is enabled again.
            return unticked + ", " + alert.isSelected() + " " + buffer.isDisabled();
        });
        assertEquals("false true, true false", editable);
        onFx(() -> {
            Node modal = dialog;
            // The confirm button lies outside the dialog node, so it is looked up from the topmost
            // ancestor.
            while (modal.getParent() != null) {
                modal = modal.getParent();
            }
            ((Button) modal.lookup("#confirmButton")).fire();
            return null;
        });
        // The model handed to the callback must carry the 5 entered, as a Long. The test waits up
        // to 10 seconds for the confirmation.
        assertEquals(Long.valueOf(5), confirmed.poll(10, TimeUnit.SECONDS).getTimeBuffer());
    }
}
