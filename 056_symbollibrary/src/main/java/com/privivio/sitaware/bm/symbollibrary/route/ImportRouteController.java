package com.privivio.sitaware.bm.symbollibrary.route;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolStyleUtil;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.GpxType;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.RteType;
import com.privivio.sitaware.bm.symbollibrary.settings.RouteConfiguration;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.symbol.RouteSymbol;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListenerAdapter;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceInfo;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utilityjse.swing.BmSwingWorker;
import com.privivio.sitaware.framework.utilityjse.swing.InfiniteProgressPanel;
import com.privivio.sitaware.framework.utilityjse.util.ImageResourceReader;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Import route controller finds GPX Files on a predefined folder and determines
 * which files are new and can be imported.
 */
public class ImportRouteController {
	//Icons
	private static final String CANCEL_ICON = "cancel.png";
	private static final String YES_ICON = "ok.png";

	private static final String REQUIRE_ACTIVE_LAYER_MESSAGE =
			"RequireActiveLayer.Message";

	private static final String REQUIRE_ACTIVE_LAYER_TITLE =
			"RequireActiveLayer.Title";

	private static final ResourceBundleReader resourceBundleReader =
			new ResourceBundleReader(ImportRouteController.class.getClassLoader(), "Messages");

	private static final ImageResourceReader imageResourceReader =
			new ImageResourceReader(ImportRouteController.class.getClassLoader());

	private static final Logger logger = LoggerFactory.getLogger(ImportRouteController.class);

	private Context context;
	private PersistenceStorage storage;
	private GisSymbolCode gisSymbolCode;
	/**
	 * 1024 * 1024 = 1,048,576 bytes. Only files strictly larger than this ask for confirmation
	 * first.
	 */
	private static final int MIN_GPX_WARNING_SIZE = 1024 * 1024; //1MB
	/**
	 * Puts the progress panel above the popup layer of the map container.
	 */
	private static final Integer PROGRESS_INDICATOR_COMPONENT_INDEX = JLayeredPane.POPUP_LAYER + 30;
	/**
	 * Only routes with more than 100 points are simplified, and only when the tolerance is
	 * non-zero.
	 */
	private static final int MIN_SIMPLIFICATION_SIZE = 100;
	private static final String GPX_DIRECTORY = "GPX";
	private static final String HONESTY_TRACES_DIRECTORY = "HonestyTraces";

	public ImportRouteController(Context context, PersistenceStorage storage, GisSymbolCode gisSymbolCode) {
		this.context = context;
		this.storage = storage;
		this.gisSymbolCode = gisSymbolCode;
	}

	/**
	 * Scans trace directory for new trace files and returns an item list
	 *
	 * @return list of ImportItem in trace directories.
	 */
	public List<ImportItem> getAvailableImportItems() {
		//Iterate over directory and find files
		List<ImportItem> elements = new LinkedList<>();

		//Get the tracks:
		//Check user data
		PersistenceId id = new PersistenceId(DataType.USER_DATA, GPX_DIRECTORY, null);
		PersistenceId tracesId = new PersistenceId(DataType.USER_DATA, HONESTY_TRACES_DIRECTORY, null);
		PersistenceId persistenceDownloadsId = new PersistenceId(DataType.HOME_ETC, "Downloads", null);

		addTracesFromStorage(id, elements);
		addTracesFromStorage(tracesId, elements);
		addTracesFromStorage(persistenceDownloadsId, elements);

		return elements;
	}

	private void addTracesFromStorage(PersistenceId id, List<ImportItem> elements) {
		for (PersistenceInfo info : storage.getListOfFilesRecursively(id,
				(dir, name) -> name.endsWith(".gpx") || name.endsWith(".gpz"))) {
			try {
				// Duplicates are matched by file name only. Directories are scanned GPX, then
				// HonestyTraces, then Downloads, so the first file with a given name wins and
				// later ones are skipped.
				if (!hasElement(elements, info.getId().getName())) {
					// A file that cannot be read is logged and skipped, and the scan goes on.
					ImportItem item = new ImportItem(storage.getFile(info.getId()));
					elements.add(item);
				}
			} catch (Exception e) {
				logger.error("Could not read file " + info.getId().getName() + " in " + HONESTY_TRACES_DIRECTORY, e);
			}
		}
	}

	private boolean hasElement(List<ImportItem> elements, String name) {
		for (ImportItem element : elements) {
			if (element.getFileName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Create confirm dialog before importing large GPX file
	 */
	private void createConfirmDialog(Runnable importGPX) {
		ButtonListener buttonListener = new ButtonListenerAdapter() {
			@Override
			public void handleConfirm() {
				// The import runs only on confirm. Cancelling imports nothing.
				importGPX.run();
			}
		};

		ModalDialogFrame confirmImportDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(buttonListener,
				resourceBundleReader.getString("ImportRoute.Warning.Header"),
				resourceBundleReader.getString("ImportRoute.Warning.Text"), true, true, ConfirmDialogFactory.ConfirmDialogType.warning);

		confirmImportDialog.show();
	}

	/**
	 * Imports the route object or shows an error message if import is not possible.
	 *
	 * @param item import item
	 */
	public void importRouteObject(ImportItem item) {
		Runnable importGPX = () -> {
			// Permission is checked when the import actually starts, which is after confirmation
			// for large files. If it is refused, an error message is shown and nothing is imported.
			if(context.canAddOrEditSymbol()) {
				//Start a worker in order to let the UI show that the import is taking place.
				new ImportWorker(item).execute();
			} else {
				showError(resourceBundleReader.getString(REQUIRE_ACTIVE_LAYER_TITLE),
						resourceBundleReader.getString(REQUIRE_ACTIVE_LAYER_MESSAGE));
			}
		};

		//Warn the user if the chosen GPX file is large
		if (item.getFileSizeInBytes() > MIN_GPX_WARNING_SIZE) {
			createConfirmDialog(importGPX);
		} else {
			importGPX.run();
		}
	}

	/**
	 * Starts the process of doing the import,
	 * or shows an error message if import is not possible.
	 *
	 * @param item import item
	 */
	private void doImport(ImportItem item) {
		String errorMessage = null;

		GPXParser gpxParser = new GPXParser();
		// A failed parse gives null, which convertTracksToRoutes passes through to the error
		// branch below.
		GpxType gpx = convertTracksToRoutes(gpxParser.parseGPX(item.getFile()));

		// Tracks have already been added as routes, so a file with only tracks still gets here.
		if (gpx != null && !gpx.getRte().isEmpty()) {
			filterRoutes(gpx.getRte());

			// Every route had fewer than two points.
			if (gpx.getRte().isEmpty()) {
				errorMessage = resourceBundleReader.getString("ImportRoute.Error.IncorrectPositions.Text");
			} else {
				for (int i = 0; i < gpx.getRte().size(); i++) {
					doImportRoute(gpx.getRte().get(i));
				}
			}

		} else {
			// The parser's own message is preferred, with the generic XML message as fallback.
			errorMessage = gpxParser.getErrorMessage();

			if (errorMessage == null) {
				errorMessage = resourceBundleReader.getString("ImportRoute.Error.IncorrectXML.Text");
			}
		}

		if(errorMessage != null) {
			showError(resourceBundleReader.getString("ImportRoute.Error.Header"), errorMessage);
		}
	}

	/**
	 * Convert GPX tracks to route segments in order to simplify the modelling process
	 * @param gpxType gpx file object model
	 *
	 * @return gpx file object model with added route segments
	 */
	private GpxType convertTracksToRoutes(GpxType gpxType) {
		if (gpxType == null) {
			return null;
		}

		// Each track becomes one extra route with all its segments joined in order. The tracks
		// themselves stay in the model.
		gpxType.getTrk().stream().forEach( t -> {
			RteType rt = new RteType();

			t.getTrkseg().stream().forEach( ts -> {
					ts.getTrkpt().stream().forEach( tsp -> {
						rt.getRtept().add(tsp);
					 });
			});

			gpxType.getRte().add(rt);
		});

		return gpxType;
	}

	/**
	 * Filter routes with less than minimal positions
	 * @param routes routes from imported file
	 */
	private void filterRoutes(final List<RteType> routes) {
		Iterator<RteType> i = routes.listIterator();
		while ( i.hasNext() ) {
			// A route needs at least two points. Short routes are removed in place from the parsed
			// model.
			if ( i.next().getRtept().size() < 2 ) {
				i.remove();
			}
		}
	}

	/**
	 * Starts the process of doing the import
	 * from the supplied route
	 *
	 * @param modelRoute route to import
	 */
	public void doImportRoute(RteType modelRoute) {
		// A tolerance of 0 turns simplification off.
		if (RouteConfiguration.getSimplificationDistanceTolerance() != 0
				&& modelRoute.getRtept().size() > MIN_SIMPLIFICATION_SIZE) {
			modelRoute = RouteUtils.simplify(modelRoute,
					context.getGisComponent().getGeoTools(), RouteConfiguration.getSimplificationDistanceTolerance());
		}
		//Convert.
		final RouteSymbol route = RouteUtils.convertFromDOMToGisObject(modelRoute, gisSymbolCode);

		// This is called from the worker's background thread, so symbol creation and centring go
		// to the Swing event thread. With several routes they run in order, and the map ends up
		// centred on the last route's first point.
		SwingUtilities.invokeLater(() -> {
			createAndAddModelSymbol(route);

			if (!route.getPoints().isEmpty()) {
				context.getGisComponent().getViewControl().centerTo(route.getPoints().get(0).getGisPoint());
			}
		});
	}

	/**
	 * Shows an error message with supplied header and instructions.
	 *
	 * @param header error message header
	 * @param message error message text
	 */
	private void showError(String header, String message) {
		RouteUtils.showError(header, message);
	}

	/**
	 * Creates a new model symbol from a route.
	 *
	 * @param route route which should be shown on the map.
	 */
	private void createAndAddModelSymbol(RouteSymbol route) {
		Map<SymbolProperty, Object> properties = new HashMap<>();
		properties.put(SymbolProperty.ROUTE_NAME, route.getSymbolProperty(SymbolProperty.ROUTE_NAME));
		// Set on the context before createRoute, which receives that context.
		context.setSymbolCode(gisSymbolCode.getSymbolCode());
		context.setSubtypeSymbolCode(gisSymbolCode.getSubtypeSymbolCode());

		Symbol symbol = context.getSymbolServiceWrapper().createRoute(
				context,
				properties, route.getPoints());

		String symbolName = (String) route.getSymbolProperty(SymbolProperty.ROUTE_NAME);
		// A route without a name gets an empty symbol name.
		if (symbolName == null) {
			symbolName = "";
		}

		symbol.setName(symbolName);
		SymbolStyleUtil.setSymbolDtoStyleProperties(context.getDefaultStyle(), (GenericShape)symbol);
		context.getSymbolServiceWrapper().addSymbol(symbol, context.getLayerId());
	}

	/**
	 * Used for importing items
	 */
	private class ImportWorker extends BmSwingWorker {
		private ImportItem item;
		private InfiniteProgressPanel progressIndicator;
		JLayeredPane layeredPane;

		public ImportWorker(ImportItem item) {
			this.item = item;

			// The GIS container must be a JLayeredPane, or construction fails with a
			// ClassCastException.
			layeredPane = (JLayeredPane) context.getGisComponent().getContainer();
			progressIndicator = new InfiniteProgressPanel(layeredPane, resourceBundleReader.getString("ImportRoute.Import.Wait.Text"), GisUiUtil.getGisFontFamily());
			// The indicator covers the whole map pane.
			progressIndicator.setBounds(layeredPane.getX(), layeredPane.getY(),
					layeredPane.getWidth(), layeredPane.getHeight());
		}

		@Override
		protected Object doInBackground() {
			// The panel is only queued for the event thread, so the import may already be running
			// before it shows.
			handleExecutionStart();
			doImport(item);
			return null;
		}

		@Override
		protected void executionDone() {
			handleExecutionFinish();
		}

		private void handleExecutionStart() {
			SwingUtilities.invokeLater(() -> {
				if (layeredPane != null && progressIndicator != null) {
					layeredPane.add(progressIndicator, PROGRESS_INDICATOR_COMPONENT_INDEX);
					progressIndicator.start();
				}
			});
		}

		private void handleExecutionFinish() {
			if (progressIndicator != null) {
				progressIndicator.stop();
				if (layeredPane != null) {
					layeredPane.remove(progressIndicator);
				}
				// Cleared so that a second call does nothing.
				progressIndicator = null;
			}
		}
	}
}
