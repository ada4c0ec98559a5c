package com.privivio.sitaware.bm.position.internal.gislayer;

import com.privivio.sitaware.bm.position.internal.PositionServiceConnectionWatcher;
import com.privivio.sitaware.bm.position.internal.gps.GPSStatusModel;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.util.ArrayList;
import java.util.List;

/**
 * Gis mouse listener updating position of PPGis.
 * If {@link GisMouseEvent} is from mouse clicked or released the position is also saved in the {@link PositionService}.
 */
public class MovePPGisMouseListener extends PPGisMouseListener {

	private GisModelObject selectedObject;
	private PPGisModel ppGisModel;
	private PositionService positionService;
	private GPSStatusModel gpsStatusModel;
	private final PositionServiceConnectionWatcher positionServiceConnectionWatcher;

	/**
	 * Instantiates a new move PPGis mouse listener.
	 *
	 * @param selectedObject the selected object
	 * @param ppGisModel the PPGis model
	 * @param positionService the position service
	 * @param gpsStatusModel the gps status model
	 * @param positionServiceConnectionWatcher watcher checking if the position service is up and running
	 */
	MovePPGisMouseListener(GisModelObject selectedObject, PPGisModel ppGisModel,
						   PositionService positionService, GPSStatusModel gpsStatusModel, PositionServiceConnectionWatcher positionServiceConnectionWatcher) {

		this.selectedObject = selectedObject;
		this.ppGisModel = ppGisModel;
		this.positionService = positionService;
		this.gpsStatusModel = gpsStatusModel;
		this.positionServiceConnectionWatcher = positionServiceConnectionWatcher;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseClicked(GisMouseEvent e) {
		updatePPGisPosition(e, true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseReleased(GisMouseEvent e) {
		updatePPGisPosition(e, true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseDragged(GisMouseEvent e) {
		// Passing false keeps intermediate drag positions out of the position service.
		updatePPGisPosition(e, false);
	}

	/**
	 * Update ppGis position, and the position in {@link PositionService} if requested and the service is connected.
	 *
	 * @param e the {@link GisMouseEvent} for mouse clicked, dragged or released
	 * @param savePosition if true, saves position in {@link PositionService}
	 */
	private void updatePPGisPosition(GisMouseEvent e, boolean savePosition) {
		// Only a selected PPGisObject is moved. Any other selection, including null, leaves both
		// the model and the position service untouched.
		if (!(selectedObject instanceof PPGisObject)) {
			return;
		}
		
		PPGisObject ppGisObject = (PPGisObject) selectedObject;
		Position gpsPosition = ppGisObject.getGpsPosition();
		// Only latitude and longitude come from the mouse event; the other fields of the object's
		// GPS position are kept.
		gpsPosition.setLatitude(e.getLat());
		gpsPosition.setLongitude(e.getLon());
		ppGisObject.setPosition(gpsPosition);

		// The model update takes a list, so the single moved object is wrapped in one.
		List<PPGisObject> ppGisObjects = new ArrayList<>();
		ppGisObjects.add(ppGisObject);
		ppGisModel.updateObjects(ppGisObjects);
		
		// Dragging only moves the object on the map. A click or release also stores the position,
		// and only while the watcher reports the service connected. The status is set to GOOD only
		// after that store.
		if (savePosition && positionServiceConnectionWatcher.isPositionServiceConnected()) {
			positionService.setPosition(ppGisObject.getGpsPosition());
			gpsStatusModel.setGPSStatus(GPSStatusModel.GPSStatus.GOOD);
		}
	}
}
