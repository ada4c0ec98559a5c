package com.privivio.sitaware.bm.fft.internal.manager;

import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonDescriptor;
import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonType;
import com.privivio.sitaware.bm.bookmarks.controller.BookmarkLookup;
import com.privivio.sitaware.bm.bookmarks.controller.BookmarksCreator;
import com.privivio.sitaware.bm.bookmarks.models.BookmarkSymbol;
import com.privivio.sitaware.bm.fft.TrackListener;
import com.privivio.sitaware.bm.fft.contextmenu.FFTSymbolEditMenuProvider;
import com.privivio.sitaware.bm.fft.internal.FftFollowController;
import com.privivio.sitaware.bm.fft.internal.R;
import com.privivio.sitaware.bm.fft.internal.TrackChangeNotifier;
import com.privivio.sitaware.bm.fft.internal.dismount.DismountManager;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisModel;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppIconProvider;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftBaseAppGisObject;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftColorProvider;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftLayerControl;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftMiniMapIconProvider;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftObjectRepresentationProvider;
import com.privivio.sitaware.bm.fft.internal.gislayer.RealtimeObjectInfoProvider;
import com.privivio.sitaware.bm.fft.internal.manager.layerprovider.FftLayerItem;
import com.privivio.sitaware.bm.fft.internal.settings.FftClientSettings;
import com.privivio.sitaware.bm.fft.internal.tacticalstatus.TacticalStatusManager;
import com.privivio.sitaware.bm.fft.internal.toolbar.FftToolbarController;
import com.privivio.sitaware.bm.hotbutton.HotButtonController;
import com.privivio.sitaware.bm.hotbutton.HotButtonListener;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.symbollibrary.FftSymbolDetailsCustomPanelProvider;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayer;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.settings.FriendlyForcesColor;
import com.privivio.sitaware.commons.uilibrary.settings.UiLibrarySettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.application.Platform;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Container class holding toolbar + gis component
 */

public class FftClientManager implements BookmarkLookup, HotButtonListener {

    private final static ResourceManager RM = new ResourceManager(FftClientManager.class);

    private final GisComponent gis;
    private final ConfigurationService cs;
    private final FftToolbarController toolbar;
    private final OnScreenKeyboardController osk;
    private final SidePanel sidePanel;

    // Accessed by multiple threads
    private volatile DismountManager dismountManager;
    private FftAppGisModel gisModel;
    private TrackChangeNotifier trackChangeNotifier;
    private ObjectInfoProvider objectInfoProvider;
    private RealtimeLayer realtimeLayer;
    private FftLayerItem layerItem;
    private FftLayerControl layerControl;
    private TacticalStatusManager tacticalStatusManager;
    private HotButtonController hotButtonController;
    private FftService fftService;
    private AggregatedLayerManager aggregatedLayerManager;
    /**
     * List order is the lookup order used in getProvider.
     */
    private final List<FftSymbolDetailsCustomPanelProvider> symbolDetailsCustomPanelProviders = new ArrayList<>();

    /**
     * Instantiates a new Fft client manager.
     *
     * @param gis            the gis component
     * @param fftService     FFT service.
     * @param fftServiceVersion version of the FFT service
     * @param cs             the configuration service
     * @param userInfo       the user information
     * @param gisModel Gis layer model
     * @param osk      OnScreenKeyboardController
     * @param sidePanel Service to display a panel instead of a contextual menu
     */
    public FftClientManager(GisComponent gis, FftService fftService,
                            String fftServiceVersion,
                            ConfigurationService cs, UserInformation userInfo, FftAppGisModel gisModel, OnScreenKeyboardController osk, SidePanel sidePanel) {
        // Only these four arguments are checked; gisModel, osk and sidePanel are stored as given.
        ArgumentValidation.assertNotNull("gisComponent", gis);
        ArgumentValidation.assertNotNull("fftService", fftService);
        ArgumentValidation.assertNotNull("configurationService", cs);
        ArgumentValidation.assertNotNull("userInformation", userInfo);

        this.gis = gis;
        this.cs = cs;
        this.fftService = fftService;
        this.osk = osk;
        this.sidePanel = sidePanel;

        // Created before initialize because createRealtimeLayer registers it on the layer.
        objectInfoProvider = new RealtimeObjectInfoProvider(gis);

        //Service for notifications about changes in the different friendly tracks.
        this.gisModel = gisModel;
        // Depends on gisModel being assigned first. gisModel is not null-checked, unlike the four
        // validated arguments.
        trackChangeNotifier = new TrackChangeNotifier(gisModel);

        layerControl = new FftLayerControl(cs, gis, fftServiceVersion);
        //Sets the pos-tracking to true (enabled) if the user position appears outside the visible viewport.
        //Unset when the user panning the gis, and back on if it is enabled in the toolbar
        FftFollowController fftFollowController = new FftFollowController(layerControl, trackChangeNotifier, gis.getViewControl());

        // The toolbar must exist before initialize, because long-press handling builds panels
        // through it.
        toolbar = new FftToolbarController(userInfo, fftFollowController, osk, sidePanel, gis);

        // Layer and layer item are created later on the Swing event dispatch thread, so
        // realtimeLayer and layerItem stay null until that task has run.
        initialize();
    }

    /**
     * Adds a FftSymbolDetailsCustomPanelProvider for custom symbol menu panels
     *
     * @param provider FftSymbolDetailsCustomPanelProvider implementation
     */
    public void addSymbolDetailsCustomPanelProvider(FftSymbolDetailsCustomPanelProvider provider) {
        symbolDetailsCustomPanelProviders.add(provider);
    }

    /**
     * Removes a FftSymbolDetailsCustomPanelProvider for custom symbol menu panels
     *
     * @param provider FftSymbolDetailsCustomPanelProvider implementation
     */
    public void removeSymbolDetailsCustomPanelProvider(FftSymbolDetailsCustomPanelProvider provider) {
        symbolDetailsCustomPanelProviders.remove(provider);
    }

    /**
     * Get a list of closest tracks in vicinity of geoPointInMeters
     *
     * @param point       the geoPointInMeters in metres
     * @param gisModel    gis Model
     * @param gis         GisComponent
     * @param minDist     minimum distance to list tracks from
     * @return list of closest tracks
     */
    public static ArrayList<Track> getClosestTracksInternal(GisPoint point, FftAppGisModel gisModel, GisComponent gis, int minDist) {
        // A null point yields null rather than an empty list. Callers must handle both.
        ArrayList<Track> tracks = new ArrayList<>();

        if (point == null) {
            return null;
        }

        // Only model objects whose payload is a Track are considered. Others are skipped.
        for (FftBaseAppGisObject gisObject : gisModel.getObjects()) {
            if (gisObject.getObject() != null && gisObject.getObject() instanceof Track) {
                double geodesicDistance = gis.getGeoTools().getGeodesicDistance(point, gisObject.getPosition());
                // Inclusive bound: with minDist 500, a track at a distance of exactly 500 is
                // returned.
                if (geodesicDistance <= minDist) {
                    Object trackPos = gisObject.getObject();
                    if (trackPos instanceof Track) {
                        tracks.add((Track) trackPos);
                    }
                }
            }
        }
        return tracks;
    }

    /**
     * @return the objectInfoProvider
     */
    public ObjectInfoProvider getObjectInfoProvider() {
        return objectInfoProvider;
    }

    /**
     * @param objectInfoProvider the objectInfoProvider to set
     */
    public void setObjectInfoProvider(ObjectInfoProvider objectInfoProvider) {
        this.objectInfoProvider = objectInfoProvider;
        // The new provider is also added to the layer, which must already exist. Removal of the
        // previous provider is not done here.
        realtimeLayer.addObjectInfoProvider(objectInfoProvider);
    }

    /**
     * Returns a Track with the specified call sign, null if none is found
     *
     * @param callsign the call sign the Track must have
     * @return The Track with the specified call sign, null if none is found
     */
    public Track getTrackByCallsign(String callsign) {
        if (callsign == null) {
            return null;
        }

        // Linear scan in model order. If several tracks share a call sign, the first one found is
        // returned.
        for (FftAppGisObject gisObject : gisModel.getObjects()) {
            if (gisObject.getObject() != null && gisObject.getObject().getTrackInformation() != null
                    && gisObject.getObject().getTrackInformation().getCallSigns() != null) {
                // A track can carry several call signs; a match on any one of them counts.
                for (String gisObjCallSign : gisObject.getObject().getTrackInformation().getCallSigns()) {
                    if (callsign.equals(gisObjCallSign)) {
                        return gisObject.getObject();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the Track with the specified trackId, null if none is found
     *
     * @param id the Track id to be found
     * @return The Track with the specified Track id, null if none is found
     */
    public Track getTrackById(long id) {
        FftAppGisObject modelObjectFromId = gisModel.getModelObjectFromId(id);
        // Unknown ids give null rather than an exception.
        return modelObjectFromId == null ? null : modelObjectFromId.getObject();
    }

    /**
     * Adds a {@link TrackListener} to the specified {@link Track}.
     *
     * @param track    the {@code Track}
     * @param listener the {@code TrackListener}
     */
    public void addListener(Track track, TrackListener listener) {
        // Throws explicitly with the argument name instead of passing null on to the notifier.
        if (track == null) {
            throw new NullPointerException("track");
        } else if (listener == null) {
            throw new NullPointerException("listener");
        }

        trackChangeNotifier.addListener(track, listener);
    }

    /**
     * Removes a {@link TrackListener} from the specified {@link Track}.
     *
     * @param track    the {@code Track}
     * @param listener the {@code TrackListener}
     */
    public void removeListener(Track track, TrackListener listener) {
        if (track == null) {
            throw new NullPointerException("track");
        } else if (listener == null) {
            throw new NullPointerException("listener");
        }

        trackChangeNotifier.removeListener(track, listener);
    }

    /**
     * Updates the symbol view mode for all realtime objects (tracks).
     *
     * @param isDotView true if the symbol should be shown as a dot, false if the symbol should be shown as an icon.
     */
    public void updateSymbolViewMode(boolean isDotView) {
        layerControl.updateSymbolViewMode(isDotView);
    }

    /**
     * This method sets callsign label visibility for given gis scale but have only low impact performance.
     * Use {@link FftClientSettings} instead when possible.
     *
     * @param maxScale Max scale to see label for any symbol at any scale.
     */
    public void setCallSignLabelRange(int maxScale) {
        // Any later change to LABEL_MAX_SCALE or REMOVE_LABEL_FOR_SCALE resets the range through
        // the setting listeners and overrides this value. Dereferences realtimeLayer, which is set
        // only once doInitialize has run.
        realtimeLayer.setLabelRange(0, maxScale);
    }

    /**
     * Setter for DismountManager. Opens optional FFT dismount support
     * @param dismountManager instance
     */
    public void setDismountManager(DismountManager dismountManager) {
        // The volatile write makes the manager visible to the JavaFX task in getProvider that
        // reads it.
        this.dismountManager = dismountManager;
    }

    /**
     * Sets the {@code Messaging} interface for the toolbar
     *
     * @param messaging the Messaging interface
     */
    public void setMessaging(Messaging messaging) {
        toolbar.setMessaging(messaging);
    }

    /**
     * Sets the tracking service
     *
     * @param service the tracking service
     */
    public void setFftService(FftService service) {
        // Kept in both places: hotButtonMessageSend reads the field and the model uses its own
        // copy.
        this.fftService = service;
        gisModel.setFftService(service);
    }

    public boolean isLayerVisible() {
        return realtimeLayer != null && realtimeLayer.isVisible();
    }

    public List<FftLayerItem> getLayers() {
        // Empty until the layer item has been created on the event dispatch thread.
        return layerItem != null ? Collections.singletonList(layerItem) : Collections.emptyList();
    }

    /**
     * Sets layer visibility.
     */
    public void setLayerVisibility(boolean visible) {
        realtimeLayer.setVisible(visible);
        // Each object's own layer-visible flag follows the layer, so the object and layer states
        // stay consistent.
        gisModel.getObjects()
                .stream()
                .forEach(fft -> fft.setLayerVisible(visible));
        // Optional collaborator; updated after the objects so it sees the new visibility.
        if (aggregatedLayerManager != null) {
            aggregatedLayerManager.updateLayer();
        }
    }

    /**
     * Adds a listener to be notified whenever tracks are updated
     *
     * @param listener the listener
     */
    public void addTrackPollerListener(TrackUpdaterListener listener) {
        gisModel.addTrackPollerListener(listener);
    }

    /**
     * Removes a listener added with {@code addTrackPollerListener}
     *
     * @param listener the listener
     */
    public void removeTrackPollerListener(TrackUpdaterListener listener) {
        gisModel.removeTrackPollerListener(listener);
    }

    /**
     * Initializes the FFT layer on the Swing event dispatch thread
     */
    private void initialize() {
        SwingUtilities.invokeLater(this::doInitialize);
    }

    private void doInitialize() {
        // The flag is inverted: the icon painter is used only when FFT symbology is disabled. The
        // cast unboxes, so a null setting throws NullPointerException.
        boolean useIconPainter = !((boolean) cs.readSetting(FftClientSettings.FFT_SYMBOLOGY_ENABLED));

        // Unboxed to int when passed on, so a null priority setting throws NullPointerException.
        Integer priority = cs.readSetting(FftClientSettings.FFT_LAYER_PRIORITY);
        realtimeLayer = createFftLayer(priority, useIconPainter);
        // layerControl has no layer until this point, so symbol view mode changes made earlier
        // reach it without a layer.
        layerControl.setRealtimeLayer(realtimeLayer);

        // Built last; getLayers returns an empty list and getLayerName cannot be used until this
        // assignment.
        layerItem = createFftLayerItem(priority);
    }

    /**
     * Creates the realtime fft layer
     * @param priority layer priority
     */
    private RealtimeLayer createFftLayer(int priority, boolean useIconPainter) {
        RealtimeLayer realtimeLayer = createRealtimeLayer(RM.getString("FFT.Layer.DisplayName"), priority);

        realtimeLayer.setIconProvider(new FftAppIconProvider(cs));
        realtimeLayer.setVisible(true);

        //Label settings
        realtimeLayer.setLabelRange(0, cs.readSetting(FftClientSettings.REMOVE_LABEL_FOR_SCALE) ?
                (int) cs.readSetting(FftClientSettings.LABEL_MAX_SCALE) :
                Integer.MAX_VALUE);
        realtimeLayer.setLabelsDisplayed(cs.readSetting(FftClientSettings.LABEL_IS_VISIBLE));

        //Listener for changes on the LABEL_MAX_SCALE setting. Adjusts the label range according to new value.
        cs.addSettingListener(FftClientSettings.LABEL_MAX_SCALE, (s, oldValue, newValue) -> {
            realtimeLayer.setLabelRange(0, cs.readSetting(FftClientSettings.REMOVE_LABEL_FOR_SCALE) ?
                    (int) cs.readSetting(FftClientSettings.LABEL_MAX_SCALE) :
                    Integer.MAX_VALUE);
        });

        //Listener for changes on the LABEL_IS_VISIBLE setting. Adjusts the label visibility according to new value.
        cs.addSettingListener(FftClientSettings.LABEL_IS_VISIBLE, (s, oldValue, newValue) -> {
            realtimeLayer.setLabelsDisplayed(cs.readSetting(FftClientSettings.LABEL_IS_VISIBLE));
        });

        //Listener for changes on the REMOVE_LABEL_FOR_SCALE setting. Adjusts the label range according to new value.
        cs.addSettingListener(FftClientSettings.REMOVE_LABEL_FOR_SCALE, (s, oldValue, newValue) -> {
            // The flag comes from the new value, while the max scale is read fresh from the
            // configuration.
            realtimeLayer.setLabelRange(0, (boolean) newValue ?
                    (int) cs.readSetting(FftClientSettings.LABEL_MAX_SCALE) :
                    Integer.MAX_VALUE);
        });
        cs.addSettingListener(FftClientSettings.FFT_SYMBOLOGY_ENABLED, (s, o, n) -> {
            // Same inversion as in doInitialize: enabled symbology turns the icon provider off.
            realtimeLayer.useIconProvider(!(boolean) n);
        });

        realtimeLayer.setMiniMapLayerVisible(true);
        // Applied after all providers are attached, so the initial painter choice matches the
        // symbology setting.
        realtimeLayer.useIconProvider(useIconPainter);

        return realtimeLayer;
    }

    /**
     * Creates the realtime layer.
     * @param layerName Name of the layer in the GIS.
     * @param priority Layer priority.
     * @return Returns the layer.
     */
    private RealtimeLayer createRealtimeLayer(String layerName, int priority) {
        FriendlyForcesColor color = cs.readSetting(UiLibrarySettings.FRIENDLY_FORCES_COLOR_SETTING);
        // Stored globally in FftColorProvider before the layer is created. The color is read once
        // here.
        FftColorProvider.setFriendlyForcesColor(color);
        RealtimeLayer realtimeLayer = gis.getLayerControl().createRealtimeLayer(layerName, gisModel, priority);
        realtimeLayer.setMiniMapIconProvider(new FftMiniMapIconProvider());
        // Registers the provider built in the constructor; this is why objectInfoProvider must
        // exist before initialize runs.
        realtimeLayer.addObjectInfoProvider(objectInfoProvider);
        realtimeLayer.addObjectRepresentationProvider(new FftObjectRepresentationProvider(cs, gis.getViewControl().getCustomSymbology()));
        realtimeLayer.addGisSelectionListener(new GisSelectionListener<RealtimeGisObject>() {
            @Override
            public void objectSelected(RealtimeGisObject selectedObject, GisMouseEvent e) {
                //NOP
            }

            @Override
            public void objectSelectedLongPress(RealtimeGisObject selectedObject, GisLongPressEvent e) {
                // A long press already consumed by another listener is left alone, and consuming
                // it below stops later listeners from opening a second panel.
                if (e.isConsumed()) {
                    return;
                }

                if (selectedObject == null) {
                    return;
                }

                openMenu(selectedObject, e);
                e.consume();
            }
        });
        return realtimeLayer;
    }

    /**
     * Opens the symbol details side panel for the selected object
     * @param selectedObject selected object
     * @param e gis long press
     */
    private void openMenu(RealtimeGisObject selectedObject, GisLongPressEvent e) {
        SwingUtilities.invokeLater(() -> {
            GisSymbolCode symbolCode = getSymbolCode(selectedObject);
            final FftSymbolDetailsCustomPanelProvider provider = getProvider(symbolCode, selectedObject, e);
            // Runs on the event dispatch thread. getProvider queues its button setup with
            // invokeLater from inside this task, so the panel is opened here before the custom
            // buttons are added on the JavaFX thread.
            sidePanel.openPanel(provider.getSidePanel(selectedObject, false));
        });
    }

    /**
     * Return GisSymbolCode from FftAppGisObject
     * @param selectedObject the selectedObject
     * @return GisSymbolCode, or null if selectedObject is not FftAppGisObject
     */
    private GisSymbolCode getSymbolCode(RealtimeGisObject selectedObject) {
        if (!(selectedObject instanceof FftAppGisObject)) {
            return null;
        }
        return ((FftAppGisObject) selectedObject).getSymbolCode();
    }

    /**
     * Get the custom panel provider supporting the symbol code, or the default panel provider
     * @param gisSymbolCode gis symbol code
     * @param selectedObject selected object
     * @param e gis long press
     * @return custom or default panel provider
     */
    private FftSymbolDetailsCustomPanelProvider getProvider(GisSymbolCode gisSymbolCode, RealtimeGisObject selectedObject, GisLongPressEvent e) {
        // The first registered provider that supports the symbol code wins, so registration order
        // decides between overlapping providers. A null symbol code, from a non-FftAppGisObject
        // selection, is still offered to each provider.
        for (FftSymbolDetailsCustomPanelProvider provider : symbolDetailsCustomPanelProviders) {
            if (provider.isSymbolCodeSupported(gisSymbolCode)) {
                SwingUtilities.invokeLater(() -> {
                    SidePanelActionBar sidePanel = provider.getSidePanel(selectedObject, true);
                    Platform.runLater(() -> {
                        toolbar.addMenuButtons(sidePanel, e, selectedObject, dismountManager, layerControl, tacticalStatusManager);
                    });
                });
                return provider; // Use custom panel
            }
        }
        // Reached when no custom provider supports the code; the toolbar then supplies the default
        // panel provider.
        return toolbar.createFftDefaultPanelProvider(e, selectedObject, dismountManager, layerControl, tacticalStatusManager);
    }

    private FftLayerItem createFftLayerItem(int priority) {
        return new FftLayerItem(
                R.R.getString("FFT.Layer.DisplayName"),
                null,
                createFftLayerAction(priority),
                this,
                SystemTimeProvider.getCalendar().getTime());
    }

    private Action createFftLayerAction(int priority) {
        // The action does nothing when triggered; it only carries the layer icon.
        Action action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };

        ImageIcon icon = R.R.getImageIcon("fft_layer");

        action.putValue(Action.SMALL_ICON, icon);
        return action;
    }

    @Override
    public GisPoint getBookmarkedSymbolLocation(BookmarkSymbol bookmarkSymbol) {
        // Returns null when the bookmarked track is no longer in the model. The track is looked up
        // twice.
        return gisModel.getModelObjectFromId(Long.valueOf(bookmarkSymbol.getTrackId())) != null ? gisModel.getModelObjectFromId(Long.valueOf(bookmarkSymbol.getTrackId())).getPosition() : null;
    }

    @Override
    public JComponent getBookmarkedSymbolInfo(BookmarkSymbol bookmarkSymbol) {
        // Same lookup as above; returns null instead of info content for tracks absent from the
        // model.
        return gisModel.getModelObjectFromId(Long.valueOf(bookmarkSymbol.getTrackId())) != null ? getObjectInfoProvider().getObjectInfoContent(gisModel.getModelObjectFromId(Long.valueOf(bookmarkSymbol.getTrackId()))) : null;
    }

    /**
     * Getter for the layer name.
     *
     * @return Name of the layer
     */
    public String getLayerName() {
        // Requires the layer item to exist, i.e. doInitialize must have run.
        return layerItem.getName();
    }

    public ArrayList<Track> getTracksWithinDistance(GisPoint point, int minDist) {
        // Inherits getClosestTracksInternal's null result for a null point.
        return getClosestTracksInternal(point, gisModel, gis, minDist);
    }

    /**
     * Sets the tactical status manager.
     * Control the buttons(hot button ; medevac; report) and in contact symbol.
     */
    public void setTacticalStatusManager(TacticalStatusManager tacticalStatusManager) {
        this.tacticalStatusManager = tacticalStatusManager;
        // Gives the status manager the same notifier used for track listeners. A null argument
        // throws NullPointerException here.
        tacticalStatusManager.setTrackChangeNotifier(trackChangeNotifier);
    }

    /**
     * Accepts and adds symbol edit menu provider
     *
     * @param fftSymbolEditMenuProvider the provider to add
     */
    public void addEditProvider(FFTSymbolEditMenuProvider fftSymbolEditMenuProvider) {
        toolbar.addEditProvider(fftSymbolEditMenuProvider);
    }

    /**
     * Removes symbol edit menu provider
     *
     * @param fftSymbolEditMenuProvider the provider to remove
     */
    public void removeEditProvider(FFTSymbolEditMenuProvider fftSymbolEditMenuProvider) {
        toolbar.removeEditProvider(fftSymbolEditMenuProvider);
    }

    public void setHotButtonController(HotButtonController service) {
        this.hotButtonController = service;
        // After this, hot button sends reach hotButtonMessageSend.
        hotButtonController.addListener(this);
    }

    @Override
    public void hotButtonMessageSend(HotButtonDescriptor hotButtonDescriptor) {
        // Both collaborators are optional; hot button messages are ignored until both are set.
        if (fftService != null && tacticalStatusManager != null) {
            // Only TIC messages mark the own track in contact, and only when it is not already
            // flagged.
            if (HotButtonType.TIC.equals(hotButtonDescriptor.getType()) && !isOwnTrackInContact(fftService)) {
                tacticalStatusManager.setInContact(fftService.getOwnTrack(), true);
            }
        }
    }

    private Boolean isOwnTrackInContact(FftService fftService) {
        Track ownTrack = fftService.getOwnTrack();
        // Defaults to false when there is no own track or no track information.
        Boolean isInContact = false;
        if (ownTrack != null) {
            TrackInformation trackInformation = ownTrack.getTrackInformation();
            if (trackInformation != null) {
                isInContact = trackInformation.isInContact();
            }
        }
        return isInContact;
    }

    public void setAggregatedLayerManager(AggregatedLayerManager aggregatedManager) {
        aggregatedLayerManager = aggregatedManager;
    }

    public void setBoorkmarksCreator(BookmarksCreator boorkmarksCreator) {
        // Registers this manager as a lookup, so bookmarks of FFT tracks resolve through
        // getBookmarkedSymbolLocation and getBookmarkedSymbolInfo.
        boorkmarksCreator.getController().addBookmarkLookup(this);
        toolbar.setBoorkmarksCreator(boorkmarksCreator);
    }
}
