package com.privivio.sitaware.bm.position.internal.compass;

import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.position.OwnPositionListener;
import com.privivio.sitaware.bm.position.internal.gislayer.PPGisModel;
import com.privivio.sitaware.bm.position.internal.gislayer.PPGisObject;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.event.ViewEventListener;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;

import java.beans.PropertyChangeEvent;
import java.util.Collection;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The compass panel component consists of a panel with a compass, and a panel with the compass text,
 * displaying heading and bearing of the active gis object.
 */
public class CompassViewPanel extends JPanel implements ViewEventListener, OwnPositionListener {

    private final CompassView compassView;
    private final CompassText compassText;

    private int verticalShift;
    /**
     * Package-private and not final. It is assigned at the end of the two-argument constructor.
     */
    GisModelChangeListener<PPGisObject> modelChangeListener;

    /**
     * Instantiates a compass view panel, which consists of a compass view and a text panel showing heading and active
     * object bearing from the user.
     *
     * @param geoTools GeoTools used for the north type corrections of the bearing.
     * @param applicationSettings ApplicationSettingsComponent to handle bearing units.
     * @param ppGisModel the ppGisModel
     */
    public CompassViewPanel(GeoTools geoTools, ApplicationSettingsComponent applicationSettings,
                            PPGisModel ppGisModel) {
        this(new CompassView(), new CompassText(geoTools, applicationSettings));
        // The delegated constructor has already assigned the listener, so it is non-null here. The
        // two-argument constructor registers it with no model.
        ppGisModel.addModelChangeListener(modelChangeListener);
    }

    /**
     * Instantiates the compass view panel with the supplied compass view and compass text.
     * @param compassView view with the compass image
     * @param compassText text displaying bearing values from the user.
     */
    CompassViewPanel(CompassView compassView, CompassText compassText) {
        this.compassView = compassView;
        this.compassText = compassText;

        // The compass is stacked above the text.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        //Adds the used components to the specified heirarchy.
        add(compassView);
        add(compassText);

        // Stays hidden until a rotated follow mode is reported.
        setVisible(false);

        //Updates the compass text when a gis object is added or updated
        modelChangeListener = new GisModelChangeListener<PPGisObject>() {
            @Override
            public void objectsAdded(Collection<PPGisObject> objects) {
                // Only the first object in the collection updates the text; the rest are ignored,
                // and an empty collection changes nothing.
                objects.stream()
                        .findFirst()
                        .ifPresent((gisObject) -> updateGisObjectPosition(gisObject));
            }

            @Override
            public void objectsRemoved(Collection<PPGisObject> objects) {}

            @Override
            public void objectsUpdated(Collection<PPGisObject> objects) {
                objects.stream()
                        .findFirst()
                        .ifPresent((gisObject) ->  updateGisObjectPosition(gisObject));
            }
        };
    }

    /**
     * Handles the changes for the follow mode and the map rotation.
     * When follow mode is changed to a mode that is not rotated the compass is hidden.
     * @param evt the property change event.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("MODE".equals(evt.getPropertyName())) {
            // The new value must be a FollowMode or null; null hides the compass, as does any mode
            // that is not rotated.
            displayCompassForMode((OwnPosition.FollowMode) evt.getNewValue());
        } else if ("MAP_ROTATION_CHANGED".equals(evt.getPropertyName())) {
            // The new value must be a non-null Double, since it is unboxed when negated.
            changeCompassHeading((Double) evt.getNewValue());
        }
    }

    private void displayCompassForMode(OwnPosition.FollowMode followMode) {
        if (followMode != null && followMode.isRotated()) {
            showCompass();
        } else {
            hideCompass();
        }
    }

    private void changeCompassHeading(Double heading) {
        // the heading needs to be negated. The center icon is used to control the map rotation.
        // The arrows on the icon are pointing opposite of the functionality. I.e. the counter clockwise
        // arrow will actually rotate the ui clockwise.
        compassView.setHeading(-heading);
        // The text gets the un-negated value, so its bearing and the drawn rotation have opposite
        // signs.
        compassText.setHeading(heading);
        repaint();
    }

    private void showCompass() {
        setVisible(true);
    }

    private void hideCompass() {
        setVisible(false);
    }

    private void updateGisObjectPosition(PPGisObject gisObject) {
        compassText.setGisObjectPosition(gisObject.getPosition());
        invalidate();
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        // The layout can never place the panel above the shift. For example, with a shift of 45, a
        // y of 10 becomes 45 while a y of 60 stays 60.
        super.setBounds(x, Math.max(y, verticalShift), width, height);
    }

    /**
     * Sets the vertical shift position of the component
     * @param verticalShift - int value giving size of the shift
     */
    public void setVerticalShift(int verticalShift) {
        this.verticalShift = verticalShift;
        // Revalidating runs a new layout pass, which goes through setBounds and applies the new
        // minimum.
        revalidate();
    }

    /**
     * Removes the vertical shift position of the component, returning it back to initially set position
     */
    public void removeVerticalShift() {
        // A shift of 0 leaves every non-negative y unchanged.
        verticalShift = 0;
        revalidate();
    }
}
