package com.privivio.sitaware.bm.fft.internal.manager;

import com.privivio.sitaware.bm.bookmarks.controller.BookmarkLookup;
import com.privivio.sitaware.bm.bookmarks.controller.BookmarksCreator;
import com.privivio.sitaware.bm.bookmarks.models.BookmarkSymbol;
import com.privivio.sitaware.bm.fft.internal.R;
import com.privivio.sitaware.bm.fft.internal.gislayer.RealtimeObjectEditingController;
import com.privivio.sitaware.bm.fft.internal.gislayer.RealtimeObjectEditingControllerModel;
import com.privivio.sitaware.bm.fft.internal.gislayer.UnitGisModel;
import com.privivio.sitaware.bm.fft.internal.gislayer.UnitGisObject;
import com.privivio.sitaware.bm.fft.internal.gislayer.UnitRepresentationProvider;
import com.privivio.sitaware.bm.fft.internal.settings.FftClientSettings;
import com.privivio.sitaware.bm.fft.internal.toolbar.OrganisationToolbarController;
import com.privivio.sitaware.bm.platform.connection.PlatformConnection;
import com.privivio.sitaware.bm.unitclientapi.EditStatusController;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectEditingControllerModel;
import com.privivio.sitaware.commons.gis.interaction.parameters.ObjectEditingInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayer;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manager for displaying Realtime Aggregation data as a GIS layer.
 */
public class AggregatedLayerManager implements BookmarkLookup {

	private static final Logger logger = LoggerFactory.getLogger(AggregatedLayerManager.class);

	private static final long REFRESH_RATE = 15; // sec

	private final GisComponent gis;
	private final ConfigurationService cs;
	private final UnitGisModel gisModel;
	private final SubordinatesController subordinatesController;
	private final UnitController unitController;
	private OrganisationToolbarController statusToolbar;
	private RealtimeLayer realtimeLayer;
	private License license;
	private ApplicationSettingsComponent applicationSettings;

	/**
	 * Create a new AggregatedLayerManager.

	 * @param license the available license
	 * @param gis the GIS component
	 * @param cs the configuration service
	 * @param unitController the unit controller
	 * @param applicationSettings the application settings
	 * @param ownTrackHandler the own track handler
	 */
	public AggregatedLayerManager(License license, GisComponent gis, ConfigurationService cs,
			UnitController unitController, ApplicationSettingsComponent applicationSettings,
			OwnTrackHandler ownTrackHandler) {
		// license and applicationSettings are stored before the argument checks and are not
		// validated like the other dependencies.
		this.license = license;
		this.applicationSettings = applicationSettings;
		ArgumentValidation.assertNotNull("gisComponent", gis);
		ArgumentValidation.assertNotNull("configurationService", cs);
		ArgumentValidation.assertNotNull("unitController", unitController);

		this.gis = gis;
		this.cs = cs;
		this.unitController = unitController;

		gisModel = new UnitGisModel();
		subordinatesController = new SubordinatesController(unitController.getFftChangesHandler(), ownTrackHandler,
				gisModel);
		subordinatesController.setAlwaysShowMyImmediateSubordinates(applicationSettings
				.getAlwaysShowMyImmediateSubordinates());
		unitController.getUnitClientHandler().addListener(subordinatesController);
		applicationSettings.addApplicationSettingChangeListener(subordinatesController);
		// Runs last, so the deferred layer setup and the refresher can rely on gisModel and
		// subordinatesController already existing.
		initialize();
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Detaches from application settings only when the manager is garbage-collected. The unit
		// client handler listener added in the constructor is not removed here.
		applicationSettings.removeApplicationSettingChangeListener(subordinatesController);
		super.finalize();
	}

	/**
	 * @return {@code true} if the Aggregated layer is created and visible,
	 * {@code false} otherwise.
	 */
	public boolean isLayerVisible() {
		// realtimeLayer stays null until doInitialize has run on the Swing thread, so this reports
		// false before then.
		return realtimeLayer != null && realtimeLayer.isVisible();
	}

	/**
	 * Set visibility of the Aggregated layer.
	 *
	 * @param visible the new visibility state
	 */
    public void setLayerVisibility(boolean visible) {
		// Needs the layer built by doInitialize. Calling before then fails on the null layer.
		realtimeLayer.setVisible(visible);
	}

	/**
	 * Set the EditStatusController to be used for reporting. Must be set before accessing the Organisation toolbar.
	 * @param editStatusController the EditStatusController
	 * @param sidePanel the side panel
	 * @param osk the on-screen keyboard controller
	 */
	public void setEditStatusController(EditStatusController editStatusController, SidePanel sidePanel, OnScreenKeyboardController osk) {
		statusToolbar = new OrganisationToolbarController(gisModel, editStatusController, subordinatesController, gis, sidePanel, osk);
	}

	/**
	 * Add a change listener to the Aggregated layer.
	 *
	 * @param listener the change listener
	 */
	public void addModelChangeListener(GisModelChangeListener listener) {
		gisModel.addModelChangeListener(listener);
	}

	/**
	 * Add a subordinate change listener to the Subordinates Controller.
	 * @param listener the listener to add
	 */
	public void addSubordinatesChangeListener(SubordinatesChangeListener listener) {
		subordinatesController.addSubordinatesChangeListener(listener);
	}

	private void initialize() {
		// The layer is created later on the Swing event thread, not in the constructor.
		SwingUtilities.invokeLater(this::doInitialize);

		// Starts straight away, before the layer exists. The refresh only writes into gisModel,
		// which is already built.
		startRefresher();
	}

	/**
	 * Initialize the manager. Should NOT be executed on the JavaFX thread.
	 */
	private void doInitialize() {
		// The setting is unboxed to int when passed on, so a null priority throws here.
		Integer priority = cs.readSetting(FftClientSettings.AGGREGATED_LAYER_PRIORITY);
		realtimeLayer = createAggregatedLayer(priority);
		boolean includeStatusInfo = license.hasFeature("sitaware-frontline@version/operational-status");
		realtimeLayer.addObjectInfoProvider(unitController.getObjectInfoProvider(gis, includeStatusInfo));
		realtimeLayer.addObjectRepresentationProvider(new UnitRepresentationProvider(gis.getViewControl()
				.getCustomSymbology()));
	}

	/**
	 * Create the Aggregated layer, initially hidden.
	 *
	 * @return the created layer
	 */
	private RealtimeLayer createAggregatedLayer(int priority) {
		RealtimeLayer realtimeLayer = createRealtimeLayer(R.R.getString("Aggregated.Layer.DisplayName"),
				priority);
		// createRealtimeLayer makes the layer visible, so this must come after it for the layer to
		// start hidden.
		realtimeLayer.setVisible(false);
		realtimeLayer.setMiniMapLayerVisible(true);
		return realtimeLayer;
	}

	/**
	 * Create a Realtime layer.
	 *
	 * @param layerName the name of the layer
	 * @param priority the priority on the layer panel
	 * @return the created layer
	 */
	private RealtimeLayer createRealtimeLayer(String layerName, int priority) {
		RealtimeLayer realtimeLayer = gis.getLayerControl().createRealtimeLayer(
				layerName, gisModel, priority);
		realtimeLayer.useIconProvider(false);
		realtimeLayer.setVisible(true);
		realtimeLayer.addGisSelectionListener(new GisSelectionListener<RealtimeGisObject>() {

			@Override
			public void objectSelected(RealtimeGisObject selectedObject, GisMouseEvent e) {
				// do nothing
			}

			@Override
			public void objectSelectedLongPress(RealtimeGisObject selectedObject, GisLongPressEvent e) {
				// Does nothing if another listener already consumed the press, or if
				// setEditStatusController has not been called yet.
				if(!e.isConsumed() && statusToolbar != null) {
					if (selectedObject != null) {
						statusToolbar.openMenu(selectedObject);
						// Runs on the JavaFX thread after the menu is opened. The cast assumes
						// every object in this layer is a UnitGisObject.
						Platform.runLater(() -> selectUnit((UnitGisObject) selectedObject));
						// Consumed so other listeners skip this press.
						e.consume();
					}
				}
			}
		});
		return realtimeLayer;
	}


	/**
	 * Selects the unit by switching the map to symbol edit mode for it.
	 */
	private void selectUnit(UnitGisObject selectedObject) {
		// Guards the window before doInitialize has created the layer.
		if (realtimeLayer != null) {
			ObjectEditingControllerModel<RealtimeGisObject> model =
					new RealtimeObjectEditingControllerModel(selectedObject, (GisLayer) realtimeLayer);

			gis.getInteractionControl().setInteractionMode(GisInteractionMode.SYMBOL_EDIT_MODE,
					new ObjectEditingInteractionParameter(selectedObject, (GisLayer) realtimeLayer,
							new RealtimeObjectEditingController<>(model)));
		}
	}

    /**
	 * Will return bookmark symbol location for tracks on FFT layer.
	 *
	 * @param bookmarkSymbol the bookmark symbol for a FFT track
	 * @return the location or null
	 */
	@Override
	public GisPoint getBookmarkedSymbolLocation(BookmarkSymbol bookmarkSymbol) {
		// Returns null when the bookmarked track is not in the unit model.
		UnitGisObject modelObjectFromId = gisModel.getModelObjectFromId(bookmarkSymbol.getTrackId());
        return modelObjectFromId != null ? modelObjectFromId.getPosition() : null;
	}

	@Override
	public JComponent getBookmarkedSymbolInfo(BookmarkSymbol bookmarkSymbol) {
		return null;
	}

	/**
	 * @return the name of the Aggregated layer
	 */
	public String getLayerName() {
		// Needs the layer built by doInitialize.
		return realtimeLayer.getName();
	}

	private void startRefresher(){
		ScheduledExecutorService ses = ExecutorServiceFactory.getMainScheduledExecutorService();
		// The first refresh runs 1 s after start. Each later one runs 15 s after the previous one
		// finishes. The returned future is not kept, so the task cannot be cancelled from here.
		ses.scheduleWithFixedDelay(new RefreshTask(), 1, REFRESH_RATE, TimeUnit.SECONDS);
	}

	public void setBookmarksCreator(BookmarksCreator bookmarksCreator) {
		bookmarksCreator.getController().addBookmarkLookup(this);
	}

	void updateLayer() {
		// Pushes the same objects back as an update so the layer redraws them. The copy keeps the
		// model's own collection out of the update call.
		List copyOfObjects = new ArrayList<>(realtimeLayer.getGisLayerModel().getObjects());
		realtimeLayer.getGisLayerModel().updateObjects(copyOfObjects);
	}

	/**
	 * Refresh task which periodically reloads the units into the unit GIS model.
	 */
	private class RefreshTask implements Runnable {
		@Override
		public void run() {
			// Puts a snapshot of the current units into the model through the platform connection.
			PlatformConnection.submitSync(() -> gisModel.setObjects(new ArrayList<>(unitController.getUnits())));
		}

	}
}
