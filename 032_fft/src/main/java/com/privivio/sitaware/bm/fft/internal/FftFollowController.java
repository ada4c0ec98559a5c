package com.privivio.sitaware.bm.fft.internal;

import com.privivio.sitaware.bm.fft.TrackListenerAdapter;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftLayerControl;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisMouseListener;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.event.ViewEventListenerAdapter;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

/**
 * The FftFollowController is responsible for following a track on the map.
 */
public class FftFollowController {
    /**
     * The Gis layer control.
     */
    private final FftLayerControl fftLayerControl;

    /**
     * The TrackChangeNotifier is responsible for signalling track updates.
     */
    TrackChangeNotifier trackChangeNotifier;
    /**
     * While not following, listener and selectedObject are null. setMode(NO_FIX_STATE) clears them
     * whenever it leaves CENTER_STATE.
     */
    MyTrackListenerAdapter listener;
    FftAppGisObject selectedObject;
    /**
     * NO_FIX_STATE means no track is followed. CENTER_STATE means the map recentres on every
     * position update of selectedObject.
     */
    private State currentState = State.NO_FIX_STATE;

    private enum State {
        NO_FIX_STATE, CENTER_STATE;
    }

    /**
     * Instantiates the controller.
     *
     * @param layerControl  layer control.
     * @param trackChanger  the change notifier that allows the class to listen for updates.
     * @param viewControl view control.
     */
    public FftFollowController(FftLayerControl layerControl, TrackChangeNotifier trackChanger, GisViewControl viewControl) {
        this.fftLayerControl = layerControl;
        GisViewControl view = viewControl;
        trackChangeNotifier = trackChanger;

        // Switch to NO_FIX on map move
        view.addViewEventListener(new ViewEventListenerAdapter() {

            @Override
            public void userPanning(GisPoint oldCenter, GisPoint newCenter) {
                // Any user pan ends following, so the map is not pulled back to the track.
                setMode(State.NO_FIX_STATE);
            }

        });
        // Remove current fix
        view.addMouseListener(new GisMouseListener() {

            @Override
            public void mouseReleased(GisMouseEvent event) {
                // Do nothing
            }

            @Override
            public void mousePressed(GisMouseEvent event) {
                // Do nothing
            }

            @Override
            public void mouseMoved(GisMouseEvent event) {
                // Do nothing
            }

            @Override
            public void mouseDragged(GisMouseEvent event) {
                // Dragging and long-pressing end following. Clicks, presses, releases and moves do
                // not, so a plain tap keeps the follow.
                setMode(State.NO_FIX_STATE);
            }

            @Override
            public void mouseClicked(GisMouseEvent event) {
                // Do nothing
            }

            @Override
            public void mouseLongPressed(GisLongPressEvent event) {
                setMode(State.NO_FIX_STATE);
            }

        });
    }

    /**
     * Performs actions needed for following a track on the map, specifically:
     * <p/>
     * <br> - center the map on the given track.
     *
     * @param track Track to be followed.
     */
    public void follow(FftAppGisObject track) {
        // The previous listener is removed before a new one is installed. Otherwise the old track
        // would keep recentring the map as well.
        if (currentState != State.NO_FIX_STATE) {
            unFollow();
        }

        selectedObject = track;
        listener = new MyTrackListenerAdapter();
        trackChangeNotifier.addListener(selectedObject.getObject(), listener);
        // Center map to new position
        fftLayerControl.getGisComponent().getViewControl().centerToMovingAs(selectedObject.getPosition(),
                GisViewControl.MOVEMENT_TYPE.GOTO);
        currentState = State.CENTER_STATE;
    }

    /**
     * Stops following the selected track by removing its listener.
     */
    private void unFollow() {
        // The null check makes repeated calls harmless once nothing is followed.
        if (listener != null) {
            trackChangeNotifier.removeListener(selectedObject.getObject(), listener);
            listener = null;
            selectedObject = null;
        }
    }

    /**
     * Sets the follow controller to a new given mode (disabled/centred). Specifically, this call will stop following
     * if the mode changes from a non-NO_FIX_STATE to NO_FIX_STATE.
     *
     * @param mode State.
     */
    private void setMode(State mode) {
        // When switching to the no fix state we should stop following the current track.
        if (mode == State.NO_FIX_STATE && currentState != State.NO_FIX_STATE) {
            unFollow();
        }

        currentState = mode;
    }

    /**
     * Listens for {@link Track} change events.
     * <br>
     */
    private class MyTrackListenerAdapter extends TrackListenerAdapter {

        @Override
        public void positionUpdate(Track t, double lat, double lon) {
            // Each position update of the followed track recentres the map on the new coordinates.
            fftLayerControl.getGisComponent().getViewControl().centerTo(new GisPoint(lat, lon));
        }
    }
}
