/*
 * Shows the GPS status as an icon in the status bar and keeps it in step with a GPSStatusModel.
 * The constructor draws the model's current status and then registers as a listener. Each later
 * change is posted to the JavaFX thread, where updateGPSStatusIcon swaps the glyph and its colour.
 * A two-second timeline alternates between the two glyphs, and it runs only when the status moves
 * from NO_CONNECTION to NO_FIX or TEMPORARY_LOSS, a choice decided by the previous status kept in
 * currentStatus.
 */
package com.privivio.sitaware.bm.position.internal.gps;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.layout.HBox;
import javafx.util.Duration;

import org.controlsfx.glyphfont.Glyph;

/**
 * Status bar component for displaying the current position status.
 */
public class GPSStatusStatusBarComponent implements GPSStatusModelListener, StatusBarComponent {

    private final Node node;
    private final Timeline flasher;
    /**
     * Last status applied; updateGPSStatusIcon reads it before it is overwritten, so during the
     * switch it holds the previous status.
     */
    private GPSStatusModel.GPSStatus currentStatus = GPSStatusModel.GPSStatus.NO_CONNECTION;
    /**
     * Replaced on every status change and every flash step; the field always refers to the glyph
     * currently in the node, which is how each update finds the one to remove.
     */
    private Glyph gpsIcon;

    @CallFromFxThread
    public GPSStatusStatusBarComponent(GPSStatusModel model) {
        ArgumentValidation.assertNotNull("model", model);
        // Built before the node; its handlers read node only when they run, which is after the
        // constructor has assigned it.
        this.flasher = createFlasher();
        this.gpsIcon = new Glyph();
        // Holds an empty placeholder glyph until updateGPSStatusIcon swaps it for a real one.
        this.node = createNode();
        // Set right away so that the icon shows a status right away.
        updateGPSStatusIcon(model.getGPSStatus());

        // Now register with the model to let us know when the status changes.
        model.addGPSStatusModelListener(this);
    }

    private Node createNode() {
        HBox component = new HBox();
        FXUtils.addStyles(component, "gpsstatus-component");
        component.getChildren().add(gpsIcon);
        FXUtils.addCSS(GPSPositionStatusBarComponent.class.getClassLoader(), component, "gpsstatus");
        return component;
    }

    @Override
    public void gpsStatusChanged(GPSStatusEvent event) {
        final GPSStatusModel.GPSStatus newStatus = event.getGPSStatus();
        // The model calls listeners on whatever thread set the status, so the icon work is posted
        // to the JavaFX thread; currentStatus is written after the update so the switch still sees
        // the old status.
        Platform.runLater(() -> {
            updateGPSStatusIcon(newStatus);
            currentStatus = newStatus;
        });
    }

    private void updateGPSStatusIcon(GPSStatusModel.GPSStatus status) {
        ((HBox) node).getChildren().remove(gpsIcon);
        // MANUAL has no case of its own and takes the default grey look without flashing.
        switch (status) {
            case NO_CONNECTION:
                gpsIcon = GlyphReader.instance().getGlyph('\ue99b');
                // Make the icon grey
                gpsIcon.setStyle("-fx-text-fill: swfl-grey50;");
                // Each branch that passes false stops the timeline, so an earlier flash ends as
                // soon as any such status arrives.
                flash(false);
                break;
            case NO_FIX:
                gpsIcon = GlyphReader.instance().getGlyph('\ue99b');
                // Make the icon grey
                gpsIcon.setStyle("-fx-text-fill: swfl-grey50;");
                // Flashing starts only on a move straight from NO_CONNECTION: NO_CONNECTION to
                // NO_FIX plays the timeline, while NO_FIX to TEMPORARY_LOSS stops it because the
                // previous status is then NO_FIX.
                flash(GPSStatusModel.GPSStatus.NO_CONNECTION.equals(currentStatus));
                break;
            case TEMPORARY_LOSS:
                gpsIcon = GlyphReader.instance().getGlyph('\ue99b');
                // Make the icon grey
                gpsIcon.setStyle("-fx-text-fill: swfl-grey50;");
                flash(GPSStatusModel.GPSStatus.NO_CONNECTION.equals(currentStatus));
                break;
            case POOR:
                gpsIcon = GlyphReader.instance().getGlyph('\ue924');
                // Make the icon light grey
                gpsIcon.setStyle("-fx-text-fill: swfl-grey80;");
                flash(false);
                break;
            case GOOD:
                gpsIcon = GlyphReader.instance().getGlyph('\ue924');
                // Make the icon light grey
                gpsIcon.setStyle("-fx-text-fill: swfl-grey80;");
                flash(false);
                break;
            case SPOOFED:
                gpsIcon = GlyphReader.instance().getGlyph('\ue924');
                // Make the icon WARNING color
                gpsIcon.setStyle("-fx-text-fill: #d4a831;");
                flash(false);
                break;
            default:
                gpsIcon = GlyphReader.instance().getGlyph('\ue99b');
                // Make the icon grey
                gpsIcon.setStyle("-fx-text-fill: swfl-grey50;");
                flash(false);
                break;
        }
        ((HBox) node).getChildren().add(gpsIcon);
    }

    private void flash(boolean start) {
        if (start) {
            flasher.play();
        } else {
            flasher.stop();
        }
    }

    private Timeline createFlasher() {
        // One cycle lasts two seconds: at 1 s the grey glyph used for the no-fix states replaces
        // the icon, and at 2 s the light-grey glyph used for POOR and GOOD does, so the icon
        // changes once a second.
        Timeline flasher = new Timeline(
                new KeyFrame(Duration.seconds(1), e -> {
                    ((HBox) node).getChildren().remove(gpsIcon);
                    gpsIcon = GlyphReader.instance().getGlyph('\ue99b');
                    // Make the icon grey.
                    gpsIcon.setStyle("-fx-text-fill: swfl-grey50;");
                    ((HBox) node).getChildren().add(gpsIcon);
                }),
                new KeyFrame(Duration.seconds(2), e -> {
                    ((HBox) node).getChildren().remove(gpsIcon);
                    gpsIcon = GlyphReader.instance().getGlyph('\ue924');
                    // Make the icon light grey
                    gpsIcon.setStyle("-fx-text-fill: swfl-grey80;");
                    ((HBox) node).getChildren().add(gpsIcon);
                })
        );
        // Repeats until flash(false) stops it.
        flasher.setCycleCount(Timeline.INDEFINITE);
        return flasher;
    }

    public String getName() {
        return "GPSStatusStatusBarComponent";
    }

    public Node getNode() {
        return node;
    }

}
