/*
 * Shows the own position as text in a key/value status bar entry. GIS model callbacks for the
 * PP-GIS objects set or clear the stored position, and a coordinate-system property change only
 * re-formats it. Each path ends in updatePositionString, which formats the position with the
 * injected GeoTools and posts the text to the JavaFX thread. Until both GeoTools and a position
 * exist, the value reads "-".
 */
package com.privivio.sitaware.bm.position.internal.gps;

import com.privivio.sitaware.bm.position.internal.gislayer.PPGisObject;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.event.ViewEventListener;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.uilibrary.statusbar.KeyValueStatusBarComponent;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;

import java.beans.PropertyChangeEvent;
import java.util.Collection;

import javafx.application.Platform;
import javafx.scene.control.Label;

/**
 * Status bar component based on {@link KeyValueStatusBarComponent} for displaying
 * the current position.
 */
public class GPSPositionStatusBarComponent
        extends KeyValueStatusBarComponent
        implements GisModelChangeListener<PPGisObject>, ViewEventListener {

    private static final ResourceBundleReader RM = new ResourceBundleReader(
            GPSPositionStatusBarComponent.class.getClassLoader(), "Messages");

    /**
     * Minimum width of the value label, so it keeps at least this width whatever text it shows.
     */
    private static final int VALUE_MIN_WIDTH = 130;
    private GeoTools geoTools;
    private GisPoint currentPosition;

    public GPSPositionStatusBarComponent() {
        setKeyText(RM.getString("OwnPositionStatusBar.Label", "POS"));
        ((Label) getValueComponent()).setMinWidth(VALUE_MIN_WIDTH);
        // Shows "-" at once, since neither GeoTools nor a position is set yet.
        updatePositionString();
    }

    public void setGeoTools(GeoTools geoTools) {
        // Does not refresh the text; the new GeoTools is first used on the next position or
        // coordinate-system event.
        this.geoTools = geoTools;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void objectsAdded(Collection<PPGisObject> objects) {
        // A null or empty collection leaves the last position shown; only the first object's
        // position is used.
        if (objects != null && objects.iterator().hasNext()) {
            currentPosition = objects.iterator().next().getPosition();
            updatePositionString();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void objectsUpdated(Collection<PPGisObject> objects) {
        if (objects != null && objects.iterator().hasNext()) {
            currentPosition = objects.iterator().next().getPosition();
            updatePositionString();
        }
    }

    public void objectsRemoved(Collection<PPGisObject> objects) {
        // Clears the position whatever the collection holds, so the value falls back to "-".
        currentPosition = null;
        updatePositionString();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("COORDINATE_SYSTEM_CHANGED".equals(evt.getPropertyName())) {
            updatePositionString();
        }
    }

    /**
     * Updates the position view.
     */
    private void updatePositionString() {
        String position;
        if (geoTools != null && currentPosition != null) {
            position = geoTools.getTextualRepresentation(currentPosition);
        } else {
            position = "-";
        }

        // Label changes must run on the JavaFX thread, so only setValueText is posted there; the
        // text itself is formatted on the caller's thread.
        Platform.runLater(() -> setValueText(position));
    }

}
