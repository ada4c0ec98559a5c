/*
 * Builds, caches and styles the Luciad GXY painters and editors that draw and edit symbol adapters
 * on a map panel. getPainter first asks the caches, and on a miss picks a painter by the adapter's
 * concrete type. Many branches wrap a MIL-STD-2525 or APP-6 painter that comes from shared
 * providers created on first use. getPainter then restyles the innermost painter from the object's
 * symbol properties, wraps it in decorators chosen by symbol kind, and binds it to the object.
 * Painters are cached per object for 2525 and point adapters and per adapter class name for the
 * rest. getEditor does not read those caches and applies only the intersection and duplicate-point
 * decorators; clearCache drops every cache and provider.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.gui.ILcdIcon;
import com.luciad.gui.ILcdObjectIconProvider;
import com.luciad.gui.TLcdImageIcon;
import com.luciad.gui.TLcdSymbol;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatCircle;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.symbology.milstd2525b.model.ELcdMS2525Standard;
import com.luciad.symbology.milstd2525b.model.ILcdMS2525bCoded;
import com.luciad.transformation.ILcdModelXYWorldTransformation;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.ILcdGXYPen;
import com.luciad.view.gxy.ILcdGXYViewXYWorldTransformation;
import com.luciad.view.gxy.TLcdGXYPainterFontStyle;
import com.luciad.view.gxy.painter.ALcdGXYAreaPainter;
import com.luciad.view.gxy.painter.TLcdGXYArcBandPainter;
import com.luciad.view.gxy.painter.TLcdGXYArcPainter;
import com.luciad.view.gxy.painter.TLcdGXYCirclePainter;
import com.luciad.view.gxy.painter.TLcdGXYEllipsePainter;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.luciad.view.gxy.painter.TLcdGXYTextPainter;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolPropertyLayerType;
import com.privivio.sitaware.commons.gis.luciad.internal.firesupport.FireSupportCirclePainter;
import com.privivio.sitaware.commons.gis.luciad.internal.firesupport.FireSupportGunTargetLinePainter;
import com.privivio.sitaware.commons.gis.luciad.internal.firesupport.FireSupportGunTargetLineToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.firesupport.FireSupportLinePainter;
import com.privivio.sitaware.commons.gis.luciad.internal.firesupport.FireSupportRectanglePainter;
import com.privivio.sitaware.commons.gis.luciad.internal.firesupport.FireSupportSinglePointPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.APP6ObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ArcEllipseObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ArrowObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.CasToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.CircleObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.CorridorObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.EllipseObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.FACTargetToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.FireSupportCircleToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.FireSupportLineToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.FireSupportRectangleToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.FireSupportSinglePointTargetToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.FreehandObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.GTLToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.IPToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525AbstractCircleTGToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525BridgeOrGapTacticalGraphicToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525ObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525RangeFanCircularToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525RangeFanSectorToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525RectangleTacticalGraphicToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525RipTacticalGraphicsToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525TacticalGraphicToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.PointObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.PolygonObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.PolylineObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.RectangleObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.RouteObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SectorObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ShifterAnchorObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SimpleArrowObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SniperAimingAreaToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SniperTargetToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TextObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.util.SymbolSizeUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.points.IpLcdPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.points.TargetLcdPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.XmlUtil;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utility.weakref.SoftKeyHashMap;
import com.privivio.sitaware.framework.utilityjse.util.ImageResourceReader;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * All members are static, so every map panel that uses this class shares one set of caches,
 * providers and font style.
 */
public class SymbolPainterFactory {

	/**
	 * Resources read from the "GisUi" bundle; the unsupported-symbol, route-execution and
	 * single-point colours and the width below are read from it once, when the class loads.
	 */
	private static final ResourceBundleReader uiResources = new ResourceBundleReader(SymbolPainterFactory.class.getClassLoader(),
			"GisUi");

	private static final ImageResourceReader images = new ImageResourceReader(SymbolPainterFactory.class.getClassLoader());

	/**
	 * Half-transparent white (alpha 128 of 255), used as the selection colour by both the line
	 * styles and the shared font style.
	 */
	private static final Color SELECTION_COLOR = new Color(255, 255, 255, 128);

	/**
	 * Fallbacks used by getLineWidth and getLineColor when a supported symbol has no LINE_WIDTH
	 * Float or COLOR Color property.
	 */
	private static final float DEFAULT_LINE_WIDTH = 3;
	private static final Color DEFAULT_LINE_COLOR = Color.black;

	/**
	 * Used whenever the adapter reports its symbol unsupported; they take precedence over any
	 * colour or width the symbol itself carries.
	 */
	private static final Color UNSUPPORTED_SYMBOL_LINE_COLOR = XmlUtil.convertXmlColorToAwtColor(
		uiResources.getString("UnknownSymbol.Line.Color"));
	private static final Color UNSUPPORTED_SYMBOL_BORDER_COLOR = XmlUtil.convertXmlColorToAwtColor(
		uiResources.getString("UnknownSymbol.Line.Border.Color"));
	/**
	 * Float.valueOf parses the bundle text, so a value that is not a number fails when the class
	 * loads.
	 */
	private static final float UNSUPPORTED_SYMBOL_LINE_WIDTH = Float.valueOf(uiResources.getString(
			"UnknownSymbol.Line.Width"));
	private static final String UNKNOWN_SYMBOL_IMAGE_NAME = "unknown_symbol.png";

	private static final Color ROUTE_EXECUTION_LINE_BORDER_COLOR = XmlUtil.convertXmlColorToAwtColor(
		uiResources.getString("RouteExecution.Line.Border.Color"));
	/**
	 * Replaces the COLOR property for route-execution symbols in getLineColor.
	 */
	private static final Color ROUTE_EXECUTION_LINE_COLOR = XmlUtil.convertXmlColorToAwtColor(
		uiResources.getString("RouteExecution.Line.Color"));

	/**
	 * Halo colour that decoratePainter gives to single-point tactical graphics that match its
	 * hostility and layer test.
	 */
	private static final Color SINGLE_POINT_TG_BORDER_COLOR = XmlUtil.convertXmlColorToAwtColor(
		uiResources.getString("SinglePoint.TacticalGraphics.Line.Border.Color"));

	/**
	 * Created on first use by getFontStyle and then shared by every text painter, so its colour is
	 * the one set by the most recent call.
	 */
	private static TLcdGXYPainterFontStyle fontStyle = null;

	/**
	 * Painters shared by all objects of one adapter class, keyed by the fully qualified class
	 * name; used for adapter types that isPainterPerObjectType rejects.
	 */
	private static final WeakHashMap<String, ILcdGXYPainter> objectClassToPainterMap = new WeakHashMap<>();

	/**
	 * Per-object painter cache for the adapter types accepted by isPainterPerObjectType, keyed by
	 * the adapter object itself.
	 */
	private static final SoftKeyHashMap<Object, ILcdGXYPainter> objectToPainterMap = new SoftKeyHashMap<>();
	/**
	 * Holds an entry only for objects that were cached while the custom 2525 icon provider could
	 * draw them, so lookupPainter can tell when an object switches between custom icons and
	 * standard rendering.
	 */
	private static final SoftKeyHashMap<Object, ILcdGXYPainter> objectToCustomSymbologyPainter = new SoftKeyHashMap<>();

	/**
	 * Default area-painter mode per exact painter class, used by getFillMode when the symbol has
	 * neither a fill nor a pattern.
	 */
	private static final Map<Class<?>, Integer> painterClassToModeMap = createPainterClassToModeMap();

	/**
	 * Providers created on first use and nulled by clearCache; 2525b and 2525c symbols get
	 * separate providers so each keeps its own standard.
	 */
	private static ILcdGXYPainterProvider cachedAPP6AGXYPainterProvider;
	private static ILcdGXYPainterProvider cachedMS2525bGXYPainterProvider;
	private static ILcdGXYPainterProvider cachedMS2525cGXYPainterProvider;
	/**
	 * Built with the gvc and settings of the first createM2525Painter call, then reused for every
	 * later object until clearCache.
	 */
	private static ILcdObjectIconProvider cachedCustomMS2525bIconProvider;
	/**
	 * One point painter returned for every point adapter, by both getPainter and getEditor.
	 */
	private static PointIconPainter cachedPointIconPainter;

	/**
	 * Returns a painter bound to object, ready to paint. On a cache miss the first instanceof
	 * branch that matches wins, so moving a branch changes the painter an object gets when it
	 * matches more than one type. Unknown adapter types raise IllegalArgumentException. Styles and
	 * symbol size are reapplied on every call, including cache hits, so property changes on the
	 * object show up without rebuilding the painter.
	 */
	public static ILcdGXYPainter getPainter(Object object, TLcdMapJPanel mapPanel, GisViewControl gvc,
			ApplicationSettingsComponent applicationSettingsComponent, GeoTools geoTools) throws IllegalArgumentException {
		// Also returns null when the object's custom-icon state changed since it was cached, which
		// forces a rebuild below.
		ILcdGXYPainter painter = lookupPainter(object);

		if (painter == null) {
			// The fire support painters receive a supplier rather than a size, so SymbolSizeUtil
			// is asked again whenever the painter reads it instead of the size being fixed at
			// creation.
			if (object instanceof FireSupportCircleToLuciadObjectAdapter) {
				painter = new FireSupportCirclePainter(() -> SymbolSizeUtil.getSymbolSize(gvc, applicationSettingsComponent));
			} else if (object instanceof FireSupportGunTargetLineToLuciadObjectAdapter) {
				painter = new FireSupportGunTargetLinePainter((FireSupportGunTargetLineToLuciadObjectAdapter) object,
					applicationSettingsComponent, geoTools);
			} else if (object instanceof FireSupportSinglePointTargetToLuciadObjectAdapter) {
				// The single-point target is drawn by a 2525 painter, and the fire support painter
				// wraps it.
				final ILcdGXYPainter decoratedPainter = createM2525Painter(object, gvc, mapPanel, applicationSettingsComponent);
				painter = new FireSupportSinglePointPainter(decoratedPainter, () -> SymbolSizeUtil.getSymbolSize(gvc, applicationSettingsComponent));
			} else if (object instanceof CircleObjectToLuciadObjectAdapter) {
				painter = createCirclePainter();
			} else if (object instanceof PolygonObjectToLuciadObjectAdapter) {
				painter = createPolygonPainter();
			} else if (object instanceof PointObjectToLuciadObjectAdapter) {
				painter = createPointPainter();
			} else if (object instanceof IPToLuciadObjectAdapter) {
				// IP symbols keep their 2525 look and are wrapped so that other edits can snap
				// onto the IP's first point.
				ILcdGXYPainter snappablePainter = createM2525Painter(object, gvc, mapPanel, applicationSettingsComponent);
				painter = new SnappableIpDecorator(snappablePainter);
			} else if (object instanceof SniperTargetToLuciadObjectAdapter) {
				// The operational-condition wrapper is applied here, inside the sniper target
				// painter, rather than left to decoratePainter.
				ILcdGXYPainter m2525Painter = createM2525Painter(object, gvc, mapPanel, applicationSettingsComponent);
				final OperationalConditionDecorator decoratedM2525Painter = new OperationalConditionDecorator(m2525Painter);
				painter = new SniperTargetPainter(decoratedM2525Painter);
			} else if (object instanceof SniperAimingAreaToLuciadObjectAdapter) {
				painter = new SniperAimingAreaPainter((SniperAimingAreaToLuciadObjectAdapter) object);
			} else if (object instanceof FireSupportRectangleToLuciadObjectAdapter) {
				painter = new FireSupportRectanglePainter(
					createM2525Painter(object, gvc, mapPanel, applicationSettingsComponent),
					() -> SymbolSizeUtil.getSymbolSize(gvc, applicationSettingsComponent));
			} else if (object instanceof FireSupportLineToLuciadObjectAdapter) {
				painter = new FireSupportLinePainter(geoTools,
					() -> SymbolSizeUtil.getSymbolSize(gvc, applicationSettingsComponent));
			} else if (object instanceof ShifterAnchorObjectAdapter) {
				ILcdGXYPainter m2525Painter = createM2525Painter(object, gvc, mapPanel, applicationSettingsComponent);
				painter = new ShifterAnchorPinPainter(m2525Painter, mapPanel);
			} else if (object instanceof FACTargetToLuciadObjectAdapter) {
				// FAC targets are wrapped twice: first for snapping onto the target point, then
				// for the red inner and outer radius circles.
				ILcdGXYPainter m2525Painter = createM2525Painter(object, gvc, mapPanel, applicationSettingsComponent);
				ILcdGXYPainter snappablePainter = new SnappableTargetDecorator(m2525Painter);
				painter = new REDCirclesPainterDecorator(snappablePainter);
			} else if (object instanceof CasToLuciadObjectAdapter) {
				painter = new CasArrowPainter(mapPanel, gvc);
			} else if (object instanceof GTLToLuciadObjectAdapter) {
				ILcdGXYPainter m2525Painter = createM2525Painter(object, gvc, mapPanel, applicationSettingsComponent);
				painter = new GtlHeadingPainter(m2525Painter);
			} else if (object instanceof APP6ObjectToLuciadObjectAdapter) {
				painter = createAPP6Painter(object, gvc, mapPanel, applicationSettingsComponent);
			} else if (object instanceof M2525ObjectToLuciadObjectAdapter) {
				painter = createM2525Painter(object, gvc, mapPanel, applicationSettingsComponent);
			} else if (object instanceof M2525BridgeOrGapTacticalGraphicToLuciadObjectAdapter) {
				painter = new BridgeOrGapPainterWrapper(createM2525Painter(object, gvc, mapPanel, applicationSettingsComponent));
			} else if (object instanceof M2525RectangleTacticalGraphicToLuciadObjectAdapter) {
				painter = new RectangleTacticalGraphicsPainterWrapper(createM2525Painter(object, gvc, mapPanel, applicationSettingsComponent));
			} else if (object instanceof M2525RipTacticalGraphicsToLuciadObjectAdapter) {
				painter = new RipTacticalGraphicsPainterWrapper(createM2525Painter(object, gvc, mapPanel, applicationSettingsComponent));
			} else if (object instanceof M2525RangeFanSectorToLuciadObjectAdapter) {
				// The range-fan sector check comes before isCircularTacticalGraphic and the
				// general tactical-graphic branch, so sector fans get their own painter.
				painter = new M2525RangeFanSectorPainter(createM2525Painter(object, gvc, mapPanel, applicationSettingsComponent));
			} else if (isCircularTacticalGraphic(object)) {
				painter = new TacticalGraphicsCirclePainter(createM2525Painter(object, gvc, mapPanel, applicationSettingsComponent));
			} else if (object instanceof M2525TacticalGraphicToLuciadObjectAdapter) {
				painter = new TacticalGraphicsPainterWrapper(createM2525Painter(object, gvc, mapPanel, applicationSettingsComponent));
			} else if (object instanceof RouteObjectToLuciadObjectAdapter) {
				painter = createRoutePainter(mapPanel, applicationSettingsComponent, geoTools);
			} else if (object instanceof PolylineObjectToLuciadObjectAdapter) {
				painter = createPolylinePainter();
			} else if (object instanceof SimpleArrowObjectToLuciadObjectAdapter) {
				painter = new SimpleArrowPainter(mapPanel, gvc);
			} else if (object instanceof ArrowObjectToLuciadObjectAdapter) {
				painter = new HQArrowPainter(mapPanel);
			} else if (object instanceof TextObjectToLuciadObjectAdapter) {
				painter = createTextPainter(gvc, mapPanel);
			} else if (object instanceof RectangleObjectToLuciadObjectAdapter) {
				painter = createRectanglePainter(mapPanel);
			} else if (object instanceof FreehandObjectToLuciadObjectAdapter) {
				painter = createFreehandPainter(mapPanel);
			} else if (object instanceof SectorObjectToLuciadObjectAdapter) {
				// Sectors and ellipses get a plain Luciad painter; createHQShapePainter turns off
				// the center marker and fixes the creation orientation where the painter type
				// supports it.
				painter = createHQShapePainter(new TLcdGXYArcBandPainter());
			} else if (object instanceof EllipseObjectToLuciadObjectAdapter) {
				painter = createHQShapePainter(new TLcdGXYEllipsePainter());
			} else if (object instanceof ArcEllipseObjectToLuciadObjectAdapter) {
				painter = new TLcdGXYArcPainter();
			} else if (object instanceof CorridorObjectToLuciadObjectAdapter) {
				painter = createCorridorPainter(mapPanel);
			} else {
				// A null object never gets here: lookupPainter already calls object.getClass() and
				// throws NullPointerException.
				throw new IllegalArgumentException("Creating of painters for " + object.toString() + " is not supported");
			}

			// Cached before decoration; the decorated chain replaces this entry a few lines below.
			cachePainter(object, painter);
		}

		// A provider may return no painter; that null was cached above, so lookupPainter treats it
		// as a miss and the next call tries again.
		if (painter == null) {
			return null;
		}

		// Styles go onto the innermost painter. On a cache hit the outer painter is the stored
		// decorator chain, so it must be unwrapped first.
		ILcdGXYPainter undecoratedPainter = getUndecoratedPainter(painter);
		// Done on every call so a changed size setting reaches symbols whose painter came from the
		// cache.
		updateSymbolSize(object, gvc, applicationSettingsComponent);
		setLineStyle(undecoratedPainter, object);
		setFontStyle(undecoratedPainter, object);
		setFillStyle(undecoratedPainter, object);
		setMode(undecoratedPainter, object);

		// Wraps and recaches only when the outer painter is not already a PainterDecorator, so a
		// cached, decorated chain is not wrapped a second time.
		if (!(painter instanceof PainterDecorator)) {
			painter = decoratePainter(painter, object);
			cachePainter(object, painter);
		}

		// Must come after every style and decorator step, because decorators such as
		// REDCirclesPainterDecorator rebuild their state from the object in setObject.
		painter.setObject(object);
		return painter;
	}

	/**
	 * Follows getDecoratedPainter until it reaches a painter that is not a decorator. For example,
	 * SymbolCreation wrapping OperationalCondition wrapping Aoi wrapping a 2525 painter unwraps to
	 * the 2525 painter.
	 */
	private static ILcdGXYPainter getUndecoratedPainter(ILcdGXYPainter painter){
		ILcdGXYPainter undecoratedPainter = painter;
		while (undecoratedPainter instanceof PainterDecorator) {
			undecoratedPainter = ((PainterDecorator) undecoratedPainter).getDecoratedPainter();
		}
		return undecoratedPainter;
	}

	/**
	 * Returns an editor bound to object, or null for an unsupported symbol or a type with no
	 * editor branch. Several painters are cast to ILcdGXYEditor, so they must implement both
	 * interfaces. Apart from the shared point painter, each call creates new instances. The type
	 * order differs from getPainter: point adapters are checked last here.
	 */
	public static ILcdGXYEditor getEditor(Object object, TLcdMapJPanel mapPanel, GisViewControl gvc,
			ApplicationSettingsComponent applicationSettingsComponent, GeoTools geoTools) {
		// Any object that is not a SymbolObjectToLuciadObjectAdapter counts as unsupported, so it
		// gets no editor.
		if (!isSymbolSupported(object)) {
			return null;
		}

		ILcdGXYEditor editor;
		if (object instanceof CircleObjectToLuciadObjectAdapter) {
			editor = (ILcdGXYEditor) createCirclePainter();
		} else if (object instanceof PolygonObjectToLuciadObjectAdapter) {
			editor = new PolygonPainter();
		} else if (object instanceof M2525RangeFanSectorToLuciadObjectAdapter) {
			editor = new M2525RangeFanSectorEditor((ILcdGXYEditor) createM2525Painter(object, gvc, mapPanel,
					applicationSettingsComponent));
		} else if (isCircularTacticalGraphic(object)) {
			editor = new TacticalGraphicsCircleEditor((ILcdGXYEditor) createM2525Painter(object, gvc, mapPanel,
					applicationSettingsComponent));
		} else if (object instanceof M2525TacticalGraphicToLuciadObjectAdapter) {
			editor = new MS2525EditorWrapper((ILcdGXYEditor) createM2525Painter(object, gvc, mapPanel,
					applicationSettingsComponent));
		} else if (object instanceof CasToLuciadObjectAdapter) {
			editor = new CasArrowPainter(mapPanel, gvc);
		} else if (object instanceof PolylineObjectToLuciadObjectAdapter) {
			editor = new PolylinePainter();
		} else if (object instanceof SimpleArrowObjectToLuciadObjectAdapter) {
			editor = new SimpleArrowPainter(mapPanel, gvc);
		} else if (object instanceof ArrowObjectToLuciadObjectAdapter) {
			editor = new HQArrowPainter(mapPanel);
		} else if (object instanceof TextObjectToLuciadObjectAdapter) {
			editor = new TextPainter(gvc, mapPanel);
		} else if (object instanceof APP6ObjectToLuciadObjectAdapter) {
			ILcdGXYEditor mAPP6Editor = (ILcdGXYEditor) createAPP6Painter(object, gvc, mapPanel, applicationSettingsComponent);
			editor = new MS2525EditorWrapper(mAPP6Editor);
		} else if (object instanceof M2525ObjectToLuciadObjectAdapter) {
			ILcdGXYEditor m2525Editor = (ILcdGXYEditor) createM2525Painter(object, gvc, mapPanel, applicationSettingsComponent);
			editor = new MS2525EditorWrapper(m2525Editor);
		} else if (object instanceof RouteObjectToLuciadObjectAdapter) {
			editor = createRoutePainter(mapPanel, applicationSettingsComponent, geoTools);
		} else if (object instanceof FreehandObjectToLuciadObjectAdapter) {
			editor = new FreehandShapePainter(mapPanel);
		} else if (object instanceof PointObjectToLuciadObjectAdapter) {
			editor = (ILcdGXYEditor) createPointPainter();
		} else {
			return null;
		}

		if (editor != null) {
			// Decorated before setObject so the outermost wrapper is the one bound to the object.
			editor = decorateEditor(editor, object);
			editor.setObject(object);
		}
		return editor;
	}

	/**
	 * True only when the symbol code's subtype code equals "CAS"; a missing gis object or symbol
	 * code gives false.
	 */
	private static boolean isCasLine(PolylineObjectToLuciadObjectAdapter object) {
		return object.getGisObject() != null && object.getGisObject().getSymbolCode() != null &&
				"CAS".equals(object.getGisObject().getSymbolCode().getSubtypeSymbolCode());
	}

	/**
	 * Turns off the center marker on circle and arc-band painters, and arc bands also get creation
	 * orientation 0. Any other painter, such as the ellipse painter, is returned unchanged.
	 */
	private static ILcdGXYPainter createHQShapePainter(ILcdGXYPainter painter) {
		if (painter instanceof TLcdGXYCirclePainter) {
			TLcdGXYCirclePainter circlePainter = (TLcdGXYCirclePainter) painter;
			circlePainter.setDrawCenter(false);
		} else if (painter instanceof TLcdGXYArcBandPainter) {
			TLcdGXYArcBandPainter arcPainter = (TLcdGXYArcBandPainter) painter;
			arcPainter.setDrawCenter(false);
			arcPainter.setCreationOrientation(0);
		}
		return painter;
	}

	private static ILcdGXYPainter createRectanglePainter(TLcdMapJPanel mapPanel) {
		return new RectanglePainter(mapPanel);
	}

	private static ILcdGXYPainter createFreehandPainter(TLcdMapJPanel mapPanel) {
		return new FreehandShapePainter(mapPanel);
	}

	private static ILcdGXYPainter createTextPainter(GisViewControl gvc, TLcdMapJPanel mapPanel) {
		return new TextPainter(gvc, mapPanel);
	}

	/**
	 * A new circle painter is built on each call, but getPainter caches it per adapter class. Mode
	 * 0 is only a starting value: setMode later replaces it with 2 when a fill or pattern is
	 * defined, or with the 0 mapped for CirclePainter otherwise.
	 */
	private static ILcdGXYPainter createCirclePainter() {
		CirclePainter painter = new CirclePainter();
		painter.setDrawCenter(false);
		painter.setEditMode(128);
		painter.setMode(0);
		return painter;
	}

	private static TLcdGXYPointListPainter createPolygonPainter() {
		// The empty display name replaces the painter's default name.
		TLcdGXYPointListPainter painter = new PolygonPainter();
		painter.setDisplayName("");
		return painter;
	}

	private static TLcdGXYPointListPainter createPolylinePainter() {
		return new PolylinePainter();
	}

	private static TLcdGXYPointListPainter createRoutePainter(TLcdMapJPanel mapPanel,
			ApplicationSettingsComponent applicationSettingsComponent, GeoTools geoTools) {
		return new RoutePainter(mapPanel, applicationSettingsComponent, geoTools);
	}

	private static ILcdGXYPainter createCorridorPainter(TLcdMapJPanel mapPanel) {
		return new CorridorPainter(mapPanel);
	}

	/**
	 * The provider is created on first use. The symbol size is written to the object before the
	 * painter is requested, so the provider sees the current size.
	 */
	private static ILcdGXYPainter createAPP6Painter(Object object, GisViewControl gvc, TLcdMapJPanel mapPanel,
			ApplicationSettingsComponent applicationSettingsComponent) {
		ILcdGXYPainterProvider app6aPainterProvider = cachedAPP6AGXYPainterProvider;
		if (app6aPainterProvider == null) {
			app6aPainterProvider = new APP6AGXYPainterProvider();
			cachedAPP6AGXYPainterProvider = app6aPainterProvider;
		}

		updateSymbolSize(object, gvc, applicationSettingsComponent);

		return app6aPainterProvider.getGXYPainter(object);
	}

	/**
	 * The object must implement ILcdMS2525bCoded or the cast throws. A code that only exists in
	 * 2525b uses the 2525b provider; every other code uses a 2525c provider. The custom icon
	 * provider has first claim, then coordinate marks, then the standard provider.
	 */
	private static ILcdGXYPainter createM2525Painter(Object object, GisViewControl gvc, TLcdMapJPanel mapPanel,
			ApplicationSettingsComponent applicationSettingsComponent) {
		final String code = ((ILcdMS2525bCoded) object).getMS2525Code();
		final boolean isM2525bSymbol = GisSymbolsUtil.isMS2525bOnly(code);

		ILcdGXYPainterProvider provider = isM2525bSymbol ? cachedMS2525bGXYPainterProvider : cachedMS2525cGXYPainterProvider;
		// Only the provider for the selected standard is created, so a 2525c provider is not built
		// until a 2525c symbol arrives.
		if (provider == null) {
			provider = isM2525bSymbol ? new BattlePositionPainterProvider() :
					new BattlePositionPainterProvider(ELcdMS2525Standard.MIL_STD_2525c);
			if (isM2525bSymbol) {
				cachedMS2525bGXYPainterProvider = provider;
			} else {
				cachedMS2525cGXYPainterProvider = provider;
			}
		}

		updateSymbolSize(object, gvc, applicationSettingsComponent);

		ILcdObjectIconProvider customMS2525IconProvider = cachedCustomMS2525bIconProvider;
		if (customMS2525IconProvider == null) {
			// This provider keeps the gvc and settings of whichever call created it, until
			// clearCache.
			customMS2525IconProvider = new CustomMS2525IconProvider(gvc, applicationSettingsComponent);
			cachedCustomMS2525bIconProvider = customMS2525IconProvider;
		}

		ILcdGXYPainter painter;
		// A new icon painter is built for each object the custom provider can draw; message
		// positions get a variant that also receives the map panel. The same provider serves the
		// normal and selected icons.
		if (customMS2525IconProvider.canGetIcon(object)) {
			IconPainter iconPainter = isMessagePosition(object) ? new MessagePositionIconPainter(mapPanel) :
				new IconPainter();
			iconPainter.setIconProvider(customMS2525IconProvider);
			iconPainter.setSelectionIconProvider(customMS2525IconProvider);
			painter = iconPainter;
		} else if (isCoordinateMark(object)) {
			painter = new CoordinateMarkIconPainter();
		} else {
			painter = provider.getGXYPainter(object);
		}

		return painter;
	}

	/**
	 * Only M2525ObjectToLuciadObjectAdapter objects are tested; every other type is never a
	 * message position.
	 */
	private static boolean isMessagePosition(Object object) {
		boolean result = false;
		if (object instanceof M2525ObjectToLuciadObjectAdapter) {
			result = GisSymbolsUtil.isMessagePositionSymbol(((M2525ObjectToLuciadObjectAdapter) object).getGisObject());

		}
		return result;
	}

	/**
	 * Like isMessagePosition, only M2525ObjectToLuciadObjectAdapter objects can be coordinate
	 * marks.
	 */
	private static boolean isCoordinateMark(Object object) {
		boolean result = false;
		if (object instanceof M2525ObjectToLuciadObjectAdapter) {
			result = GisSymbolsUtil.isCoordinateMarkSymbol(((M2525ObjectToLuciadObjectAdapter) object).getGisObject());
		}
		return result;
	}

	/**
	 * The painter is built once and then handed to every point adapter, so whichever object was
	 * set last is the one it is bound to.
	 */
	private static ILcdGXYPainter createPointPainter() {
		PointIconPainter pointIconPainter = cachedPointIconPainter;
		if (pointIconPainter == null) {
			pointIconPainter = new PointIconPainter();
			ILcdObjectIconProvider iconProvider = new PointObjectIconProvider();
			pointIconPainter.setIconProvider(iconProvider);
			pointIconPainter.setSelectionIconProvider(iconProvider);
			cachedPointIconPainter = pointIconPainter;
		}
		return pointIconPainter;
	}

	/**
	 * Picks a point icon in this order: unsupported symbols get the unknown-symbol image, preview
	 * points get a small pink symbol of size 7, and all others get a symbol of size 16 whose
	 * border uses the line colour.
	 */
	static class PointObjectIconProvider implements ILcdObjectIconProvider {

		@Override
		public ILcdIcon getIcon(Object object) throws IllegalArgumentException {
			ILcdIcon symbol;
			// Evaluated before the support check, so the object must be a
			// SymbolObjectToLuciadObjectAdapter even when it is unsupported, or the cast inside
			// throws.
			boolean isPreviewPoint = SymbolPainterFactory.isPreviewPoint(object);
			if (!SymbolPainterFactory.isSymbolSupported(object)) {
				// A new image icon is loaded on every call.
				symbol = new TLcdImageIcon(images.getImage(UNKNOWN_SYMBOL_IMAGE_NAME));
			}
			else if (isPreviewPoint) {
				symbol = new TLcdSymbol(1, 7, Color.PINK);
			} else {
				symbol = new TLcdSymbol(4, 16);
				setSymbolStyle((TLcdSymbol) symbol, object);
			}
			return symbol;
		}

		@Override
		public boolean canGetIcon(Object o) {
			// Accepts every object; getIcon handles unsupported ones by returning the
			// unknown-symbol image.
			return true;
		}
	}

	/**
	 * Only 2525 and APP-6 adapters carry a symbol size; any other object is left untouched.
	 */
	private static void updateSymbolSize(Object object, GisViewControl gvc,
			ApplicationSettingsComponent settingsComponent) {

		if (object instanceof M2525ObjectToLuciadObjectAdapter) {
			((M2525ObjectToLuciadObjectAdapter) object).setSymbolSize(SymbolSizeUtil.getSymbolSize(gvc, settingsComponent));

		} else if (object instanceof APP6ObjectToLuciadObjectAdapter) {
			((APP6ObjectToLuciadObjectAdapter) object).setSymbolSize(SymbolSizeUtil.getSymbolSize(gvc, settingsComponent));
		}
	}

	/**
	 * Only text painters get a font style, and each one receives the same shared instance.
	 */
	private static void setFontStyle(ILcdGXYPainter painter, Object object) {
		if (painter instanceof TLcdGXYTextPainter) {
			((TLcdGXYTextPainter) painter).setFontStyle(getFontStyle(object));
		}
	}

	/**
	 * Area painters and text painters both receive the fill style; all other painters are skipped.
	 */
	private static void setFillStyle(ILcdGXYPainter painter, Object object) {
		if (painter instanceof ALcdGXYAreaPainter) {
			((ALcdGXYAreaPainter) painter).setFillStyle(getFillStyle(object));
		}

		if (painter instanceof TLcdGXYTextPainter) {
			((TLcdGXYTextPainter) painter).setFillStyle(getFillStyle(object));
		}
	}

	/**
	 * Builds the style from the object and hands it to PainterUtil, which decides how to apply it
	 * to the given painter type.
	 */
	private static void setLineStyle(ILcdGXYPainter painter, Object object) {
		ILcdGXYPainterStyle lineStyle = getLineStyle(object);
		PainterUtil.setLineStyle(painter, lineStyle);
	}

	/**
	 * Only area painters get a mode, and the object must then be a
	 * SymbolObjectToLuciadObjectAdapter. A null mode leaves the painter's current mode unchanged.
	 */
	private static void setMode(ILcdGXYPainter painter, Object object) {
		if (painter instanceof ALcdGXYAreaPainter) {
			Integer mode = getFillMode(painter, (SymbolObjectToLuciadObjectAdapter) object);
			if (mode != null) {
				((ALcdGXYAreaPainter) painter).setMode(mode);
			}
		}
	}

	/**
	 * Examples: a LINE or ROUTE_LINE symbol gives null. An area whose FILL is a Color gives 2. A
	 * PolygonPainter with no fill or pattern gives 0. A painter class not in the map gives null,
	 * and a subclass does not match its parent's entry.
	 */
	private static Integer getFillMode(ILcdGXYPainter painter, SymbolObjectToLuciadObjectAdapter object) {
		if (object.getGisObject().getType() == SymbolModelObjectType.LINE ||
				object.getGisObject().getType() == SymbolModelObjectType.ROUTE_LINE) {
			return null;
		}
		boolean fillStyleDefined = isFillStyleDefined(object);
		return (fillStyleDefined || isPatternStyleDefined(object)) ? Integer.valueOf(2) :
				painterClassToModeMap.get(painter.getClass());
	}

	/**
	 * Only the border colour is set, using the same rules as line colour: unsupported, then route
	 * execution, then the COLOR property, then black.
	 */
	private static void setSymbolStyle(TLcdSymbol symbol, Object obj) {
		SymbolObjectToLuciadObjectAdapter symbolObjectAdapter = (SymbolObjectToLuciadObjectAdapter) obj;
		Color color = getLineColor(symbolObjectAdapter);
		symbol.setBorderColor(color);
	}

	/**
	 * Generic shapes delegate the whole line style to GenericShapeLineStyle. Every other symbol
	 * gets a new anti-aliased patterned line built from its colour, width and dash pattern, with
	 * the shared selection colour.
	 */
	private static ILcdGXYPainterStyle getLineStyle(Object obj) {
		SymbolObjectToLuciadObjectAdapter symbolObjectAdapter = (SymbolObjectToLuciadObjectAdapter) obj;

		if (isGenericShape(symbolObjectAdapter)) {
			return new GenericShapeLineStyle(symbolObjectAdapter);
		}

		Color color = getLineColor(symbolObjectAdapter);
		float width = getLineWidth(symbolObjectAdapter);
		float[] pattern = getLineType(symbolObjectAdapter);

		PatternStyledLine lineStyle = new PatternStyledLine(pattern);
		lineStyle.setAntiAliasing(true);
		lineStyle.setColor(color);
		lineStyle.setLineWidth(width);
		lineStyle.setSelectionColor(SELECTION_COLOR);

		return lineStyle;
	}

	/**
	 * Checked in order: a generic shape with a fill or pattern gets GenericShapeFillStyle. An
	 * unsupported symbol gets UnsupportedSymbolFillStyle. Everything else, including generic
	 * shapes with neither, gets a no-op fill.
	 */
	private static ILcdGXYPainterStyle getFillStyle(Object object) {
		SymbolObjectToLuciadObjectAdapter symbolObjectAdapter = (SymbolObjectToLuciadObjectAdapter) object;

		if (isGenericShape(symbolObjectAdapter)) {
			if (isFillStyleDefined(symbolObjectAdapter) || isPatternStyleDefined(symbolObjectAdapter)) {
				return new GenericShapeFillStyle(symbolObjectAdapter);
			}
		}

		if (!isSymbolSupported(object)) {
			return new UnsupportedSymbolFillStyle();
		}
		return new EmptyFillStyle();
	}

	/**
	 * Only a Color value counts as a fill; a missing property or any other type means no fill.
	 */
	private static boolean isFillStyleDefined(SymbolObjectToLuciadObjectAdapter symbolObjectAdapter) {
		Object property = symbolObjectAdapter.getGisObject().getSymbolProperty(SymbolProperty.FILL);
		return property instanceof Color;
	}

	/**
	 * A pattern counts only when it is a String other than "none".
	 */
	private static boolean isPatternStyleDefined(SymbolObjectToLuciadObjectAdapter symbolObjectAdapter) {
		Object property = symbolObjectAdapter.getGisObject().getSymbolProperty(SymbolProperty.PATTERN);
		return property instanceof String && !"none".equals(property);
	}

	/**
	 * Mutates and returns the one shared instance. The FONT_COLOR property is cast to Color, and a
	 * missing value falls back to black.
	 */
	private static TLcdGXYPainterFontStyle getFontStyle(Object obj) {
		if (fontStyle == null) {
			fontStyle = new TLcdGXYPainterFontStyle();
		}

		SymbolObjectToLuciadObjectAdapter symbolObjectAdapter = (SymbolObjectToLuciadObjectAdapter) obj;

		Color color = (Color) symbolObjectAdapter.getGisObject().getSymbolProperty(SymbolProperty.FONT_COLOR);
		if (color == null) {
			color = Color.BLACK;
		}

		fontStyle.setDefaultColor(color);
		fontStyle.setSelectionColor(SELECTION_COLOR);

		return fontStyle;
	}

	/**
	 * Wraps in a fixed order, and each later wrapper goes outside the earlier ones. For example, a
	 * supported 2525 unit that is neither a line nor a single point ends up as SymbolCreation
	 * around OperationalCondition around Aoi around the base painter.
	 * SymbolCreationPainterDecorator is always outermost.
	 */
	private static ILcdGXYPainter decoratePainter(ILcdGXYPainter painter, Object object) {

		SymbolObjectToLuciadObjectAdapter adapter = (SymbolObjectToLuciadObjectAdapter) object;

		ILcdGXYPainter decoratedPainter = painter;

		if (needsIntersectionHandling(adapter.getGisObject())) {
			decoratedPainter = new IntersectionPainterDecorator(decoratedPainter);
		}

		// Unsupported symbols get a halo in the unsupported border colour, except generic shapes,
		// which draw their own styles.
		if (!isSymbolSupported(object) && !isGenericShape(adapter)) {
			decoratedPainter = new HaloPainterDecorator(decoratedPainter, UNSUPPORTED_SYMBOL_BORDER_COLOR, 1);
		}

		// Fire support symbols never get this halo. For other single-point graphics: a friendly or
		// unset-hostility symbol on the plan layer gets no halo; a hostile symbol on the plan
		// layer gets one; a friendly symbol on any other layer gets one.
		if (isSinglePointTacticalGraphics(object)
				&& ((!isFriendly(object) && !isHostilityNotSet(object)) || !isPlanSymbol(object))
				&& !isFireSupportSymbol(object)) {
			decoratedPainter = new HaloPainterDecorator(decoratedPainter, SINGLE_POINT_TG_BORDER_COLOR, 1);
		}

		if (object instanceof APP6ObjectToLuciadObjectAdapter) {
			decoratedPainter = new JokerFakerDecorator(decoratedPainter);
		}

		// Aoi is applied first, so OperationalCondition wraps it.
		if (object instanceof M2525ObjectToLuciadObjectAdapter || object instanceof APP6ObjectToLuciadObjectAdapter) {
			decoratedPainter = new AoiPainterDecorator(decoratedPainter);
			decoratedPainter = new OperationalConditionDecorator(decoratedPainter);
		}

		if (object instanceof SpecialHQM2525ObjectToLuciadObjectAdapter) {
			decoratedPainter = new SpecialHQMS2525bObjectPainterDecorator(decoratedPainter);
		}

		// For line symbols the symbol code must be non-null here, because its code string is read
		// to exclude infiltration lanes.
		if (GisSymbolsUtil.isLine(adapter.getGisObject()) && !GisSymbolsUtil.isInfiltrationLane(adapter.getGisObject().getSymbolCode().getSymbolCode())) {
			decoratedPainter = new LRFLinePainterDecorator(decoratedPainter);
		}

		// Tests the base painter passed in, not the chain built so far, so symbols drawn by an
		// IconPainter never get the selection line.
		if (!(painter instanceof IconPainter) && object instanceof M2525ObjectToLuciadObjectAdapter &&
				GisSymbolsUtil.isSinglePointSymbol(((M2525ObjectToLuciadObjectAdapter) object).getGisObject())) {
			decoratedPainter = new SinglePointSelectionLineDecorator(decoratedPainter);
		}

		decoratedPainter = new SymbolCreationPainterDecorator(decoratedPainter);

		return decoratedPainter;
	}

	/**
	 * The object must be a SymbolObjectToLuciadObjectAdapter with a non-null symbol code; the
	 * code's toString is what gets checked.
	 */
	private static boolean isFireSupportSymbol(Object object){
		return GisSymbolsUtil.isFireSupportSymbol(((SymbolObjectToLuciadObjectAdapter)object).getGisObject().getSymbolCode().toString());
	}

	/**
	 * Areas and corridors always qualify. Tactical-graphic lines and arrows qualify unless they
	 * are support-by-fire. A missing symbol code makes both tactical tests false, so only the area
	 * and corridor types can still qualify.
	 */
	private static boolean needsIntersectionHandling(final ShapeModelObject modelObject) {
		final SymbolModelObjectType type = modelObject.getType();
		final GisSymbolCode symbolCode = modelObject.getSymbolCode();

		final boolean isTacticalGraphics = symbolCode != null && GisSymbolsUtil.isTacticalGraphics(symbolCode.getSymbolCode());

		final boolean isTacticalGraphicsLineOrArrow = isTacticalGraphics &&
				(SymbolModelObjectType.LINE.equals(type) || SymbolModelObjectType.ARROW.equals(type));

		final boolean isSupportByFire = symbolCode != null && GisSymbolsUtil.isSupportByFire(symbolCode.getSymbolCode());

		return SymbolModelObjectType.AREA.equals(type) || SymbolModelObjectType.CORRIDOR.equals(type)
				|| (isTacticalGraphicsLineOrArrow && !isSupportByFire);
	}

	/**
	 * The duplicate-point wrapper goes outside the intersection wrapper when both apply.
	 */
	private static ILcdGXYEditor decorateEditor(ILcdGXYEditor editor, Object object) {
		ILcdGXYEditor decoratedEditor = editor;

		if (needsIntersectionHandling(((SymbolObjectToLuciadObjectAdapter)object).getGisObject())) {
			decoratedEditor = new IntersectionEditorDecorator(editor);
		}

		if (!canHaveDuplicatePoints((SymbolObjectToLuciadObjectAdapter) object)) {
			decoratedEditor = new DisallowSamePointsEditorDecorator(decoratedEditor);
		}

		return decoratedEditor;
	}

	/**
	 * Duplicate points are allowed when the gis object is not a SymbolModelObject, for circle
	 * adapters, and for text areas. In the text-area check the symbol code must be non-null.
	 */
	private static boolean canHaveDuplicatePoints(SymbolObjectToLuciadObjectAdapter objectAdapter) {
		return !(objectAdapter.getGisObject() instanceof SymbolModelObject) ||
				objectAdapter instanceof CircleObjectToLuciadObjectAdapter ||
				GisSymbolsUtil.isTextArea(objectAdapter.getGisObject().getSymbolCode().getSymbolCode());
	}

	/**
	 * Per-object types are looked up by the object itself, all others by class name. The cast to T
	 * is unchecked, so a wrong target type fails only at the caller.
	 */
	private static <T extends ILcdGXYPainter> T lookupPainter(Object object) {
		if (isPainterPerObjectType(object)) {
			ILcdGXYPainter painter = objectToPainterMap.get(object);
			if (customSymbologyPainterHasChanged(object, painter)) {
				return null;
			}
			return (T) painter;
		}
		return (T) objectClassToPainterMap.get(object.getClass().getName());
	}

	/**
	 * Must use the same isPainterPerObjectType split as lookupPainter, or entries would be written
	 * to one map and looked up in the other.
	 */
	private static <T extends ILcdGXYPainter> void cachePainter(Object object, T painter) {
		if (isPainterPerObjectType(object)) {
			updateCustomSymbologyPainterMap(object, painter);
			objectToPainterMap.put(object, painter);
		} else {
			objectClassToPainterMap.put(object.getClass().getName(), painter);
		}
	}

	/**
	 * Example: an object cached while the custom provider could not draw it has no entry in
	 * objectToCustomSymbologyPainter. If the provider can now draw it, the missing entry reports a
	 * change. Before the provider exists, or when nothing is cached, this always gives false.
	 */
	private static boolean customSymbologyPainterHasChanged(Object object, ILcdGXYPainter painter) {
		if (painter != null && cachedCustomMS2525bIconProvider != null) {
			if (cachedCustomMS2525bIconProvider.canGetIcon(object)) {
				return objectToCustomSymbologyPainter.get(object) == null;
			} else {
				return objectToCustomSymbologyPainter.get(object) != null;
			}
		}
		return false;
	}

	/**
	 * Before the custom provider exists nothing is recorded, so no change can be detected for
	 * objects cached before that point.
	 */
	private static void updateCustomSymbologyPainterMap(Object object, ILcdGXYPainter painter) {
		if (cachedCustomMS2525bIconProvider != null) {
			if (cachedCustomMS2525bIconProvider.canGetIcon(object)) {
				objectToCustomSymbologyPainter.put(object, painter);
			} else {
				objectToCustomSymbologyPainter.remove(object);
			}
		}
	}

	/**
	 * These adapter types get a painter per object, because their painter depends on each object's
	 * own code.
	 */
	private static boolean isPainterPerObjectType(Object object) {
		return (object instanceof M2525TacticalGraphicToLuciadObjectAdapter ||
				object instanceof M2525ObjectToLuciadObjectAdapter ||
				object instanceof PointObjectToLuciadObjectAdapter);
	}

	/**
	 * The PREVIEW property is cast to Boolean; when it is absent the point is not a preview.
	 */
	private static boolean isPreviewPoint(Object object) {
		SymbolObjectToLuciadObjectAdapter adapter = (SymbolObjectToLuciadObjectAdapter)object;

		final Boolean isPreviewObject = (Boolean) adapter.getGisObject().getSymbolProperty(SymbolProperty.PREVIEW);
		return isPreviewObject != null && isPreviewObject;
	}

	/**
	 * A missing symbol code means the symbol is not a generic shape.
	 */
	private static boolean isGenericShape(SymbolObjectToLuciadObjectAdapter symbolObjectAdapter) {
		GisSymbolCode symbolCode = symbolObjectAdapter.getGisObject().getSymbolCode();
		return symbolCode != null && GisSymbolsUtil.isGenericShape(symbolCode.getSymbolCode());
	}

	private static boolean isSinglePointTacticalGraphics(Object object) {
		boolean result = false;
		if (object instanceof SymbolObjectToLuciadObjectAdapter) {
			SymbolObjectToLuciadObjectAdapter adapter = (SymbolObjectToLuciadObjectAdapter) object;
			result = GisSymbolsUtil.isSinglePointTacticalGraphics(adapter.getGisObject());
		}
		return result;
	}

	/**
	 * Precedence runs: unsupported colour, then route-execution colour, then a COLOR property of
	 * type Color, then black.
	 */
	private static Color getLineColor(SymbolObjectToLuciadObjectAdapter adapter) {
		Color color = DEFAULT_LINE_COLOR;

		if (!isSymbolSupported(adapter)) {
			color = UNSUPPORTED_SYMBOL_LINE_COLOR;
		} else if(isRouteExecution(adapter)) {
			color = ROUTE_EXECUTION_LINE_COLOR;
		} else {
			Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.COLOR);
			if (property instanceof Color) {
				color = (Color) property;
			}
		}
		return color;
	}

	/**
	 * An unsupported symbol always uses the unsupported width; otherwise only a Float LINE_WIDTH
	 * property overrides the default of 3.
	 */
	private static float getLineWidth(SymbolObjectToLuciadObjectAdapter adapter) {
		float width = DEFAULT_LINE_WIDTH;

		if (!isSymbolSupported(adapter)) {
			width = UNSUPPORTED_SYMBOL_LINE_WIDTH;
		} else {
			Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.LINE_WIDTH);
			if (property instanceof Float) {
				width = (Float) property;
			}
		}
		return width;
	}

	/**
	 * Returns null when the symbol is unsupported or has no float[] LINE_TYPE property. The array
	 * is the property's own instance, not a copy.
	 */
	private static float[] getLineType(SymbolObjectToLuciadObjectAdapter adapter) {
		float[] lineType = null;
		if (isSymbolSupported(adapter)) {
			Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.LINE_TYPE);
			if (property instanceof float[]) {
				lineType = ((float[]) property);
			}
		}
		return lineType;
	}

	/**
	 * Anything that is not a SymbolObjectToLuciadObjectAdapter counts as unsupported.
	 */
	private static boolean isSymbolSupported(Object object) {
		boolean supported = false;
		if (object instanceof SymbolObjectToLuciadObjectAdapter) {
			supported = ((SymbolObjectToLuciadObjectAdapter) object).isSymbolSupported();
		}
		return supported;
	}

	private static boolean isRouteExecution(Object object) {
		boolean routeExecution = false;
		if (object instanceof SymbolObjectToLuciadObjectAdapter) {
			routeExecution = GisSymbolsUtil.isRouteExecution(((SymbolObjectToLuciadObjectAdapter) object).getGisObject());
		}
		return routeExecution;
	}

	/**
	 * True only when the LAYER_TYPE property is PLAN_LAYER; the property is cast to
	 * SymbolPropertyLayerType, and a missing one gives false.
	 */
	private static boolean isPlanSymbol(Object object) {
		SymbolObjectToLuciadObjectAdapter adapter = (SymbolObjectToLuciadObjectAdapter) object;
		SymbolPropertyLayerType layerName = (SymbolPropertyLayerType) adapter.getGisObject().getSymbolProperty(SymbolProperty.LAYER_TYPE);
		return SymbolPropertyLayerType.PLAN_LAYER.equals(layerName);
	}

	/**
	 * Reads the second character of the symbol code, so a code shorter than two characters throws.
	 * A code whose second character is 'F' or 'f' counts as friendly.
	 */
	private static boolean isFriendly(Object object) {
		char hostilityChar = AdapterUtil.getSymbolCode(object).charAt(1);
		return 'F' == hostilityChar || 'f' == hostilityChar;
	}

	/**
	 * A second character of '*' or '-' means no hostility is set.
	 */
	private static boolean isHostilityNotSet(Object object) {
		char hostilityChar = AdapterUtil.getSymbolCode(object).charAt(1);
		return '*' == hostilityChar || '-' == hostilityChar;
	}

	/**
	 * An anonymous HashMap subclass filled in its initializer. Its keys are exact classes, looked
	 * up with painter.getClass().
	 */
	private static Map<Class<?>, Integer> createPainterClassToModeMap() {
		return new HashMap<Class<?>, Integer>() {{
			put(TLcdGXYCirclePainter.class, 0);
			put(TLcdGXYArcBandPainter.class, 0);
			put(CirclePainter.class, 0);
			put(PolygonPainter.class, 0);
			put(PolylinePainter.class, 4);
			put(SimpleArrowPainter.class, 4);
		}};
	}

	/**
	 * Leaves the graphics untouched, so nothing is set up for a fill.
	 */
	private static class EmptyFillStyle implements ILcdGXYPainterStyle {
		@Override
		public void setupGraphics( Graphics graphics, Object object, int mode, ILcdGXYContext gxyContext ) {
		}
	}

	private static boolean isCircularTacticalGraphic(Object object) {
		return object instanceof M2525AbstractCircleTGToLuciadObjectAdapter ||
				object instanceof M2525RangeFanCircularToLuciadObjectAdapter;
	}

	/**
	 * Fill of one colour with an opacity from 0 to 1; the colour's own alpha is replaced.
	 */
	private static class FillStyle implements ILcdGXYPainterStyle {

		private final Color fillColor;
		private final float opacity;

		private FillStyle(float opacity, Color fillColor) {
			this.opacity = opacity;
			this.fillColor = fillColor;
		}

		@Override
		public void setupGraphics(Graphics graphics, Object object, int mode, ILcdGXYContext gxyContext) {
			Graphics2D graphics2d = (Graphics2D) graphics;
			// Example: opacity 0.25 gives Math.round(63.75), which is alpha 64.
			int alpha = Math.round(opacity * 255);
        	Color color = new Color(fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue(), alpha);
          	graphics2d.setPaint(color);
		}
	}

	/**
	 * Clears the cache of painters and the cached painter and icon providers.
	 */
	public static void clearCache() {
		// The nulled providers are rebuilt on next use, with the gvc and settings of whichever
		// call comes next.
		objectClassToPainterMap.clear();
		objectToPainterMap.clear();
		objectToCustomSymbologyPainter.clear();
		cachedAPP6AGXYPainterProvider = null;
		cachedCustomMS2525bIconProvider = null;
		cachedMS2525bGXYPainterProvider = null;
		cachedMS2525cGXYPainterProvider = null;
		cachedPointIconPainter = null;
	}

	/**
	 * Lets the IP symbol's first point become a snap target, returned as an IpLcdPoint that also
	 * carries the adapter.
	 */
	private static class SnappableIpDecorator extends AbstractPainterDecorator {

		private static final int SNAP_SENSITIVITY = 30;

		SnappableIpDecorator(ILcdGXYPainter painter) {
			super(painter);
		}

		@Override
		public boolean supportSnap(Graphics graphics, ILcdGXYContext context) {
			// Snapping is offered as soon as an object is set; snapTarget then decides per pointer
			// position.
			return getObject() != null;
		}

		@Override
		public Object snapTarget(Graphics graphics, ILcdGXYContext context) {
			// The object must be an M2525ObjectToLuciadObjectAdapter with at least one point.
			ILcdPoint point = ((M2525ObjectToLuciadObjectAdapter) getObject()).getPoint(0);
			if (isPointTouched(context, point)) {
				return new IpLcdPoint(point, (M2525ObjectToLuciadObjectAdapter) getObject());
			}
			return null;
		}

		private boolean isPointTouched(ILcdGXYContext context, ILcdPoint pointToCheck) {
			ILcdGXYPen pen = context.getGXYPen();
			ILcdModelXYWorldTransformation modelTransformation = context.getModelXYWorldTransformation();
			ILcdGXYViewXYWorldTransformation viewTransformation = context.getGXYViewXYWorldTransformation();
			// Compares against the pointer position minus the current drag delta, with
			// SNAP_SENSITIVITY as the touch tolerance passed to the pen.
			return pen.isTouched(pointToCheck, context.getX() - context.getDeltaX(), context.getY() - context.getDeltaY(),
					SNAP_SENSITIVITY, modelTransformation, viewTransformation);
		}

		@Override
		public Object clone() {
			// The clone wraps a clone of the inner painter, so the two decorators do not share it.
			return new SnappableIpDecorator((ILcdGXYPainter) painter.clone());
		}
	}

	/**
	 * Same snapping as SnappableIpDecorator, but the result is a TargetLcdPoint for FAC targets.
	 */
	private static class SnappableTargetDecorator extends AbstractPainterDecorator {

		private static final int SNAP_SENSITIVITY = 30;

		SnappableTargetDecorator(ILcdGXYPainter painter) {
			super(painter);
		}

		@Override
		public boolean supportSnap(Graphics graphics, ILcdGXYContext context) {
			return getObject() != null;
		}

		@Override
		public Object snapTarget(Graphics graphics, ILcdGXYContext context) {
			M2525ObjectToLuciadObjectAdapter adapter = (M2525ObjectToLuciadObjectAdapter) getObject();
			ILcdPoint point = adapter.getPoint(0);
			if (isPointTouched(context, point)) {
				return new TargetLcdPoint(point, adapter);
			}
			return null;
		}

		private boolean isPointTouched(ILcdGXYContext context, ILcdPoint pointToCheck) {
			ILcdGXYPen pen = context.getGXYPen();
			ILcdModelXYWorldTransformation modelTransformation = context.getModelXYWorldTransformation();
			ILcdGXYViewXYWorldTransformation viewTransformation = context.getGXYViewXYWorldTransformation();
			return pen.isTouched(pointToCheck, context.getX() - context.getDeltaX(), context.getY() - context.getDeltaY(),
					SNAP_SENSITIVITY, modelTransformation, viewTransformation);
		}

		@Override
		public Object clone() {
			return new SnappableTargetDecorator((ILcdGXYPainter) painter.clone());
		}
	}

	/**
	 * Draws the wrapped symbol and then two red circles around its position, sized by the
	 * INNER_RADIUS and OUTER_RADIUS properties.
	 */
	private static class REDCirclesPainterDecorator extends AbstractPainterDecorator {

		private final TLcdGXYCirclePainter innerCirclePainter;
		private final TLcdGXYCirclePainter outerCirclePainter;

		REDCirclesPainterDecorator(ILcdGXYPainter painter) {
			super(painter);
			innerCirclePainter = new TLcdGXYCirclePainter();
			outerCirclePainter = new TLcdGXYCirclePainter();
		}

		@Override
		public void setObject(Object object) {
			// Rebuilds both circles on every setObject, so radius changes show up the next time
			// getPainter binds the object.
			super.setObject(object);
			M2525ObjectToLuciadObjectAdapter target = (M2525ObjectToLuciadObjectAdapter) object;

			final ShapeModelObject gisObject = target.getGisObject();
			Double innerRadius = (Double) gisObject.getSymbolProperty(SymbolProperty.INNER_RADIUS);
			Double outerRadius = (Double) gisObject.getSymbolProperty(SymbolProperty.OUTER_RADIUS);

			// Opacity 0.25 becomes alpha 64 in FillStyle.
			final Float fillOpacity = 0.25f;
			final Color fillColor = Color.RED;
			// A missing radius is treated as 0.
			if (innerRadius == null) {
				innerRadius = 0.0;
			}
			if (outerRadius == null) {
				outerRadius = 0.0;
			}

			final ILcdGXYPainterStyle fillStyle;
			// Both radii at 0 give no fill. If only one radius is non-zero, both circles still get
			// the red fill, and the zero one has zero radius.
			if (innerRadius == 0.0 && outerRadius == 0.0) {
				fillStyle = new EmptyFillStyle();
			} else {
				fillStyle = new FillStyle(fillOpacity, fillColor);
			}
			innerCirclePainter.setFillStyle(fillStyle);
			// Mode 2 is set on both circle painters on every call, together with the chosen fill
			// style.
			innerCirclePainter.setMode(2);
			outerCirclePainter.setFillStyle(fillStyle);
			outerCirclePainter.setMode(2);

			// The circles use the ellipsoid of a default geodetic datum and are centered on the
			// gis object's longitude and latitude.
			TLcdGeodeticDatum datum = new TLcdGeodeticDatum();
			ILcdPoint centerPoint = new TLcdLonLatPoint(gisObject.getPosition().longitude, gisObject.getPosition().latitude);
			TLcdLonLatCircle innerCircle = new TLcdLonLatCircle(centerPoint, innerRadius, datum.getEllipsoid());
			innerCirclePainter.setObject(innerCircle);
			TLcdLonLatCircle outerCircle = new TLcdLonLatCircle(centerPoint, outerRadius, datum.getEllipsoid());
			outerCirclePainter.setObject(outerCircle);
		}

		@Override
		public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
			// The symbol is painted first, so the two circles are drawn over it, inner before
			// outer.
			super.paint(graphics, mode, context);
			innerCirclePainter.paint(graphics, mode, context);
			outerCirclePainter.paint(graphics, mode, context);
	    }

		@Override
		public Object clone() {
			// The clone has fresh circle painters, which hold no circles until setObject is called
			// on it.
			return new REDCirclesPainterDecorator((ILcdGXYPainter) painter.clone());
		}
	}
}
