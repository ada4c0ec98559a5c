/*
 * Checks that a compass panel in rotated follow mode redraws its compass turned against a map
 * rotation. The test subclasses CompassView so that each paint, after the normal drawing, records
 * the rotation angle of the transform left on the Graphics2D into a queue. It builds the panel on
 * the Swing event thread, sets the follow mode, and shows the panel in a frame. It then waits for
 * a first paint at 0 degrees, sends a 30-degree map rotation, and expects a later paint at -10
 * degrees.
 */
package com.privivio.sitaware.bm.position.internal.compass;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * While the map follows the own position rotated, the compass is shown, and a rotation of the map turns its drawn
 * letters by a third of the rotation, the other way.
 */
class CompassViewPanelTest {

    @Test
    void mapRotationTurnsTheDrawnCompass() throws Exception {
        TestDisplay.start();
        // the angle, in degrees, at which each paint draws the letters
        BlockingQueue<Double> drawnAngles = new LinkedBlockingQueue<>();
        // The frame and panel are created inside invokeAndWait lambdas, which cannot assign local
        // variables, so AtomicReference carries them out to the later lambdas and the finally
        // block.
        AtomicReference<JFrame> frame = new AtomicReference<>();
        AtomicReference<CompassViewPanel> panel = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            panel.set(new CompassViewPanel(new CompassView() {
                @Override
                protected void paintComponent(Graphics g) {
                    super.paintComponent(g);
                    // The transform is read after the super call, so it is the one the compass
                    // paint left on g. Its rotation angle is atan2(shearY, scaleX). For a -10
                    // degree rotation, shearY is sin(-10°) and scaleX is cos(-10°), and
                    // toDegrees(atan2) gives -10 back. A uniform scale multiplies both values by
                    // the same factor, so it does not change the angle.
                    AffineTransform drawn = ((Graphics2D) g).getTransform();
                    drawnAngles.add(Math.toDegrees(Math.atan2(drawn.getShearY(), drawn.getScaleX())));
                }
            }, new CompassText(answering(GeoTools.class, Map.of()), new ApplicationSettingsComponentImpl())));
            // The mode is set before the frame is made visible, so even the first paint happens
            // while the map follows the own position rotated.
            panel.get().propertyChange(new PropertyChangeEvent(this, "MODE", null, OwnPosition.FollowMode.ROTATE_WITHOUT_CENTERING));
            frame.set(new JFrame());
            frame.get().add(panel.get());
            frame.get().pack();
            frame.get().setVisible(true);
        });
        try {
            // The first paint is waited for for up to 15 seconds, because the window may take time
            // to appear. Before any rotation it must draw the letters at 0 degrees.
            assertEquals(0, drawnAngles.poll(15, TimeUnit.SECONDS), 1e-9);

            // A rotation from 0 to 30 degrees should turn the letters by a third of it, the other
            // way: -30 / 3 = -10.
            SwingUtilities.invokeAndWait(() -> panel.get().propertyChange(new PropertyChangeEvent(this, "MAP_ROTATION_CHANGED", 0.0, 30.0)));
            Double angle = drawnAngles.poll(5, TimeUnit.SECONDS);
            // Repaints still at 0 degrees, for example ones queued before the rotation took
            // effect, are skipped. The loop stops at the first non-zero angle, or when no paint
            // arrives for 5 seconds, in which case poll returns null.
            while (angle != null && Math.abs(angle) < 1e-9) {
                angle = drawnAngles.poll(5, TimeUnit.SECONDS);
            }
            assertNotNull(angle, "the compass is not drawn again");
            assertEquals(-10, angle, 1e-9);
        } finally {
            // Disposing the frame in finally, on the event thread, closes the window even when an
            // assertion has failed.
            SwingUtilities.invokeAndWait(() -> frame.get().dispose());
        }
    }
}
