/*
 * Points a turret device at a chosen map point, measured from the unit's own position. doAction
 * requests the direction change, then clears the context's ghost points and closes the side panel.
 * Both of those happen even when changeDirection returns early without sending anything. The
 * request carries the heading, the geodesic distance and, when both altitudes are known, an
 * elevation angle.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.position.Position;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.utility.util.DistanceUtil;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceDescription;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;

/**
 * Action which turns the turret towards a point.
 */
public class TurnTurretAction extends BaseSymbolAction {

	private final GisPoint point;
	private DirectionDeviceDescription turretDevice;
	private final GeoTools geoTools;
	private final SidePanel sidePanel;

	/**
	 * Constructor.
	 * 
	 * @param context           context
	 * @param point             position
	 * @param turretDevice      turret device used to change direction
	 * @param geoTools          used to get data from layers
	 * @param sidePanel         SitaWare Tactical side panel
	 */
	public TurnTurretAction(Context context, GisPoint point, DirectionDeviceDescription turretDevice, GeoTools geoTools,
			SidePanel sidePanel) {
		super(context);
		this.point = point;
		this.turretDevice = turretDevice;
		this.geoTools = geoTools;
		this.sidePanel = sidePanel;
	}

	@Override
	public void doAction() {
		changeDirection(getContext(), point);
		getContext().clearGhostPoints();
		sidePanel.closePanel(null);
	}

	private void changeDirection(Context context, GisPoint point) {

		Position ownPosition = context.getOwnPosition().getPosition();
		// With no own position nothing is requested, yet doAction still clears the ghost points
		// and closes the panel.
		if (ownPosition == null) {
			return;
		}

		// Calculate heading and distance
		GisPoint ownPoint = new GisPoint(ownPosition.getLatitude(), ownPosition.getLongitude());
		double distance = geoTools.getGeodesicDistance(ownPoint, point);

		// calculate altitude
		Double angle = null;
		// The elevation angle is computed only when both altitudes are known; otherwise a null
		// angle is passed on to the request.
		Double pointAltitude = geoTools.getAltitudeAboveSeaLevel(point);
		Double ownPointAltitude = geoTools.getAltitudeAboveSeaLevel(ownPoint);
		if (pointAltitude != null && ownPointAltitude != null) {
			angle = DistanceUtil.calculateAltitudeAngle(ownPointAltitude, pointAltitude, distance);
		}
		// The azimuth is converted with Math.toDegrees, so getAzimuth returns radians.
		double heading = Math.toDegrees(geoTools.getAzimuth(ownPoint, point));

		Direction.Absolute direction = new Direction.TrueNorth(heading);
		// If device using magnetic North, choose that
		if (turretDevice.getType().equals(Direction.MagneticNorth.class)) {
			// Calculate magnetic heading
			direction = new Direction.MagneticNorth((360.0 + heading - geoTools.getMagneticDeclinationAt(point)) % 360.0);
		}

		DirectionService directionService = context.getDirectionService();
		// No request is sent when the context has no direction service.
		if (directionService != null) {
			directionService.requestDirectionChange(turretDevice.getId(), direction, distance, angle);
		}
	}
}
