package com.privivio.sitaware.bm.fft.internal.tacticalstatus;

import com.privivio.sitaware.bm.fft.TrackListener;
import com.privivio.sitaware.bm.fft.TrackListenerAdapter;
import com.privivio.sitaware.bm.fft.internal.R;
import com.privivio.sitaware.bm.fft.internal.TrackChangeNotifier;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;
import com.privivio.sitaware.bm.fft.internal.manager.TrackUpdaterListener;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SelectableMenuElement;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.tacticalstatus.TacticalStatusService;
import com.privivio.sitaware.tactical.comms.service.tacticalstatus.TacticalStatusServiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleContext;

/**
 * Sets the tactical status (captured, in contact) of tracks through the {@link TacticalStatusService}
 * and provides side panel menu elements for toggling it.
 */
public class TacticalStatusManager implements TrackUpdaterListener {

    /**
     * Volatile because it is set and cleared by service connect and disconnect callbacks and read
     * by other callers. Null means disconnected.
     */
    private volatile TacticalStatusService tacticalStatusService;
    /**
     * Must be set through setTrackChangeNotifier before any track listener is added or cleared.
     */
    private TrackChangeNotifier trackChangeNotifier;
    /**
     * Listeners per track. A later addTrackListener for the same track adds to the track's list.
     */
    private Map<Track, List<TrackListener>> listeners;

    /**
     * Constructs the new TacticalStatusManager.
     *
     * @param bundleContext the bundle context.
     * @param tacticalStatusService the tactical status service.
     * @param gis the gis component.
     */
    public TacticalStatusManager(BundleContext bundleContext, TacticalStatusService tacticalStatusService, GisComponent gis) {
        // The delegating constructor has to come first, so bundleContext is validated afterwards.
        // It is only checked, never stored.
        this(gis, tacticalStatusService);
        ArgumentValidation.assertNotNull("bundleContext", bundleContext);
    }

    /**
     * Private constructor.
     *
     * @param tacticalStatusService instance of the {@link TacticalStatusService} used by the constructor.
     */
    private TacticalStatusManager(GisComponent gis,
                                  TacticalStatusService tacticalStatusService) {
        ArgumentValidation.assertNotNull("tacticalStatusService", tacticalStatusService);

        listeners = new HashMap<>();

        // Leaving any non-default interaction mode back to DEFAULT_MODE unregisters the listeners
        // created for the side panel menu elements.
        gis.getInteractionControl().addInteractionEventListener(interactionChangeEvent -> {
            if (interactionChangeEvent.getNewMode() == GisInteractionMode.DEFAULT_MODE) {
                clearTrackListeners();
            }
        });

        this.tacticalStatusService = tacticalStatusService;
    }

    /**
     * Clear the previously set track listeners.
     */
    private void clearTrackListeners() {
        // Removes the listeners from the notifier and then forgets the map entries.
        listeners.forEach((track, trackListeners) -> trackListeners.forEach(
                trackListener -> trackChangeNotifier.removeListener(track, trackListener)));
        listeners.clear();
    }

    /**
     * Asserts that a service is connected. Throws a {@link TacticalStatusServiceException}
     * if the service is not connected.
     */
    private void assureServiceConnected() {
        // Every service call goes through this check, so a disconnected service surfaces as a
        // TacticalStatusServiceException.
        if (tacticalStatusService == null) {
            throw new TacticalStatusServiceException("Service is not connected");
        }
    }

    /**
     * Called when the underlying {@link TacticalStatusService} is connected.
     *
     * @param TacticalStatusService the {@link TacticalStatusService} that is connected.
     */
    public void serviceConnected(TacticalStatusService TacticalStatusService) {
        this.tacticalStatusService = TacticalStatusService;
    }

    /**
     * Called when the underlying {@link TacticalStatusService} is disconnected.
     */
    public void serviceDisconnected() {
        this.tacticalStatusService = null;
    }

    /**
     * @return True if the TacticalStatusService is connected. False otherwise.
     */
    public boolean isServiceConnected() {
        return tacticalStatusService != null;
    }

    /** See {@link TacticalStatusService#setCaptured(Track, Boolean)}
     *
     * @param track
     * @param isCaptured
     */
    public void setCaptured(Track track, Boolean isCaptured) {
        assureServiceConnected();
        tacticalStatusService.setCaptured(track, isCaptured);
    }


    /** See {@link TacticalStatusService#setInContact(Track, Boolean)}
     *
     * @param track
     * @param isInContact
     */
    public void setInContact(Track track, Boolean isInContact) {
        // The connection is checked before the null test, so a null track still throws when
        // disconnected and is silently ignored when connected.
        assureServiceConnected();
        if (track != null)
            tacticalStatusService.setInContact(track, isInContact);
    }

    // ------------- TrackUpdaterListener methods -------------------------


    @Override
    public void tracksPolled() {
        // Both updater callbacks do nothing except throw when the service is disconnected.
        assureServiceConnected();
    }

    @Override
    public void trackUpdatesReceived() {
        assureServiceConnected();
    }


    public void setTrackChangeNotifier(TrackChangeNotifier trackChangeNotifier) {
        this.trackChangeNotifier = trackChangeNotifier;
    }

    /**
     * Creates a {@link SelectableMenuElement} for toggling 'Captured' state of the object.
     *
     * @param selectedObject the selected object.
     *
     * @return the menu element
     */
    public MenuElement createCapturedMenuElement(FftAppGisObject selectedObject) {
        MenuElementAction action = () -> {
            // Track information is read at click time. With none available the state is set to
            // captured, otherwise the current flag is inverted.
            TrackInformation trackInformation = selectedObject.getObject().getTrackInformation();
            if (trackInformation == null) {
                setCaptured(selectedObject.getObject(), true);
            } else {
                setCaptured(selectedObject.getObject(), !trackInformation.isCaptured());
            }
        };

        SelectableMenuElement element = new SelectableMenuElement("captured",
                R.R.getString("Label.Captured"), 0, GlyphReader.instance().getGlyph('\ue92e'), SidePanelWidth.SIXTH);

        element.setMenuElementAction(action);
        // Without track information the element starts unselected.
        if (selectedObject.getObject().getTrackInformation() != null) {
            element.setSelected(selectedObject.getObject().getTrackInformation().isCaptured());
        }

        TrackListener trackListener = new TrackListenerAdapter() {
            @Override
            public void tacticalStatusUpdate(Track track, boolean isInContact, boolean isCaptured) {
                // Status updates are pushed to the element on the Swing event thread.
                SwingUtilities.invokeLater(() -> element.setSelected(isCaptured));
            }
        };
        // Keeps the element in sync with later status changes until the listeners are cleared.
        addTrackListener(selectedObject.getObject(), trackListener);

        return element;
    }

    /**
     * Creates a {@link SelectableMenuElement} for toggling 'In contact' state of the object.
     *
     * @param selectedObject the selected object.
     * @return the menu element
     */
    public MenuElement createInContactMenuElement(FftAppGisObject selectedObject) {
        MenuElementAction action = () -> {
            // Same toggle rule as captured: missing information sets in contact, otherwise the
            // current flag is inverted.
            TrackInformation trackInformation = selectedObject.getObject().getTrackInformation();
            if (trackInformation == null) {
                setInContact(selectedObject.getObject(), true);
            } else {
                setInContact(selectedObject.getObject(), !trackInformation.isInContact());
            }
        };

        SelectableMenuElement element = new SelectableMenuElement("in_contact",
                R.R.getString("Label.InContact"), 0, GlyphReader.instance().getGlyph('\ue92f'), SidePanelWidth.SIXTH);

        element.setMenuElementAction(action);
        if (selectedObject.getObject().getTrackInformation() != null) {
            element.setSelected(selectedObject.getObject().getTrackInformation().isInContact());
        }

        TrackListener trackListener = new TrackListenerAdapter() {
            @Override
            public void tacticalStatusUpdate(Track track, boolean isInContact, boolean isCaptured) {
                // Unlike the captured element, this update runs on the notifier's calling thread.
                element.setSelected(isInContact);
            }
        };
        addTrackListener(selectedObject.getObject(), trackListener);

        return element;
    }

    /**
     * Registers with the notifier and records the pair so that clearTrackListeners can remove it
     * later. The notifier must already be set.
     */
    public void addTrackListener(Track track, TrackListener trackListener) {
        trackChangeNotifier.addListener(track, trackListener);
        listeners.computeIfAbsent(track, key -> new ArrayList<>()).add(trackListener);
    }
}
