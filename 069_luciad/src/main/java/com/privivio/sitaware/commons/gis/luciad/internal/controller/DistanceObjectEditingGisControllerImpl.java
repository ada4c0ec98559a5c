/*
 * Edits one distance-measurement object on a Luciad map panel by adding pan locking and a point
 * backup to the base editing controller. Starting an edit turns panning off. Finishing or deleting
 * removes this controller from the panel's composite controller, deselects or removes the object's
 * element in the distance layer, and turns panning back on. The backup hooks copy the point list
 * and altitude map so that a restore can put the object's own collections back as they were.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller;

import com.luciad.view.gxy.controller.TLcdGXYCompositeController;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.ObjectEditingMode;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectEditingDeletingGisController;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.ObjectEditingGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.distancemeasurement.DistanceMeasurementComponent;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.distancemeasurement.DistanceLineToLuciadObjectAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistanceObjectEditingGisControllerImpl extends BaseObjectEditingGisController<DistanceGisModelObject, ModelObjectToLuciadObjectAdapter<DistanceGisModelObject>> implements ObjectEditingDeletingGisController {

	private final GisComponent gisComponent;
	private final BasicLayer<DistanceGisModelObject, DistanceLineToLuciadObjectAdapter> distanceLayer;
	private final TLcdMapJPanel mapPanel;
	private final DistanceGisModelObject editObject;
	/**
	 * Null until backupObject runs; restoreObject reads both fields, so a backup must come before
	 * any restore.
	 */
	private List<GisPoint> backUpPoints;
	private Map<GisPoint, Double> backUpAltitudes;

	public DistanceObjectEditingGisControllerImpl(GisComponent gisComponent,
			BasicLayer<DistanceGisModelObject, DistanceLineToLuciadObjectAdapter> distanceLayer,
			TLcdMapJPanel mapPanel, DistanceGisModelObject editObject,
			ObjectEditingGisControllerModel<DistanceGisModelObject, ModelObjectToLuciadObjectAdapter<DistanceGisModelObject>> gisModel) {
		super(gisModel, mapPanel);
		this.gisComponent = gisComponent;
		this.distanceLayer = distanceLayer;
		this.mapPanel = mapPanel;
		this.editObject = editObject;
	}

	/** {@inheritDoc} */
	@Override
	public void startEditing(ObjectEditingMode mode) {
		super.startEditing(mode);
		// Panning stays off for the whole edit; finishEditing and delete turn it back on.
		gisComponent.getViewControl().setPanEnabled(false);
	}

	/** {@inheritDoc} */
	@Override
	public void finishEditing() {
		super.finishEditing();
		unregisterController();

		DistanceLineToLuciadObjectAdapter element = DistanceMeasurementComponent.findEditElement(distanceLayer,
				editObject);
		// Deselects the edited object's element once this controller has been removed.
		distanceLayer.selectObject(element, false, 0);

		// Must stay after unregisterController, which itself turns panning off.
		gisComponent.getViewControl().setPanEnabled(true);
	}

	/**
	 * Finds this exact instance by identity in the panel's composite controller, ends its
	 * interaction on the panel and removes it, stopping at the first match; if it is absent,
	 * nothing is removed. The cast requires the panel's controller to be a
	 * TLcdGXYCompositeController.
	 */
	private void unregisterController() {
		TLcdGXYCompositeController gxyController = (TLcdGXYCompositeController) mapPanel.getGXYController();
		for (int i = 0; i < gxyController.getGXYControllerCount(); i++) {
			if (gxyController.getGXYController(i) == this) {
				gxyController.getGXYController(i).terminateInteraction(mapPanel);
				gxyController.removeGXYController(i);
				break;
			}
		}
		gisComponent.getViewControl().setPanEnabled(false);
	}

	public void delete() {
		DistanceLineToLuciadObjectAdapter adapter = DistanceMeasurementComponent.findEditElement(distanceLayer,
				editObject);
		// A null adapter means the object is not in the layer; then only the controller is
		// unregistered.
		if (adapter != null && distanceLayer.getModel().canRemoveElement(adapter)) {
			distanceLayer.getModel().removeElement(adapter, 0);
		}
		unregisterController();
		gisComponent.getViewControl().setPanEnabled(true);
	}

	@Override
	protected void backupObject() {
		// Copies the collections so later edits to the live list and map leave the backup intact;
		// the GisPoint entries themselves are shared.
		backUpPoints = new ArrayList<>(editObject.getPoints());
		backUpAltitudes = new HashMap<>(editObject.getAltitudes());
	}

	@Override
	protected void restoreObject() {

		// Refills the object's own collections in place instead of replacing them, so they must be
		// mutable.
		editObject.getPoints().clear();
		editObject.getAltitudes().clear();
		editObject.getPoints().addAll(backUpPoints);
		editObject.getAltitudes().putAll(backUpAltitudes);
	}
}
