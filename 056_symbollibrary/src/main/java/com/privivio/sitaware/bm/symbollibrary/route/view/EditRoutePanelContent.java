/*
 * Builds a JavaFX form, loaded from FXML, for editing the route symbol currently selected in the
 * context. The form holds the route name, march speed, the start point, one WayPointVBox per
 * further point and, for situation routes, an observation time. It works on copies, a working
 * Route and cached working points, rebuilt when the selected symbol or its model point list
 * changes. Speed edits recompute ETAs through RouteCalculator and push them into the boxes. The
 * add and remove buttons first save the waypoints, then switch the edit controller into
 * point-editing mode. saveRoute writes everything back and updates the symbol through the symbol
 * service under the layer captured at construction.
 */
package com.privivio.sitaware.bm.symbollibrary.route.view;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.RouteGisObject;
import com.privivio.sitaware.bm.symbollibrary.route.RouteCalculator;
import com.privivio.sitaware.bm.symbollibrary.route.RouteUtils;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.ObjectEditingMode;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DtgField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.IntegerField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.ResizableTextField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.ScrollPane;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.TextField;
import com.privivio.sitaware.commons.uilibrary.javafx.helpers.DtgInitializer;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Route;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RouteLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import javax.swing.SwingUtilities;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * VBox with information about Route and buttons for adding and removing waypoints
 */
public class EditRoutePanelContent extends VBox implements WayPointVBox.WayPointVBoxListener {

	/**
	 * Supplies localized labels and formats messages such as Route.InvalidTextLength, which is
	 * filled with the relevant length limit.
	 */
	private static final ResourceManager RM = new ResourceManager(EditRoutePanelContent.class);

	private final ApplicationSettingsComponent appSettings;
	private final Context context;
	private ObjectEditingController<ShapeModelObject> editController;
	private final SidePanel service;
	private final boolean isReadOnly;
	private final EditSitRouteSidePanel editRouteSidePanel;
	/**
	 * Captured once at construction, so saveRoute can update the symbol in its own layer even
	 * after the context has moved to another layer.
	 */
	private final LayerId symbolLayerId;

	/**
	 * Map of RoutePoint to its WayPointVBox
	 */
	private Map<RoutePoint, WayPointVBox> point2VBox = new HashMap<>();

	/**
	 * Upper bound of the speed field, which shows speed in the user's unit, not the base unit.
	 */
	private static final long MAX_SPEED = 99999;
	private static final int ROUTE_NAME_LENGTH_LIMIT = 20;
	private static final int COMMENT_LENGTH_LIMIT = 2000;
	private static final int WAYPOINT_NAME_LENGTH_LIMIT = 20;
	/**
	 * workingPoints are copies made by RouteUtils.createPoints; modelPoints is the list they were
	 * copied from, kept so a new list can be detected by identity.
	 */
	private List<RoutePoint> workingPoints;
	private List<RoutePoint> modelPoints;
	private Symbol modelSymbol;
	/**
	 * Re-read from the context's selected symbol in several methods; this is the symbol that
	 * saving writes to.
	 */
	private Symbol routeSymbol;
	private Route workingRoute;
	/**
	 * Reported time at the moment the panel opened; invalid input is reset to it.
	 */
	private XMLGregorianCalendar originalObservationTime;
	private boolean isSit;

	//FXML Fields
	@FXML
	private TextField routeName;
	@FXML
	private Label routeSpeedLabel;
	@FXML
	private IntegerField routeSpeed;
	@FXML
	private VBox observationVBox;
	@FXML
	private DtgField observationTimeField;
	@FXML
	private Label observationTimeLabel;
	@FXML
	private TextField startPointName;
	@FXML
	private ResizableTextField startPointComment;
	@FXML
	private Button addWpButton;
	@FXML
	private Button removeWpButton;
	@FXML
	private VBox wayPoints;
	@FXML
	protected ScrollPane scrollPane;
	@FXML
	private VBox panelContent;

	public EditRoutePanelContent(ApplicationSettingsComponent appSettings, Context context, ObjectEditingController<ShapeModelObject> editController,
			SidePanel service, boolean isReadOnly, EditSitRouteSidePanel editRouteSidePanel, boolean isSit) {
		super();
		this.appSettings = appSettings;
		this.context = context;
		this.editController = editController;
		this.service = service;
		this.isReadOnly = isReadOnly;
		this.editRouteSidePanel = editRouteSidePanel;
		// context must already be assigned here, because getModelRoute reads the selected symbol
		// from it; workingRoute gets a null argument if that symbol is not a Route.
		this.workingRoute = RouteUtils.createRoute(getModelRoute());
		this.symbolLayerId = context.getLayerId();
		this.isSit = isSit;
		this.routeSymbol = getActiveSymbol();
		// Loading the FXML injects the @FXML fields and runs initialize, so every field that
		// initFields reads must be assigned before this call.
		FXUtils.loadFx(this, "EditRoutePanelContent");
	}

	@FXML
	public void initialize() {
		initFields();
	}

	private void initFields() {
		routeName.setNullable(true);
		routeName.setMaxLength(ROUTE_NAME_LENGTH_LIMIT);
		routeName.setValidationMessage(RM.format("Route.InvalidTextLength", ROUTE_NAME_LENGTH_LIMIT));
		routeName.setValue(workingRoute.getName());
		routeName.setDisable(isReadOnly);

		routeSpeed.setNullable(true);
		routeSpeed.setMaxValue(MAX_SPEED);
		routeSpeedLabel.setText(RM.format("routeSpeedLabel.Text", appSettings.getSpeedUnit().toString()));
		// March speed is kept in the base unit km/h and shown in the user's unit, truncated by the
		// cast; e.g. 100 km/h in knots is about 53.99, shown as 53.
		routeSpeed.setValue(workingRoute.getMarchSpeed() == null ?null: (long)convertSpeedFromBase(workingRoute.getMarchSpeed()));
		routeSpeed.setDisable(isReadOnly);

		startPointName.setNullable(true);
		startPointName.setMaxLength(WAYPOINT_NAME_LENGTH_LIMIT);
		startPointName.setValidationMessage(RM.format("Route.InvalidTextLength", WAYPOINT_NAME_LENGTH_LIMIT));
		startPointName.setDisable(isReadOnly);

		startPointComment.setMaxLength(COMMENT_LENGTH_LIMIT);
		startPointComment.setValidationMessage(RM.format("Route.InvalidTextLength", COMMENT_LENGTH_LIMIT));
		startPointComment.setDisable(isReadOnly);

		addWpButton.setGraphic(GlyphReader.instance().getGlyph('\ue6a4'));
		addWpButton.setDisable(isReadOnly);

		removeWpButton.setGraphic(GlyphReader.instance().getGlyph('\ue6d2'));
		removeWpButton.setDisable(isReadOnly);

		// ETA recalculation is deferred with runLater, so it runs after the change notification
		// completes.
		routeSpeed.valueProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> {
			if ((Long) oldValue != (Long) newValue) {
				Platform.runLater(this::recalculateEta);
			}
		});

		// Waypoint boxes are built after the start-point fields are configured, because the start
		// point fills those fields.
		initWayPoints();
		panelContent.setDisable(isReadOnly);

		initObservationTimeField();
	}

	/**
	 * Initialize the field which shows the observation time.
	 */
	private void initObservationTimeField() {
		// The observation block is shown only for situation routes; otherwise the field is left
		// uninitialised.
		FXUtils.showIfVisible(isSit, observationVBox);

		if (isSit) {
			originalObservationTime = routeSymbol.getReport().getReported();

			DtgInitializer.initialize(
					observationTimeField,
					appSettings,
					RM.getString("ObservationTime.Validation.Error"),
					observationTimeLabel,
					false);

			observationTimeField.getDTGTextField().setTimeValue(originalObservationTime.toGregorianCalendar().getTimeInMillis());
		}
	}

	/**
	 * Converts the displayed speed to km/h, rounds it to whole km/h and stores it in workingRoute.
	 * An empty field counts as 0; e.g. 30 mph gives about 48.28 km/h, which becomes 48.
	 */
	private void recalculateEta() {

		double speed = routeSpeed.getValue() != null ? convertSpeedToBase(routeSpeed.getValue()) : 0;
		int roundedValue = (int) Math.round(speed);
		routeSymbol = getActiveSymbol();
		workingRoute.setMarchSpeed(roundedValue);

		List<WayPoint> newPoints = RouteCalculator.calculateETA(roundedValue, workingPoints, context);

		// Position 0 is the start point, which has no box, so the ETA loop starts at 1 and uses
		// the same index into the calculated list.
		List<RoutePoint> wayPoints = getModelPoints(true);
		for (int i = 1; i < wayPoints.size(); i++) {
			WayPointVBox wpb = point2VBox.get(wayPoints.get(i));
			if (wpb != null) {
				wpb.setCalculatedETA(newPoints.get(i).getEstimatedArrivalTime());
			}
		}
	}

	/**
	 * Rebuilds all waypoint boxes from the selected symbol; the local lists shadow the fields, and
	 * getWorkingPoints refreshes the cached copies as a side effect.
	 */
	public void initWayPoints() {
		wayPoints.getChildren().clear();
		point2VBox.clear();

		routeSymbol = getActiveSymbol();

		List<RoutePoint> workingPoints = getWorkingPoints(false);
		List<RoutePoint> modelPoints = getModelPoints(false);

		int wayPointNumber = 1;
		int index = 1;
		int modelPointsIndex = 0;
		for (RoutePoint gwp : workingPoints) {
			// index is the 1-based position of gwp, from which RouteUtils derives whether it is
			// the start, an intermediate or the end point.
			RouteUtils.WaypointOrder order = RouteUtils.getWayPointOrder(workingPoints, index);
			index++;
			// The model point at the same position becomes the map key, so saving and ETA updates
			// find boxes by model point, not by working copy.
			RoutePoint point = modelPoints.get(modelPointsIndex++);
			// The start point fills the start fields and takes no number, so the first box shown
			// is numbered 1.
			if (RouteUtils.WaypointOrder.ORDER_START.equals(order)) {
				fillStartPoint(gwp);
				continue;
			}

			WayPointVBox wpb = createWayPointVBox(gwp, wayPointNumber, order);
			// A point that RouteUtils cannot convert to a WayPoint gets no box and uses no number.
			if (wpb != null) {
				point2VBox.put(point, wpb);
				wayPointNumber++;
				wayPoints.getChildren().add(wpb);
			}
		}

		if (routeSpeed.getValue() != null) {
			recalculateEta();
		}

		validateWayPoints();
	}

	/**
	 * Converts gwp to WayPoint and set it to startPointName and startPointComment
	 */
	private void fillStartPoint(RoutePoint gwp) {
		WayPoint wayPoint = RouteUtils.convertRoutePointToWayPoint(gwp);

		startPointName.setValue(wayPoint.getWayPointName());
		startPointComment.setText(wayPoint.getComment());
	}

	private Symbol getActiveSymbol() {
		return context.getSelectedSymbol();
	}

	/**
	 * Get list with working points, which represent all points in route form.
	 */
	private List<RoutePoint> getWorkingPoints(boolean onlyWayPoints) {
		List<RoutePoint> wps = new ArrayList<>();
		if (context != null) {
			Symbol symbol = getActiveSymbol();
			// Yields an empty list when the selected symbol has no RouteLine location; with
			// onlyWayPoints set, points that RouteUtils does not count as waypoints are dropped.
			if (symbol.getLocation() != null && (symbol.getLocation() instanceof RouteLine)) {
				for (RoutePoint p : getWorkingPoints(symbol)) {
					if (onlyWayPoints && !RouteUtils.isWayPoint(p)) {
						continue;
					}
					wps.add(p);
				}
			}
		}
		return wps;
	}

	/**
	 * Get list with {@link RoutePoint} which represent all points in route form.
	 */
	private List<RoutePoint> getModelPoints(boolean onlyWayPoints) {
		List<RoutePoint> wps = new ArrayList<>();
		if (context != null) {
			Symbol symbol = getActiveSymbol();
			// Unlike getWorkingPoints, this reads the model points directly on every call, with no
			// caching.
			if (symbol.getLocation() != null && (symbol.getLocation() instanceof RouteLine)) {
				for (RoutePoint p : RouteUtils.getModelPoints(symbol)) {
					if (onlyWayPoints && !RouteUtils.isWayPoint(p)) {
						continue;
					}
					wps.add(p);
				}
			}
		}
		return wps;
	}

	private List<RoutePoint> getWorkingPoints(Symbol symbol) {
		// The copies are rebuilt on first use, when the model point list is a different object or
		// when the selected symbol differs from modelSymbol.
		if (workingPoints == null || isPointsChanged(symbol) || isSymbolChanged()) {
			workingPoints = RouteUtils.createPoints(RouteUtils.getModelPoints(symbol));
			modelPoints = RouteUtils.getModelPoints(symbol);
		}
		return workingPoints;
	}

	/**
	 * Check if symbol which was clicked on map has changed
	 */
	private boolean isSymbolChanged() {
		return this.modelSymbol != getActiveSymbol();
	}

	/**
	 * Check if symbol which was clicked on map has changed point set
	 */
	private boolean isPointsChanged(Symbol symbol) {
		// Compares list identity, not contents: a model list that is edited in place does not
		// count as changed.
		return this.modelPoints != RouteUtils.getModelPoints(symbol);
	}

	private WayPointVBox createWayPointVBox(RoutePoint point, int pointNumber, RouteUtils.WaypointOrder pointOrder) {
		WayPoint wayPoint = RouteUtils.convertRoutePointToWayPoint(point);
		if (wayPoint != null) {
			return new WayPointVBox(wayPoint, pointNumber, pointOrder, isReadOnly, this);
		}
		return null;
	}


	/**
	 * Returns null if there is no context or the selected symbol is not a Route.
	 */
	private Route getModelRoute() {
		Route route = null;
		if (context != null) {
			Symbol symbol = getActiveSymbol();
			if (symbol instanceof Route) {
				route = (Route) symbol;
			}
		}
		return route;
	}

	private void showEditingPanel(ObjectEditingMode mode) {
		// Any mode other than ADD_POINT gets the removal header.
		String header = ObjectEditingMode.ADD_POINT.equals(mode) ? RM.getString("WaypointEditing.Add.Header")
				: RM.getString("WaypointEditing.Remove.Header");
		WaypointEditingPanel waypointPanel = new WaypointEditingPanel(service, editRouteSidePanel, header, editController);
		service.openPanel(waypointPanel);
	}

	/**
	 * Refreshes the route symbol from the currently selected symbol.
	 */
	public void updateRouteSymbol() {
		routeSymbol = getActiveSymbol();
	}

	@FXML
	public void addWPButtonClick() {
		// Invalid input blocks point editing. Otherwise the typed values are written to the symbol
		// before the controller enters point mode, and the panel opens later on the Swing event
		// thread.
		if (!isValid()) {
			return;
		}
		saveWayPoints(routeSymbol);

		editController.startEditing(ObjectEditingMode.ADD_POINT);
		SwingUtilities.invokeLater(() -> {
			showEditingPanel(ObjectEditingMode.ADD_POINT);
		});

	}

	@FXML
	public void removeWPButtonClick() {
		// Same order as adding: validate, save the current values, then start REMOVE_POINT editing
		// and open the panel on the Swing thread.
		if (!isValid()) {
			return;
		}

		saveWayPoints(routeSymbol);

		editController.startEditing(ObjectEditingMode.REMOVE_POINT);
		SwingUtilities.invokeLater(() -> {
			showEditingPanel(ObjectEditingMode.REMOVE_POINT);
		});
	}

	/**
	 * The checks use &= rather than a short-circuit operator, so every field and box is evaluated;
	 * speed and observation time are not part of this check.
	 */
	public boolean isValid() {
		boolean isValid = true;

		for (WayPointVBox wayPointVBox : point2VBox.values()) {
			isValid &= wayPointVBox.isValid();
		}

		isValid &= routeName.isValid();
		isValid &= startPointName.isValid();
		isValid &= startPointComment.isValid();

		return isValid;
	}

	/**
	 * Save all waypoints and route to symbol.
	 */
	public void saveRoute(boolean endEditing) {
		// The layer id is swapped in for the save and restored in finally, even if saving throws.
		LayerId currentLayerId = context.getLayerId();
		try {
			context.setLayerId(symbolLayerId);
			doSaveRoute(endEditing);
		} finally {
			context.setLayerId(currentLayerId);
		}
	}

	/**
	 * Save all waypoints and route to symbol.
	 */
	private void doSaveRoute(boolean endEditing) {
		// A read-only panel never writes and never ends editing.
		if (isReadOnly) {
			return;
		}
		Symbol symbol = routeSymbol;

		// Waypoints are saved only for a RouteLine location, route fields only for a Route symbol;
		// a symbol may get one, both or neither.
		if (symbol.getLocation() != null && (symbol.getLocation() instanceof RouteLine)) {
			saveWayPoints(symbol);
		}
		if (symbol instanceof Route) {
			RouteUtils.updateRoute(workingRoute, (Route) symbol);
			symbol.setName(routeName.getValue());
		}

		// An invalid observation time only resets the field to its opening value and leaves the
		// symbol's time unchanged.
		if (isSit) {
			validateAndSetObservationTimeToSymbol(symbol);
		}

		// context.getLayerId here returns symbolLayerId, set by saveRoute.
		context.getSymbolServiceWrapper().updateSymbol(symbol, context.getLayerId());
		// If symbol creation is still running it is ended before editing is ended.
		if (endEditing) {
			if (context.isSymbolCreationStarted()) {
				context.endSymbolCreation();
			}
			context.endSymbolEditing(symbol);
		}
	}

	/**
	 * Save all waypoints to symbol.
	 */
	private void saveWayPoints(Symbol symbol) {
		// The context's selected object is cast to RouteGisObject, so it must be one here.
		RouteUtils.saveWayPoints(symbol, startPointName.getValue(), startPointComment.getText(), point2VBox, (RouteGisObject) context.getSelectedObject());
	}

	public String getRouteName() {
		return routeName.getValue();
	}

	/**
	 * <ul>
	 * 	<li>Validate the new observation time.</li>
	 * 	<li>Revert if invalid value</li>
	 * 	<li>or set the new value to the symbol</li>
	 * </ul>
	 *
	 * @param symbol Symbol to set observation time to.
	 */
	private void validateAndSetObservationTimeToSymbol(Symbol symbol) {
		if (!observationTimeField.getDTGTextField().isValueValid()) {
			revertObservationTime();
		} else {
			symbol.getReport().setReported(SymbolUtils.convertToXmlGregorianCalendar(observationTimeField.getDTGTextField().getValueAsMillis()));
		}
	}

	/**
	 * Revert the observation time in the UI to the datetime when the panel opened.
	 */
	private void revertObservationTime() {
		observationTimeField.getDTGTextField().setTimeValue(originalObservationTime.toGregorianCalendar().getTimeInMillis());
	}

	/**
	 * Units not listed are returned unchanged, as km/h is the base; e.g. 10 m/s gives 36 km/h.
	 */
	private double convertSpeedToBase(double value) {
		switch (appSettings.getSpeedUnit()) {
			case METERS_PR_SECOND:
				return UnitConversionUtil.msToKmh(value);
			case FEET_PR_SECOND:
				return UnitConversionUtil.ftsToKmh(value);
			case MILES_PR_HOUR:
				return UnitConversionUtil.mphToKmh(value);
			case KNOTS:
				return UnitConversionUtil.knotsToKmh(value);
			default:
				return value;
		}
	}

	/**
	 * The inverse of convertSpeedToBase, for showing stored km/h values in the user's unit.
	 */
	private double convertSpeedFromBase(double value) {
		switch (appSettings.getSpeedUnit()) {
			case METERS_PR_SECOND:
				return UnitConversionUtil.kmhToMs(value);
			case FEET_PR_SECOND:
				return UnitConversionUtil.kmhToFts(value);
			case MILES_PR_HOUR:
				return UnitConversionUtil.kmhToMph(value);
			case KNOTS:
				return UnitConversionUtil.kmhToKnots(value);
			default:
				return value;
		}
	}

	/**
	 * Return true if symbol editing started
	 */
	private boolean isEditMode() {
		return context != null && context.isSymbolEditingStarted();
	}

	/**
	 * Only later add and remove clicks use the new controller.
	 */
	public void setEditController(ObjectEditingController<ShapeModelObject> editController) {
		this.editController = editController;
	}

	@Override
	public void validateWayPoints() {
		final List<Long> passageTimes = getPassageTimes();
		final ObservableList<Node> wayPoints = getWayPoints();

		for (int i = 0; i < passageTimes.size() - 1; i++) {

			final Long currentPassageTime = passageTimes.get(i);
			final Node currentWayPoint = wayPoints.get(i);

			if (isNullOrZero(currentPassageTime)) {
				continue;
			}

			Long nextPassageTime = passageTimes.get(i + 1);

			/*
				The while loop handles the case when a way point with time appears after some
				way points with the value 00:00:00. The comparison should be done with that
				way point found after 00:00:00 and not with the 0.
			*/
			while (isNullOrZero(nextPassageTime) && i < passageTimes.size() - 2) {
				i++;
				nextPassageTime = passageTimes.get(i + 1);
			}

			if (isValueIntervalInvalidated(currentPassageTime, nextPassageTime)) {
				setInvalidStyle(currentWayPoint);

				return;
			}

			setValidStyle(currentWayPoint);
		}
	}

	private void setValidStyle(Node currentWayPoint) {
		((WayPointVBox) currentWayPoint).setPassageTimeValidStyle();
	}

	private void setInvalidStyle(Node currentWayPoint) {
		((WayPointVBox) currentWayPoint).setPassageTimeInvalidStyle();
	}

	/**
	 * The list follows the order of the box children, so its indexes match getWayPoints.
	 */
	List<Long> getPassageTimes() {
		return wayPoints.getChildren().stream()
				.map(wp -> ((WayPointVBox) wp).getPassageTimeValue())
				.collect(Collectors.toList());
	}

	ObservableList<Node> getWayPoints() {
		return wayPoints.getChildren();
	}

	private boolean isValueIntervalInvalidated(Long currentPassageTime, Long nextPassageTime) {
		return RouteUtils.isWayPointPassageTimeValueInvalid(currentPassageTime, nextPassageTime);
	}

	/**
	 * Zero counts as an unset passage time, the same as null.
	 */
	private boolean isNullOrZero(Long passageTime) {
		return passageTime == null || passageTime == 0;
	}

	/**
	 * Used for the disposal of the dtg field listeners.
	 */
	public void dispose() {
		// Releases the listeners the observation time field registered.
		observationTimeField.dispose();
	}
}
