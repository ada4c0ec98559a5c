package com.privivio.sitaware.bm.symbollibrary.route.view;

import com.privivio.sitaware.bm.symbollibrary.route.RouteUtils;
import com.privivio.sitaware.commons.appsettings.type.FormatTypeUtil;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.IntegerField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.ResizableTextField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.TextField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox.ChoiceBoxField;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fragment found on Route Details window consists of set of fields 
 */
public class WayPointVBox extends VBox {
	private static final Logger logger = LoggerFactory.getLogger(WayPointVBox.class);

	/** Fragment model */
	WayPoint model;
	/**
	 * Fallback passage time that getModel stores when the passage time field is empty. It is set
	 * only through setCalculatedETA.
	 */
	Integer calculatedETA;
		
	/** Waypoint order (intermediate or end point) */ 
	RouteUtils.WaypointOrder order;
	int pointNumber;
	
	private final boolean isReadOnly;
	
	private WayPointVBoxListener listener;

	interface WayPointVBoxListener {

		/**
		 * Called when the passage time field becomes inactive.
		 */
        void validateWayPoints();
    }

	/* Resource manager */
	private static final ResourceManager RM = new ResourceManager(WayPointVBox.class);
		
	/**
	 * Maps each waypoint type to its display label. getModel maps the selected label back to a
	 * type, so the labels must stay distinct. Being a HashMap, the choice box follows hash order,
	 * not insertion order.
	 */
	Map<WayPointType, String> pointTypesMap = new HashMap<>();
	
	/** Maximum value for {@link #passageTime} */
	private static final long MAX_TIME = 9999999;
	/** Length of the comment field */
	private static final int COMMENT_LENGTH_LIMIT = 2000;
	/** Length of the way point name field */
	private static final int WAYPOINT_NAME_LENGTH_LIMIT = 20;
	
	/* FXML fields */
	@FXML
	private Label wayPointNameLabel;
	@FXML
	private TextField wayPointName;
	@FXML
	private Label passageTimeLabel;
	@FXML
	private IntegerField passageTime;
	@FXML
	private Label wayPointCommentLabel;
	@FXML
	private ResizableTextField wayPointComment;
	@FXML
	private ChoiceBoxField<String> routeType;
		
	/** 
	 * Creates the fragment and loads its FXML
	 * @param wayPoint model
	 * @param pointNumber point number
	 * @param pointOrder indicates whether fragment corresponds to end or intermediate point
	 * @param isReadOnly whether fields should be disabled
	 * @param listener VBox listener
	 */
	public WayPointVBox(WayPoint wayPoint, int pointNumber, RouteUtils.WaypointOrder pointOrder, boolean isReadOnly, WayPointVBoxListener listener) {
		this.model = wayPoint;		
		this.order = pointOrder;
		this.pointNumber = pointNumber;
		this.isReadOnly = isReadOnly;
		this.listener = listener;
		
		// The FXML load calls initialize, which reads model, order, pointNumber, isReadOnly and
		// listener, so these must be assigned before this call.
		FXUtils.loadFx(this, "WayPointVBox");
	}
	
	/**
	 * Method invoked automatically when FXML is finished
	 */
	@FXML
	public void initialize() {
		// fillFields looks up pointTypesMap, which initFields fills, so this order must be kept.
		initFields();
		fillFields();
		
		setupPassageTimeListener();
	}

	/**
	 * Sets initial values of fragment UI components
	 */
	private void initFields() {
		if (RouteUtils.WaypointOrder.ORDER_INTERM.equals(order)) {			
			wayPointNameLabel.setText(RM.format("wayPointNameLabel.Text", pointNumber));
			wayPointCommentLabel.setText(RM.format("wayPointCommentLabel.Text", pointNumber));
		}
		else if (RouteUtils.WaypointOrder.ORDER_END.equals(order)) {
			wayPointNameLabel.setText(RM.format("endPointNameLabel.Text"));
			wayPointCommentLabel.setText(RM.format("endPointCommentLabel.Text"));
		}
		
		wayPointName.setNullable(true);		
		wayPointName.setMaxLength(WAYPOINT_NAME_LENGTH_LIMIT);
		wayPointName.setValidationMessage(RM.format("Route.InvalidTextLength", WAYPOINT_NAME_LENGTH_LIMIT));
		wayPointName.setDisable(isReadOnly);
		
		wayPointComment.setMaxLength(COMMENT_LENGTH_LIMIT);
		wayPointComment.setValidationMessage(RM.format("Route.InvalidTextLength", COMMENT_LENGTH_LIMIT));
		wayPointComment.setDisable(isReadOnly);
				
		passageTime.setNullable(true);		
		passageTime.setMaxValue(MAX_TIME);
		passageTime.setDisable(isReadOnly);
		passageTime.setValidationMessage(RM.format("Route.PassageTime.InvalidSequence"));
		
		// Starts with an empty suffix. setCalculatedETA later rewrites the label with a suffix
		// such as "(+15)".
		passageTimeLabel.setText(RM.format("Route.PassageTimeLabel.Text", ""));
		
		// Fill map with description and type
		pointTypesMap.put(WayPointType.FOLLOW_ROUTE, RM.getString("RouteType.FOLLOW_ROUTE"));
		pointTypesMap.put(WayPointType.FOLLOW_SUITABLE_ROAD_OR_TERRAIN, RM.getString("RouteType.FOLLOW_SUITABLE_ROAD_OR_TERRAIN"));
		
		// The choice items are the map values, which appear in the map's iteration order.
		routeType.setDataItems(FXCollections.observableList(new ArrayList<>(pointTypesMap.values())));
		routeType.setDisable(isReadOnly);
	}
	
	/**
	 * @return passage time value
	 */
	public Long getPassageTimeValue() {
		// Assumes the field holds a Long or null.
		return passageTime.getValue();
	}
	
	/**
	 * Marks the passage time field as invalid
	 */
	void setPassageTimeInvalidStyle() {
		passageTime.setInvalidValueStyle();
	}
	
	/**
	 * Marks the passage time field as valid
	 */
	void setPassageTimeValidStyle() {
		passageTime.setValidValueStyle();
	}

    /**
     * Add listener to passage time input
     * Validate way points each time when inactive
     */
    private void setupPassageTimeListener() {
        passageTime.activeProperty().addListener((observable, oldValue, newValue) -> {
            // Only a change to inactive triggers validation. Becoming active is ignored.
            if (newValue) {
                return;
            }

            listener.validateWayPoints();
        });
    }

	/**
	 * Sets field with data from controllers MODEL field (actual waypoint information)
	 */
	private void fillFields() {
		wayPointName.setValue(model.getWayPointName());
		wayPointComment.setText(model.getComment());		
		routeType.setDefaultValue(pointTypesMap.get(model.getWayPointType()));
		
		fillETAField();
	}

	public void fillETAField() {
		// Widens the Integer to long. A null model time leaves the field empty.
		passageTime.setValue(model.getEstimatedArrivalTime() != null ? model.getEstimatedArrivalTime().longValue() : null);
	}
	
	/**
	 * Sets current calculated value and changes passage time label text.
	 * @param estimatedArrivalTime - calculated value.
	 */
	public void setCalculatedETA(Integer estimatedArrivalTime) {
		this.calculatedETA = estimatedArrivalTime;
		// For example, 15 gives the suffix "(+15)", and null gives an empty suffix.
		passageTimeLabel.setText(RM.format("Route.PassageTimeLabel.Text",
				estimatedArrivalTime != null ? "(+" + estimatedArrivalTime + ")" : ""));
	}
	
	/**
	 * Sets model data from values contained on fields placed on Route Details window
	 * @return WayPoint model
	 */
	public WayPoint getModel() {
		// A typed passage time takes precedence over calculatedETA. Narrowing the long to int
		// cannot overflow for values up to MAX_TIME (9999999).
		model.setEstimatedArrivalTime(passageTime.getValue() != null ? Integer.valueOf(passageTime.getValue().intValue()) : this.calculatedETA);
		model.setWayPointName(wayPointName.getValue());
		model.setComment(wayPointComment.getText());
		// Uses the first type whose label equals the selected label.
		model.setWayPointType(FormatTypeUtil.getKeysByValue(pointTypesMap, routeType.getValue()).get(0));
		
		return model;
	}

	/**
	 * Check if fragment has correct (valid) values
	 * @return {@code true} if values are correct
	 */
	public boolean isValid() {
		// Passage time validity comes from the style set through setPassageTimeValidStyle or
		// setPassageTimeInvalidStyle, not from the field's own check.
		return wayPointName.isValid() && wayPointComment.isValid() && passageTime.hasValidValueStyle();
	}
	
	public int getPointNumber() {
		return pointNumber;
	}
}
