package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.gui.ILcdObjectIconProvider;
import com.luciad.gui.TLcdImageIcon;
import com.luciad.model.ILcd2DBoundsIndexedModel;
import com.luciad.model.ILcdModel;
import com.luciad.model.ILcdModelDescriptor;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.shape.shape3D.ILcd3DEditableBounds;
import com.luciad.shape.shape3D.TLcdXYZBounds;
import com.luciad.util.ILcdFilter;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.luciad.view.gxy.TLcdGXYContext;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.gxy.painter.TLcdGXYIconPainter;
import com.luciad.view.map.TLcdGeodeticPen;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.ObjectRepresentationProvider;
import com.privivio.sitaware.commons.gis.layer.GisLayerModel;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.util.IconUtil;
import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.event.EventListenerList;

/**
 * Custom layer that knows about the {@link GisComponent} and implements some useful functionality
 * that all applications that is using Luciad as a GIS implementation need. Useful for implementations of
 * {@link ObjectRepresentationProvider#createObjectRepresentation(GisContainer, GisModelObject, BasicLayer)}.
 * <br>
 * <br>
 * Extend this class to create a custom layer that is then used for adapting the domain objects to be displayed
 * in an Luciad application. The siaware-commons-gis module assumes that the GIS implementation is based
 * upon a structure with "layers" that in turn contain domain objects.
 *
 */
public abstract class BasicLayer<T extends GisModelObject, U extends ModelObjectToLuciadObjectAdapter<T>> extends TLcdGXYLayer implements GisLayerInternal<T, U> {

	/**
	 * Influences how accurate the user should select an object on the map with the long-press action
	 */
	public static final int LONG_PRESS_PRECISION = 20;
	
	private EventListenerList listenerList = new EventListenerList();
	
	private TLcdMapJPanel mapPanel;
	private GisComponent gisComponent;
	
	/**
	 * Used as the context sensitivity for both hit-test lookups.
	 */
	private int sensitivity = 2;
	private int priority = 0;
	
	private final TLcdGXYLayer miniMapLayer;
	/**
	 * Built once when the class loads and shared by the pens of all layers.
	 */
	private static final Image hotPointImage = IconUtil.iconToImage(new HotSpotIcon(8));
	private ObjectInfoProvider objectInfoProvider;
	
	private GisLayerModel model;
	private ApplicationSettingsComponent appSettings;
	private String displayName;
	
	private ObjectRepresentationProvider<T> objectRepresentationProvider;

	/**
	 * Constructs a new layer with the provided model
	 * @param model a Luciad model
	 */
	public BasicLayer(ILcdModel model) {
		this(model, null);
	}

	/**
	 * Constructs a new layer with the provided model
	 * @param model a Luciad model
	 * @param displayName the display name of the layer
	 */
	public BasicLayer(ILcdModel model, String displayName) {
		super(model, displayName);
		this.displayName = displayName;
		
		// Configure initial priority from model descriptor if available
		ILcdModelDescriptor modelDescriptor = model.getModelDescriptor();
		// Priority comes from the model descriptor only when it is priority-aware. Otherwise it
		// stays at 0.
		if (modelDescriptor instanceof PriorityAwareModelDescriptor) {
			this.priority = ((PriorityAwareModelDescriptor) modelDescriptor).getPriority();
		}
		
		// The mini map layer shares this layer's model, so both show the same objects. It starts
		// hidden and has no icon painter until one of the setMiniMapIconPainter methods is called.
		miniMapLayer = new TLcdGXYLayer(model, displayName);
		miniMapLayer.setVisible(false);
		
		TLcdGeodeticPen pen = new TLcdGeodeticPen();
		pen.setStraightLineMode(true);
		pen.setHotPointIcon(new TLcdImageIcon(hotPointImage));
		
		this.setGXYPen(pen);
	}

	public String getName() {
		return displayName;
	}
	
	/**
	 * Changes only the name returned by getName. The label passed to the superclass and to the
	 * mini map layer at construction is left as it was.
	 */
	public void setName(String displayName) {
		this.displayName = displayName;
	}
	
	public void addObjectInfoProvider(ObjectInfoProvider objectInfoProvider) {
		this.objectInfoProvider = objectInfoProvider;
	}
	
	@Override
	public ObjectInfoProvider getObjectInfoProvider() {
		return objectInfoProvider;
	}
	
	public void addObjectRepresentationProvider(ObjectRepresentationProvider<T> objectProvider) {
		this.objectRepresentationProvider = objectProvider;
	}

	public ObjectRepresentationProvider<T> getObjectRepresentationProvider() {
		return objectRepresentationProvider;
	}
	
	/**
	 * Sets a reference to the Luciad card used by the layer. Should correspond to the same referenced used by
	 * the {@link GisComponent}.
	 * @param mapPanel a Luciad card
	 */
	public void setMapPanel(TLcdMapJPanel mapPanel) {
		// Both hit-test lookups build their contexts on this panel and paint through its graphics,
		// so it must be set before getObjectsAt is used.
		this.mapPanel = mapPanel;
	}
	/**
	 * Used by {@link ObjectRepresentationProvider}s to get a reference to the Luciad card, which
	 * can be useful when creating {@link GisDomainObjectRepresentation}s.
	 * @return the {@link TLcdMapJPanel} used by the layer
	 */
	public TLcdMapJPanel getMapPanel() {
		return mapPanel;
	}
	
	/**
	 * Sets a reference to the main GIS component. Useful for implementations of 
	 * the {@link ObjectRepresentationProvider#createObjectRepresentation(GisContainer, com.privivio.sitaware.commons.gis.layer.GisModelObject, BasicLayer)} method
	 * to change state of the the main component.
	 * @param gisComponent the main GIS component
	 */
	public void setGisComponent(GisComponent gisComponent) {
		this.gisComponent = gisComponent;
	}
	/**
	 * Used by {@link ObjectRepresentationProvider}s to get a reference to the main GIS component,
	 *  which can be useful when creating {@link GisDomainObjectRepresentation}s.
	 * @return the {@link GisComponent} used by the layer
	 */
	public GisComponent getGisComponent() {
		return gisComponent;
	}
	
	/**
	 * Used to get a reference to the global Application Settings component.
	 * 
	 * @return The {@link ApplicationSettingsComponent} currently used.
	 */
	public ApplicationSettingsComponent getApplicationSettingsComponent() {
		return appSettings;
	}
	
	/**
	 * Sets a reference to the global Application Settings component.
	 * 
	 * @param appSettings The {@link ApplicationSettingsComponent} to use.
	 */
	public void setApplicationSettingsComponent(ApplicationSettingsComponent appSettings) {
		this.appSettings = appSettings;
	}
	
	/**
	 * Determines if names labels should be displayed.
	 * @return true if labels are displayed, false otherwise
	 */
	public boolean isLabelsDisplayed() {
		return isLabeled();
	}
	
	/**
	 * Enables or disables the display of labels.
	 * @param displayLabels true for display of labels, false otherwise
	 */
	public void setLabelsDisplayed(boolean displayLabels) {
		setLabeled(displayLabels);
	}

	/**
	 * Add an {@link GisSelectionListener}
	 * 
	 * @param listener the listener that will be notified of GisSelection events on the map 
	 */
	public void addGisSelectionListener(GisSelectionListener<T> listener) {
		listenerList.add(GisSelectionListener.class, listener);
	}
	
	/**
	 * Remove a {@link GisSelectionListener}
	 * 
	 * @param listener the listener that will be notified of GisSelection events on the map 
	 */
	public void removeGisSelectionListener(GisSelectionListener<T> listener) {
		listenerList.remove(GisSelectionListener.class, listener);
	}
	
	@Override
	public int getPriority() {
        return priority;		
	}
	
	/**
	 * Sets the priority of this layer and fires a "priority" property change event.
	 * <br> Default priority is <code>0</code>.
	 * @param priority	the priority of this layer
	 */
	public void setPriority(int priority) {
		int oldValue = this.priority;
		this.priority = priority;
		// An event is fired even when the new priority equals the old one; whether listeners are
		// notified then depends on firePropertyChangeEvent.
		firePropertyChangeEvent(new PropertyChangeEvent(this, "priority", oldValue, priority));
	}
	
	public int getSensitivity() {
		return sensitivity;
	}

	public void setSensitivity(int sensitivity) {
		this.sensitivity = sensitivity;
	}
	
	public boolean isMiniMapLayerVisible() {
		return miniMapLayer.isVisible();
	}

	public void setMiniMapLayerVisible(boolean visible) {
		miniMapLayer.setVisible(visible);
	}
	
	public void setGisLayerModel(GisLayerModel model) {
		this.model = model;
	}
	
	@Override
	public GisLayerModel getGisLayerModel() {
		return this.model;
	}
	
	/**
	 * Combines the bounds-index search with the painter-based search over the same 40 x 40 pixel
	 * area. Both need the map panel to be set first, because their contexts are built on it.
	 */
	public Collection<T> getObjectsAt(GisMouseEvent e) {
		Collection<T> domainObjects = union(getObjectsUsingModelPoints(e), getObjectsUsingPainters(e));
		return domainObjects;
	}
	
	/**
	 * Visits every element in the model, so the cost grows with model size rather than with the
	 * number of objects near the press.
	 */
	private Collection<T> getObjectsUsingPainters(GisMouseEvent e) {
		Rectangle boundsCenteredAroundEvent = new Rectangle(e.getMouseEvent().getX() - LONG_PRESS_PRECISION, e.getMouseEvent().getY() - LONG_PRESS_PRECISION, LONG_PRESS_PRECISION * 2, LONG_PRESS_PRECISION * 2);

		TLcdGXYContext gxyContext = new TLcdGXYContext(mapPanel, this);
		gxyContext.setX(e.getMouseEvent().getX());
		gxyContext.setY(e.getMouseEvent().getY());
		gxyContext.setSensitivity(getSensitivity());

		// A LinkedHashSet drops repeated domain objects while keeping model enumeration order.
		Collection<T> domainObjects = new LinkedHashSet<>();

		// find all objects drawn on the given rectangle
		Graphics graphics = mapPanel.getGraphics();
		try {
			DomainObjectFinder<T, U> domainObjectFinder = new DomainObjectFinder<T, U>(this, gxyContext, graphics, boundsCenteredAroundEvent);
			Enumeration<?> iterator = getModel().elements();
			while (iterator.hasMoreElements()) {
				Object luciadObject = iterator.nextElement();
				T domainObject = domainObjectFinder.getDomainObjectFor(luciadObject);
				// Elements that the finder does not match to a domain object are skipped.
				if (domainObject == null) {
					continue;
				}

				domainObjects.add(domainObject);
			}
		} finally {
			if (graphics != null) {
				graphics.dispose();
			}
		}

		return domainObjects;
	}

	/**
	 * The pressed area is a square of 2 * LONG_PRESS_PRECISION pixels centred on the event. For
	 * example, a press at (100, 50) gives the rectangle x=80, y=30, width 40, height 40.
	 */
	private Collection<T> getObjectsUsingModelPoints(GisMouseEvent e) {
		// Make a pressed-area rectangle, and determine if anything is below the long-press
		Rectangle boundsCenteredAroundEvent = new Rectangle(e.getMouseEvent().getX() - LONG_PRESS_PRECISION, e.getMouseEvent().getY() - LONG_PRESS_PRECISION, LONG_PRESS_PRECISION * 2, LONG_PRESS_PRECISION * 2);

		TLcdGXYContext gxyContext = new TLcdGXYContext(mapPanel, this);
		gxyContext.setX(e.getMouseEvent().getX());
		gxyContext.setY(e.getMouseEvent().getY());
		gxyContext.setSensitivity(getSensitivity());

		ILcd2DEditableBounds worldBounds = new TLcdXYBounds();
		// The view rectangle is turned into world bounds and then model bounds, because the index
		// query works in model coordinates.
		gxyContext.getGXYViewXYWorldTransformation().viewAWTBounds2worldSFCT(boundsCenteredAroundEvent, worldBounds);
		ILcd3DEditableBounds b3d = new TLcdXYZBounds();
		// If the area cannot be expressed in model coordinates, there are no model-point hits and
		// an empty list is returned.
		try {
			gxyContext.getModelXYWorldTransformation().worldBounds2modelSFCT(worldBounds, b3d);
		} catch (TLcdOutOfBoundsException e1) {
			return Collections.emptyList();
		}

		// Create a callback function for when objects are found
		gxyContext.setX(e.getMouseEvent().getX());
		gxyContext.setY(e.getMouseEvent().getY());
		ModelObjectFindingFunction<T, U> findingFunction = new ModelObjectFindingFunction<T, U>(gxyContext, this);
		// Only bounds-indexed models are searched here. For any other model no search is run, and
		// only the painter-based lookup can find objects.
		if (getModel() instanceof ILcd2DBoundsIndexedModel) {
			((ILcd2DBoundsIndexedModel)getModel()).applyOnInteract2DBounds(b3d, true, findingFunction, 0, 0);
		}

		return findingFunction.getFoundObjects();
	}
	
	public boolean isPreviewObject(Object domainObject) {
		boolean isPreviewObject = false;
		if (domainObject instanceof ShapeModelObject) {
			ShapeModelObject smo = (ShapeModelObject) domainObject;
			Boolean preview = (Boolean)smo.getSymbolProperty(SymbolProperty.PREVIEW);
			// A missing PREVIEW property counts as not a preview. Objects that are not
			// ShapeModelObjects are never previews.
			isPreviewObject = preview != null && preview;
		}
		return isPreviewObject;
	}
	
	public void fireObjectSelected(T object, GisMouseEvent e) { 
		// EventListenerList stores pairs of (class, listener). Index i is the class and i + 1 is
		// the listener, so stepping by 2 from length - 2 visits every pair.
		Object[] listeners = listenerList.getListenerList();
		// called in reverse order to record order
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == GisSelectionListener.class) {
				((GisSelectionListener<T>) listeners[i + 1]).objectSelected(object, e);
			}
		}
	}
	
	public void fireObjectSelectedLongPress(T object, GisLongPressEvent e) {
		// Same pair layout and order as in fireObjectSelected.
		Object[] listeners = listenerList.getListenerList();
		// called in reverse order to record order
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == GisSelectionListener.class) {
				((GisSelectionListener<T>) listeners[i + 1]).objectSelectedLongPress(object, e);
			}
		}
	}
	
	/**
	 * The mini map layer is used to render symbols on the mini map. 
	 * Layers that extend {@link BasicLayer} should call {@link #getMiniMapLayer()}
	 * and {@link ILcdGXYLayer#setGXYPainterProvider(ILcdGXYPainterProvider)} in order to
	 * configure how symbols are rendered on the mini map.
	 * @return mini map layer
	 */
	public ILcdGXYLayer getMiniMapLayer() {
		return miniMapLayer;
	}
	
	/**
	 * Utility method for configuring the rendering of symbols on the mini map.
	 * @param iconProvider a {@link ILcdObjectIconProvider} that provides icons for domain objects
	 * The icon provider will be wrapped in a {@link TLcdGXYIconPainter} set on the mini map layer.
	 * See {@link #setMiniMapIconPainters(IconProviderTuple...)} to add filters and priority to the icon providers
	 * @see #setMiniMapIconPainters(IconProviderTuple...) 
	 */
	protected void setMiniMapIconPainter(ILcdObjectIconProvider iconProvider) {
		TLcdGXYIconPainter iconPainter = new TLcdGXYIconPainter();
		iconPainter.setIconProvider(iconProvider);
		miniMapLayer.setGXYPainterProvider(iconPainter);
	}
	
	/**
	 * Utility method for configuring the rendering of symbols on the mini map.
	 * @param iconProviders an array of {@link ILcdObjectIconProvider} and associated {@link ILcdFilter}s for 
	 * which icon provider to apply for different domain objects, if the same filter is 
	 * applied for multiple icon providers the one with the lowest index in the array will be used.
	 * 
	 * See {@link #setMiniMapIconPainter(ILcdObjectIconProvider)} if priorities are not needed.
	 * 
	 * @see #setMiniMapIconPainter(ILcdObjectIconProvider)
	 */
	protected void setMiniMapIconPainters(IconProviderTuple... iconProviders) {
		// Painters are stored in argument order, matching the tuple order given by the caller.
		// With no arguments, the mini map layer gets an empty painter array.
		ILcdGXYPainterProvider[] painterProviders = new ILcdGXYPainterProvider[iconProviders.length];
		
		for (int i = 0; i < iconProviders.length; i++) {
			IconProviderTuple tuple = iconProviders[i];
			
			FilteringGXYIconPainter iconPainter = new FilteringGXYIconPainter(tuple.getFilter());
			iconPainter.setIconProvider(tuple.getObjectIconProvider());
			
			painterProviders[i] = iconPainter;
		}
		
		miniMapLayer.setGXYPainterProviderArray(painterProviders);
	}
	
	
	/**
	 * Helper class for specifying icon providers and filters for different objects in the layer
	 * 
	 * See {@link #setMiniMapIconPainters(IconProviderTuple...)}
	 * 
	 * @see #setMiniMapIconPainters(IconProviderTuple...)
	 */
	protected class IconProviderTuple {
		private final ILcdFilter filter;
		private final ILcdObjectIconProvider objectIconProvider;

		public IconProviderTuple(ILcdFilter filter, ILcdObjectIconProvider objectIconProvider) {
			this.filter = filter;
			this.objectIconProvider = objectIconProvider;
		}

		public ILcdFilter getFilter() {
			return filter;
		}
		
		public ILcdObjectIconProvider getObjectIconProvider() {
			return objectIconProvider;
		}
	}
	
	/**
	 * A {@link TLcdGXYIconPainter} with capability for filtering objects.
	 */
	public class FilteringGXYIconPainter extends TLcdGXYIconPainter {
		private ILcdFilter objectFilter;

		public FilteringGXYIconPainter(ILcdFilter objectFilter) {
			super();
			this.objectFilter = objectFilter;
		}
		
		@Override
		public ILcdGXYPainter getGXYPainter(Object aObject) {
			// Returning null means this provider supplies no painter for the object. The filter
			// must be non-null, because it is queried for every object.
			if (objectFilter.accept(aObject)) {
				return super.getGXYPainter(aObject);
			}
			return null;
		}
		
		/**
		 * Override from parent class that will cause
		 * the painter to make a blinking effect with the
		 * symbol if the object is inside the AOI, and a 
		 * newly altered AOI.
		 */
		@Override
		public void paint(Graphics graphics, int cacheIndex,
				ILcdGXYContext controller) {

			boolean paint = true;
			
			if (AoiUtil.isInsideAOIAndNew(this.getObject())) {
				// Blinks at one-second intervals. The object is painted during even whole seconds
				// of system time and hidden during odd ones. For example, 4,500 ms gives 4, so it
				// is painted, and 5,200 ms gives 5, so it is hidden.
				paint = (SystemTimeProvider.getSystemTime()/1000)%2 == 0;
			}
			
			if (paint) {
				super.paint(graphics, cacheIndex, controller);
			}
		}
	}
	
	/**
	 * Merges the two hit lists. distinct() first drops entries that are equal by equals(). The id
	 * filter then keeps only the first object seen for each non-null id, so model-point hits win
	 * over painter hits with the same id. The list keeps encounter order.
	 */
	private static <E extends GisModelObject> Collection<E> union(Collection<E> set1, Collection<E> set2) {
		return Stream.concat(set1.stream(),
			      set2.stream())
			      .distinct()
			      .filter(distinctById())
			      .collect(Collectors.toList());
	}
	
	/**
	 * Returns a stateful predicate whose seen-id set lives only for one stream. It must be created
	 * fresh for each union call, or ids from earlier lookups would filter out current hits.
	 */
	private static <E extends GisModelObject> Predicate<E> distinctById() {
	    Set<Object> uniqueObjects = ConcurrentHashMap.newKeySet();
	    return object -> hasUniqueOrNullId(object, uniqueObjects);
	}
	
	private static boolean hasUniqueOrNullId(GisModelObject object, Set<Object> uniqueObjects) {
		// Set.add returns false when the id is already present, which rejects later duplicates.
		// Every object with a null id passes, so several such objects can all appear in the
		// result.
		return object.getId() == null || uniqueObjects.add(object.getId());	
	} 
}
