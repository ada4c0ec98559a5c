/*
 * Creates, removes and queries the realtime and symbol layers shown on the main map and a mini
 * map, and exposes the selection and declutter managers built around them. Each created layer gets
 * a Luciad bounds-indexed model with a geodetic reference, a twin layer on the mini map, a
 * balloon-showing selection listener, a shared listener that re-sorts both maps when a layer's
 * priority changes, and a declutter updater on its GIS model. removeLayer detaches the mini-map
 * layer and declutter updater again. Object selection, location reports and hit tests walk the
 * map's layers in priority order through GisLayerUtil.LayersIterator.
 */
package com.privivio.sitaware.commons.gis.luciad.internal;

import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.model.TLcd2DBoundsIndexedModel;
import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.shape.shape2D.ALcd2DEditableShape;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.view.ILcdLayer;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisDeclutterManager;
import com.privivio.sitaware.commons.gis.GisLayerControl;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSelectionManager;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisLayerModel;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayer;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroupsRepository;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroupsUpdater;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteringConfiguration;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.GisDeclutterManagerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad.LuciadDeclutteringConfiguration;
import com.privivio.sitaware.commons.gis.luciad.internal.model.LayerFactoryImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.GisLayerInternal;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.RealtimeLayerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolLayerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TrackModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.GisBalloonManager;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisLayerUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisModelObjectFinder;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ObjectInfoUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.SupportedSymbolUtil;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The implementation of the {@link GisLayerControl} interface.
 */
public class GisLayerControlImpl implements GisLayerControl {
	private final TLcdMapJPanel mapPanel;
	private final TLcdMapJPanel miniMap;

	/**
	 * One instance is registered on every layer created here; it reacts only to the priority
	 * property.
	 */
	private final UpdateOrderingListener updateOrderingListener;
	private final GisGroupSelectionHandler groupSelectionHandler;
	private final GisBalloonManager balloonManager;
	private final GisComponent gisComponent;
	private final PersistenceStorage persistenceStorage;
	private final ApplicationSettingsComponent appSettings;

	private final GisDeclutterManager declutterManager;
	/**
	 * One repository is shared by the declutter manager and both updaters, so group definitions
	 * and model changes meet in one place.
	 */
	private final DeclutteredGroupsRepository declutterRepository;
	
	/**
	 * One updater per layer kind, shared by all GIS models of that kind; removeLayer detaches the
	 * same instance again.
	 */
	private DeclutteredGroupsUpdater<GisModelObject> realTimeLayerChangeListener;
	private DeclutteredGroupsUpdater<ShapeModelObject> symbolLayerChangeListener;

	/**
	 * Create a new GisLayerControlImpl.
	 *
	 * @param mapPanel
	 *            the Luciad map
	 * @param miniMap
	 *            the mini map
	 * @param balloonManager
	 *            the object balloon provider
	 * @param persistenceStorage
	 *            provide access to storage for default symbols
	 * @param appSettings
	 *            the application settings component
	 * @param gisComponent
	 *            the GisComponent
	 */
	public GisLayerControlImpl(TLcdMapJPanel mapPanel, GisComponent gisComponent, TLcdMapJPanel miniMap,
			GisBalloonManager balloonManager, PersistenceStorage persistenceStorage,
			ApplicationSettingsComponent appSettings) {
		this.miniMap = miniMap;
		this.mapPanel = mapPanel;
		this.appSettings = appSettings;
		this.gisComponent = gisComponent;
		this.balloonManager = balloonManager;
		this.persistenceStorage = persistenceStorage;
		updateOrderingListener = new UpdateOrderingListener();
		groupSelectionHandler = new GisGroupSelectionHandler();

		declutterRepository = new DeclutteredGroupsRepository();
		declutterManager = createDeclutterManager(declutterRepository);
		
		realTimeLayerChangeListener = new DeclutteredGroupsUpdater<GisModelObject>(declutterRepository);
		symbolLayerChangeListener = new DeclutteredGroupsUpdater<ShapeModelObject>(declutterRepository);
		
		// Registered once when the control is built; it gets the map panel, interaction control,
		// balloon manager and group selection handler for mouse events on the map.
		this.gisComponent.getViewControl().addMouseListener(
				new LayerGisMouseListener(mapPanel, gisComponent.getInteractionControl(), balloonManager, groupSelectionHandler));
	}

	/**
	 * Creates the luciad declutter manager implementation.
	 * 
	 * @param repository the repository that holds the group definitions
	 * @return the luciad declutter manager implementation
	 */
	private GisDeclutterManager createDeclutterManager(
			DeclutteredGroupsRepository repository) {
		// The configuration and the manager are built on the same repository instance passed in by
		// the constructor.
		final DeclutteringConfiguration configuration = new LuciadDeclutteringConfiguration(mapPanel, repository);
		return new GisDeclutterManagerImpl(configuration, repository);
	}

	/**
	 * The priority goes into the TrackModelDescriptor of the Luciad model. The factory result is
	 * cast to RealtimeLayerImpl, so any other layer type ends in a ClassCastException. Both maps
	 * are reordered after the mini-map twin is added, so the sort includes the new layer.
	 * setupLabelLocations runs only after the map panel, GIS model and settings have been set on
	 * the layer.
	 */
	public RealtimeLayer createRealtimeLayer(String name, RealtimeLayerModel model, int priority) {
		TLcd2DBoundsIndexedModel luciadModel = new TLcd2DBoundsIndexedModel();
		luciadModel.setModelDescriptor(new TrackModelDescriptor(name, priority));
		luciadModel.setModelReference(new TLcdGeodeticReference(new TLcdGeodeticDatum()));
		
		RealtimeLayerImpl layer = (RealtimeLayerImpl) new LayerFactoryImpl(mapPanel, gisComponent.getViewControl()).createLayer(luciadModel, true);
		layer.setGisComponent(gisComponent);
		
		miniMap.addGXYLayer(layer.getMiniMapLayer());
		
		GisLayerUtil.reorderMapLayers(mapPanel, miniMap);

		layer.setMapPanel(mapPanel);
		layer.setGisLayerModel(model);
		layer.setApplicationSettingsComponent(appSettings);
		
		layer.addGisSelectionListener(new ShowBalloonGisSelectionListener<>(gisComponent, mapPanel, balloonManager, layer));
		layer.addPropertyChangeListener(updateOrderingListener);
		layer.setupLabelLocations();
		
		// The declutter updater listens on the caller's GIS model, not on the Luciad model built
		// above.
		model.addModelChangeListener(realTimeLayerChangeListener);
		
		return layer;
	}

	/**
	 * Same steps as createRealtimeLayer, with a SymbolModelDescriptor, a cast to SymbolLayerImpl
	 * and the symbol declutter updater.
	 */
	public SymbolLayer createSymbolLayer(String name, SymbolLayerModel layerModel, int priority) {
		TLcd2DBoundsIndexedModel luciadModel = new TLcd2DBoundsIndexedModel();
		luciadModel.setModelDescriptor(new SymbolModelDescriptor(name, priority));
		luciadModel.setModelReference(new TLcdGeodeticReference(new TLcdGeodeticDatum()));
		
		SymbolLayerImpl layer = (SymbolLayerImpl) new LayerFactoryImpl(mapPanel, gisComponent.getViewControl()).createLayer(luciadModel, true);
		layer.setGisComponent(gisComponent);
		
		miniMap.addGXYLayer(layer.getMiniMapLayer());

		GisLayerUtil.reorderMapLayers(mapPanel, miniMap);
		
		layer.setMapPanel(mapPanel);
		layer.setApplicationSettingsComponent(appSettings);
		layer.setGisLayerModel(layerModel);
		
		layer.addGisSelectionListener(new ShowBalloonGisSelectionListener<>(gisComponent, mapPanel, balloonManager, layer));
		layer.addPropertyChangeListener(updateOrderingListener);
		layer.setupLabelLocations();

		layerModel.addModelChangeListener(symbolLayerChangeListener);

		
		return layer;
	}

	/**
	 * Accepts only layers that are also Luciad layers; anything else, including null, fails the
	 * instanceof check and throws IllegalArgumentException. For a BasicLayer the mini-map twin and
	 * the matching declutter updater are detached, and a GisLayerInternal is destroyed, all before
	 * removal from the main map, so these steps run even when the main map then reports the layer
	 * missing.
	 */
	public void removeLayer(GisLayer layer) {
		if (layer instanceof ILcdLayer) {
			if (layer instanceof BasicLayer<?, ?>) {
				ILcdGXYLayer miniMapLayer = ((BasicLayer<?, ?>) layer).getMiniMapLayer();
				miniMap.removeLayer(miniMapLayer);

				GisLayerModel gisLayerModel = layer.getGisLayerModel();
				if (layer instanceof RealtimeLayerImpl) {
					gisLayerModel.removeModelChangeListener(realTimeLayerChangeListener);
				} else if (layer instanceof SymbolLayerImpl) {
					gisLayerModel.removeModelChangeListener(symbolLayerChangeListener);
				}
			}

			if (layer instanceof GisLayerInternal) {
				((GisLayerInternal) layer).destroy();
			}

			try {
				mapPanel.removeLayer((ILcdLayer) layer);
			} catch (NoSuchElementException e) {
				// Luciad's NoSuchElementException for a layer absent from the map is turned into
				// an IllegalArgumentException with the original as cause.
				throw new IllegalArgumentException("Layer not found ", e);
			}
		} else {
			throw new IllegalArgumentException("Can not remove layer of incorrect type " + layer);
		}
	}
	
	@Override
	public boolean isSymbolSupported(ShapeModelObject modelObject) {
		return SupportedSymbolUtil.getInstance().isSymbolSupported(modelObject, persistenceStorage,
				gisComponent.getViewControl().getCustomUnitSymbology());
	}
	
	public boolean isSymbolSupported(ShapeModelObject modelObject, boolean includeCustomSymbology) {
		// With includeCustomSymbology false, null is passed in place of the custom unit symbology.
		return SupportedSymbolUtil.getInstance().isSymbolSupported(modelObject, persistenceStorage,
				includeCustomSymbology ? gisComponent.getViewControl().getCustomUnitSymbology() : null);
	}
	
	/**
	 * Always shown as an object info balloon at the given point.
	 */
	public void showObjectInfoBalloon(GisPoint gisPoint, JComponent content) {
		balloonManager.showBalloon(gisPoint, content, GisBalloonManager.BalloonType.OBJECT_INFO_BALLOON);
	}
	
	/**
	 * A listener for events related to layer ordering.
	 */
	private class UpdateOrderingListener implements PropertyChangeListener {
		
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Reordering is posted with invokeLater, so it runs later on the Swing event thread,
			// not inside the layer's property change call.
			if (evt.getPropertyName().equals("priority")) {

				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						GisLayerUtil.reorderMapLayers(mapPanel, miniMap);						
					}
				});
			}
		}
	}
	
	/**
	 * Hides any open balloon, then on every layer, in priority order, looks up the matching object
	 * and fires a long-press selection for it. Preview objects are skipped. An object found on
	 * several layers fires once per layer.
	 */
	public void selectObject(GisModelObject gisObject) {		
		balloonManager.hideBalloon();
		
		new GisLayerUtil.LayersIterator() {
			@Override
			public void performAction(BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> layer) {
				GisModelObject gisModelObject = GisModelObjectFinder.findObjectOnLayer(gisObject, layer);
				if (gisModelObject != null && !layer.isPreviewObject(gisModelObject)) {				
					// Synthetic event on the GIS container: id 0, time 0, no modifiers, pixel
					// position 0,0, one click, no popup trigger, button 1. The real position
					// travels as longitude and latitude in the long-press event.
					MouseEvent mouseEvent = new MouseEvent(gisComponent.getContainer(), 0, 0, 0, 0, 0, 1, false, 1);
					GisPoint position = ObjectInfoUtil.getSelectionPoint(gisModelObject, layer, mapPanel); 
					GisLongPressEvent longPressEvent = new GisLongPressEvent(mouseEvent, position.longitude, position.latitude);
					longPressEvent.add(gisModelObject);
					layer.fireObjectSelectedLongPress(gisModelObject, longPressEvent);
				}
			}
		}.iterateAllLayers(GisLayerUtil.getAllLayersSortedByPriority(mapPanel), false);
	}

	/**
	 * Every layer receives the same event with a null object, so it carries only a location, not a
	 * selected object.
	 */
	public void reportLocation(final GisLongPressEvent event) {
		new GisLayerUtil.LayersIterator() {
			@Override
			public void performAction(BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> layer) {			
				layer.fireObjectSelectedLongPress(null, event);
			}
		}.iterateAllLayers(GisLayerUtil.getAllLayersSortedByPriority(mapPanel), false);
	}
	
	public GisSelectionManager getSelectionManager() {
		return groupSelectionHandler;
	}
	
	@Override
	public GisDeclutterManager getDeclutterManager() {
		return declutterManager;
	}
	
	/**
	 * Must run on the Swing event thread, as the annotation marks. Only symbol layers backed by a
	 * TLcd2DBoundsIndexedModel are searched, and only objects contained in shapes can be returned.
	 * The result is a HashSet, so an object hit on two layers appears once; an empty shapes
	 * collection gives an empty set. The AtomicReference only serves as a holder the anonymous
	 * class can reach; it is never reassigned.
	 */
	@CallFromEDT
	public Collection<ShapeModelObject> findIntersectingObjects(final Collection<ShapeModelObject> shapes, final GisPoint gisPoint) {
		List<ILcdLayer> allLayers = GisLayerUtil.getAllLayersSortedByPriority(mapPanel);
		final AtomicReference<Collection<ShapeModelObject>> intersectingObjects = new AtomicReference<>(new HashSet<ShapeModelObject>());
		
		new GisLayerUtil.LayersIterator() {
			@Override
			public void performAction(BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> layer) {
				if (layer instanceof SymbolLayer && layer.getModel() instanceof TLcd2DBoundsIndexedModel) {
					TLcd2DBoundsIndexedModel layerModel = (TLcd2DBoundsIndexedModel) layer.getModel();
					findIntersectingObject(layerModel, new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude), shapes, intersectingObjects);
				}
			}
		}.iterateAllLayers(allLayers, true);
		
		return intersectingObjects.get();
	}
	
	private void findIntersectingObject(TLcd2DBoundsIndexedModel model, TLcdLonLatPoint point, Collection<ShapeModelObject> shapes, AtomicReference<Collection<ShapeModelObject>> intersectingObjects) {
		// The bounds query, with strict interaction and zero precision, only narrows candidates by
		// bounding box; contains2D then tests the shape itself. A point inside the box of an
		// L-shaped area but outside the area passes the first test and fails the second. The cast
		// assumes every symbol adapter is an ALcd2DEditableShape. Returning true lets the model go
		// on visiting the remaining candidates.
		model.applyOnInteract2DBounds(point, true, o -> {
			if (o instanceof SymbolObjectToLuciadObjectAdapter) {
				SymbolObjectToLuciadObjectAdapter adapter = (SymbolObjectToLuciadObjectAdapter) o;
				if (shapes.contains(adapter.getGisObject())) {
					boolean intersects = ((ALcd2DEditableShape) adapter).contains2D(point);
					if (intersects) {
						intersectingObjects.get().add(adapter.getGisObject());
					}
				}
			}
			return true;
		}, 0, 0);
	}
}
