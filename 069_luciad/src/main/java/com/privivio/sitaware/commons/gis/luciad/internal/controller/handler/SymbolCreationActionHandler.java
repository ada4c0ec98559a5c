/*
 * Turns the end of a symbol's interactive creation into a long press on that symbol. When creation
 * starts with a symbol adapter, the handler remembers the symbol and attaches one model listener
 * to every layer model in the map panel. When a model later reports an added object with the same
 * id, the listener takes that instance and builds a synthetic mouse event at its view position. It
 * fires a long press through each layer that holds the object, then detaches itself from all
 * layers. Cancelling clears the remembered symbol and detaches the listener as well.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.handler;

import com.luciad.view.ILcdLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisLayerUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Action handler for creating symbols. Differs from the regular
 * ObjectCreationActionHandlerAdapter:
 * <ul>
 * <li>It adds a SymbolCreateModelChangeListener to the models when the symbol
 * creation begins, so it can listen to updates from the models</li>
 * <li>When the created symbol is added to a model it fires a long press event
 * for the symbol.</li>
 * </ul>
 */
public class SymbolCreationActionHandler extends ObjectCreationActionHandlerAdapter {

	private final GisComponent gisComponent;
	private final TLcdMapJPanel mapPanel;

	/**
	 * A single listener instance is attached to every layer, so the same reference can later be
	 * removed from each model.
	 */
	private GisModelChangeListener<GisModelObject> listener = new SymbolCreateModelChangeListener();

	/**
	 * Symbol being created. It is set in creationStarted and replaced in objectsAdded by the
	 * instance the model actually added, found by matching id.
	 */
	private ShapeModelObject currObject = null;

	public SymbolCreationActionHandler(TLcdMapJPanel mapPanel, GisComponent gisComponent) {
		this.gisComponent = gisComponent;
		this.mapPanel = mapPanel;
	}

	@Override
	public void creationStarted(Object object) {
		// Any other object leaves the remembered symbol and the attached listeners as they were.
		if (object != null && object instanceof SymbolObjectToLuciadObjectAdapter) {
			currObject = ((SymbolObjectToLuciadObjectAdapter) object).getGisObject();
			addObjectModelListeners();
		}
	}

	/**
	 * Nothing happens on finish. The long press waits until a model reports the object as added.
	 */
	@Override
	public void creationFinished(Object object) {
	}

	@Override
	public void creationCancelled(Object object) {
		currObject = null;
		removeObjectModelListeners();
	}

	private void addObjectModelListeners() {
		// Add listeners in all layers
		new GisLayerUtil.LayersIterator() {
			@Override
			public void performAction(BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> basicLayer) {
				// Layers without a GIS layer model are skipped, both here and when detaching.
				if (basicLayer.getGisLayerModel() != null) {
					basicLayer.getGisLayerModel().addModelChangeListener(listener);
				}
			}
		}.iterateAllLayers(Collections.list(mapPanel.layers()), false);
	}

	private void removeObjectModelListeners() {
		// remove listeners from all layers
		new GisLayerUtil.LayersIterator() {
			@Override
			public void performAction(BasicLayer<GisModelObject,
					ModelObjectToLuciadObjectAdapter<GisModelObject>> basicLayer) {
				if (basicLayer.getGisLayerModel() != null) {
					basicLayer.getGisLayerModel().removeModelChangeListener(listener);
				}
			}
		}.iterateAllLayers(Collections.list(mapPanel.layers()), false);
	}

	private class SymbolCreateModelChangeListener implements GisModelChangeListener<GisModelObject> {

		@Override
		public void objectsAdded(Collection<GisModelObject> objects) {
			ShapeModelObject createdObject = null;
			for (GisModelObject object : objects) {
				// Matching is by id rather than by reference, because the model may add a
				// different instance than the one being created. The id must match and the object
				// must be a ShapeModelObject; only the first such object is taken.
				if (object.getId().equals(currObject.getId()) && object instanceof ShapeModelObject) {
					createdObject = (ShapeModelObject) object;
					break;
				}
			}

			if (createdObject != null) {
				currObject = createdObject;
				// The geodesic position is converted to view coordinates so that the synthetic
				// MouseEvent sits on the GIS container at the symbol. Its id, time, modifiers and
				// click count are zero, and it is not a popup trigger.
				Point viewPoint = gisComponent.getGeoTools().convertGeodesicPointToViewPoint(currObject.getPosition());
				MouseEvent mouseEvent = new MouseEvent(gisComponent.getContainer(), 0, 0, 0, viewPoint.x, viewPoint.y,
						0, false);
				GisLongPressEvent event = new GisLongPressEvent(mouseEvent, currObject.getPosition().longitude,
						currObject.getPosition().latitude);

				// Layers are visited in priority order, so long presses fire in that order.
				List<ILcdLayer> allLayers = GisLayerUtil.getAllLayersSortedByPriority(mapPanel);
				new GisLayerUtil.LayersIterator() {
					@Override
					public void performAction(BasicLayer<GisModelObject,
							ModelObjectToLuciadObjectAdapter<GisModelObject>> basicLayer) {
						if (basicLayer.getGisLayerModel() != null) {
							if (basicLayer.getGisLayerModel().getModelObjectFromId(currObject.getId()) != null) {
								// Only layers that hold the object under that id, and do not treat
								// it as a preview, fire. Each such layer adds currObject to the
								// shared event before firing.
								if (!basicLayer.isPreviewObject(currObject)) {
									event.add(currObject);
									basicLayer.fireObjectSelectedLongPress(currObject, event);
								}
							}
						}
					}
				}.iterateAllLayers(allLayers, false);

				// Detaching here means only the first matching addition triggers a long press.
				// Later additions with the same id are not seen.
				removeObjectModelListeners();
			}
		}

		@Override
		public void objectsRemoved(Collection<GisModelObject> objects) {
			// Nothing to-do
		}

		@Override
		public void objectsUpdated(Collection<GisModelObject> objects) {
			// Nothing to-do
		}

	}
}
