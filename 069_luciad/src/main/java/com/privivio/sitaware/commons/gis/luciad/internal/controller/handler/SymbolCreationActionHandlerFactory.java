/*
 * Chooses, for each symbol type, which creation action handlers run while a symbol adapter is
 * being created, and caches the chosen list by type. getActionHandlers unwraps the adapter's
 * ShapeModelObject and returns the cached list for its type. If no list is cached, it builds one
 * through createActionHandlers and stores it. Every list built for a listed type ends with a
 * SymbolCreationActionHandler, and some types put a geometry-specific handler in front of it. The
 * handlers receive the controller, controller model, map panel or GIS component given to the
 * constructor.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.handler;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectCreationGisController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.ObjectCreationGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Configures symbol creation action handlers.
 * Based on the symbol type this class specifies which action handlers should be used when an action is applied.
 * Has map from symbols type to list of action handlers, that describes which action handlers should be applied to that symbols type.
 */
public class SymbolCreationActionHandlerFactory implements ObjectCreationActionHandlerFactory{

	/**
	 * Cache keyed by type. The lists, and the handler instances in them with any state they keep,
	 * are reused for every later object of that type.
	 */
	private Map<SymbolModelObjectType, List<ObjectCreationActionHandler>> handlers = new HashMap<SymbolModelObjectType, List<ObjectCreationActionHandler>>();
	private final ObjectCreationGisController controller;
	private final ObjectCreationGisControllerModel model;
	private final GisComponent gisComponent;
	private final TLcdMapJPanel mapPanel;

	public SymbolCreationActionHandlerFactory(ObjectCreationGisController controller,
											  ObjectCreationGisControllerModel model, TLcdMapJPanel mapPanel, GisComponent gisComponent) {
		this.controller = controller;
		this.model = model;
		this.gisComponent = gisComponent;
		this.mapPanel = mapPanel;
	}

	@Override
	public Collection<ObjectCreationActionHandler> getActionHandlers(Object object) {
		// Objects that are not symbol adapters get this new empty list.
		List<ObjectCreationActionHandler> actionHandler = new ArrayList<>();

		if (object instanceof  SymbolObjectToLuciadObjectAdapter) {
			ShapeModelObject modelObject = ((SymbolObjectToLuciadObjectAdapter) object).getGisObject();
			actionHandler = handlers.get(modelObject.getType());

			// An empty cached list counts as missing. Types that map to no handlers are therefore
			// rebuilt and stored again on every call.
			if (actionHandler == null || actionHandler.isEmpty()) {
				actionHandler = createActionHandlers(modelObject);
				handlers.put(modelObject.getType(), actionHandler);
			}
		}

		return actionHandler;
	}

	/**
	 * Creates action handlers for objects of that type.
	 * Configures action handler to be used for current type.
	 * @param modelObject object to create handlers
	 * @return list of action handlers
	 */
	private List<ObjectCreationActionHandler> createActionHandlers(ShapeModelObject modelObject) {
		List<ObjectCreationActionHandler> actionHandlers = new ArrayList<>();

		switch (modelObject.getType()) {
			case LINE:
			case ARROW:
				// Example: a LINE whose code is tactical graphics but not support by fire gets
				// [intersection-line, symbol]. Any other LINE or ARROW falls through with only
				// [symbol].
				if (GisSymbolsUtil.isTacticalGraphics(modelObject.getSymbolCode().getSymbolCode()) &&
						!GisSymbolsUtil.isSupportByFire(modelObject.getSymbolCode().getSymbolCode())) {
					actionHandlers.add(createIntersectionLineActionHandler());
				}
				// falls through to add the symbol handler

			case TWO_POINT_LINE:
			case TWO_POINT_CORRIDOR:
			case SECTOR:
			case ARC_ELLIPSE:
			case ELLIPSE:
			case TWO_POINT_ARROW:
			case ROUTE_LINE:
			case POINT:
			case POLY_POINT:
				actionHandlers.add(createSymbolActionHandler());
				break;
			// Areas and corridors always get the intersection-line handler before the symbol
			// handler, with no check of the symbol code.
			case AREA:
			case CORRIDOR:
				actionHandlers.add(createIntersectionLineActionHandler());
				actionHandlers.add(createSymbolActionHandler());
				break;
			case RECTANGLE:
				// Text-area rectangles get the text-area handler first; other rectangles get only
				// the symbol handler.
				if (GisSymbolsUtil.isTextArea(modelObject.getSymbolCode().getSymbolCode())) {
					actionHandlers.add(createTextAreaActionHandler());
				}
				actionHandlers.add(createSymbolActionHandler());
				break;
			case FREEHAND_DRAWING:
				actionHandlers.add(createFreehandActionHandler());
				actionHandlers.add(createSymbolActionHandler());
				break;
			case CIRCLE:
				actionHandlers.add(createCircleActionHandler());
				actionHandlers.add(createSymbolActionHandler());
				break;
			// Types not listed get an empty list.
			default:
				break;
		}
		return actionHandlers;
	}

	private ObjectCreationActionHandler createFreehandActionHandler() {
		return new FreehandCreationActionHandler(mapPanel, model);
	}

	private ObjectCreationActionHandler createIntersectionLineActionHandler() {
		return new IntersectedLineAwareActionHandler(controller);
	}

	private ObjectCreationActionHandler createTextAreaActionHandler() {
		return new TextAreaCreationActionHandler(controller, gisComponent);
	}

	private ObjectCreationActionHandler createCircleActionHandler() {
		return new CircleCreationHandler();
	}

	/**
	 * Each call makes a new handler, so each type's cached list owns its own
	 * SymbolCreationActionHandler and its remembered symbol.
	 */
	private ObjectCreationActionHandler createSymbolActionHandler() {
		return new SymbolCreationActionHandler(mapPanel, gisComponent);
	}
}
