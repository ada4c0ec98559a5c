/*
 * Chooses and builds the adapter that renders one shape model object on the Luciad map, based on
 * its symbol code and location type. createObjectAdapter first asks the layer control whether the
 * symbol is supported and, for areas, whether the polygon is free of self-intersections. Supported
 * objects with non-generic codes go either to a tactical-graphics switch on location type or to a
 * chain of point-symbol tests. Generic-shape codes and objects with no code go to a plain geometry
 * switch. Coded objects that fail either check get a geometry-only adapter flagged as unsupported.
 * All methods are static and keep no state besides the logger.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisLayerControl;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.firesupport.FireSupportGunTargetLineToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.IntersectUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.SpecialHQM2525ObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for instantiating the appropriate {@link SymbolObjectToLuciadObjectAdapter} subclass for a
 * GIS object.
 */
public class SymbolObjectToLuciadObjectAdapterFactory {

    
    /**
     * Used only to report tactical graphics whose location type has no adapter; those cases leave
     * the result null.
     */
    private static final Logger logger = LoggerFactory.getLogger(SymbolObjectToLuciadObjectAdapterFactory.class);
    
    /**
     * Returns the appropriate {@link SymbolObjectToLuciadObjectAdapter} subclass for a GIS object.
     *
     * @param gisObject object type to be converted
     * @param layerModel Luciad layer model
     * @param gisLayerControl GISLayerControl
     * @return a subclass of {@link SymbolObjectToLuciadObjectAdapter} matching the GIS object
     */
    public static SymbolObjectToLuciadObjectAdapter createObjectAdapter(ShapeModelObject gisObject,
                                                                        SymbolLayerModel layerModel, GisLayerControl gisLayerControl, GisViewControl gisViewControl,
                                                                        ApplicationSettingsComponent applicationSettings) {
        // Stays null when a branch only logs, such as tactical ELLIPSE or SECTOR. The check at the
        // end then turns that null into an IllegalArgumentException.
        SymbolObjectToLuciadObjectAdapter adapter = null;

        GisSymbolCode gisSymbolCode = gisObject.getSymbolCode();

        // Check if symbol is supported
        boolean isSymbolSupported = false;
        // Both checks run only when a code is present. An object with no code skips them and still
        // reaches the generic-shape switch, because the branch below also accepts a null code.
        if (gisSymbolCode != null) {
            isSymbolSupported = isSymbolSupported(gisObject, gisLayerControl);
            // The && short-circuits, so geometry is tested only when the layer control accepts the
            // symbol. A self-intersecting AREA with a supported code is still sent to the
            // unsupported fallback.
            isSymbolSupported = isSymbolSupported && isValidGeometry(gisObject);
        }

        // Instantiate appropriate adapter
        if (gisSymbolCode == null || isSymbolSupported) {
            // A generic-shape code is routed to the same geometry switch as a missing code, even
            // though a code is present.
            if (gisSymbolCode != null && !GisSymbolsUtil.isGenericShape(gisSymbolCode.getSymbolCode())) {
                // Only tactical-graphic codes on a non-POINT location take the switch below.
                // Non-tactical codes, and tactical codes on a POINT, take the point-symbol chain
                // in the else branch, which casts the object to SymbolModelObject.
                if (GisSymbolsUtil.isTacticalGraphics(gisSymbolCode.getSymbolCode()) && gisObject.getType() != SymbolModelObjectType.POINT) {
                    switch (gisObject.getType()) {
                        case ARROW :
                        case TWO_POINT_ARROW :
                            // The reversed-point-list test applies to both arrow location types.
                            // Those objects get the reverted-arrow adapter, which takes no
                            // application settings.
                            if (GisSymbolsUtil.isObjectWithReversedPointList(gisObject)) {
                                adapter = new M2525RevertedArrowToLuciadObjectAdapter(gisObject, layerModel, gisViewControl);
                            } else {
                                adapter = new M2525TacticalGraphicToLuciadObjectAdapter(
                                        gisObject, layerModel, gisViewControl, applicationSettings);
                            }
                            break;

                        case CORRIDOR :
                            adapter = new M2525CorridorTacticalGraphicToLuciadObjectAdapter(gisObject, layerModel, gisViewControl, applicationSettings);
                            break;

                        // These location types are accepted by the earlier checks but have no
                        // tactical-graphics adapter. Logging and breaking leaves the adapter null,
                        // so the call ends in the exception at the end of the method.
                        case ELLIPSE :
                        case ARC_ELLIPSE :
                        case SECTOR :
                        case SIMPLE_ARROW :
                        case FREEHAND_DRAWING :
                            logger.error("Tactical graphics with unsupported location type", gisObject);
                            break;
                            
                        case LINE :
                            // The branches are tried in order: fire support, then attack by fire,
                            // then infiltration lane, then the general tactical adapter. A code
                            // matching more than one test gets the first. The fire-support test
                            // uses the code's toString, while the others use getSymbolCode.
                            if (GisSymbolsUtil.isFireSupportSymbol(gisSymbolCode.toString())) {
                                adapter = new FireSupportLineToLuciadObjectAdapter(gisObject, layerModel, gisViewControl, applicationSettings);
                            } else if (isAttackByFire(gisSymbolCode.getSymbolCode())) {
                                adapter = new M2525AttackByFireTacticalGraphicToLuciadObjectAdapter(gisObject, layerModel, gisViewControl);
                            } else if (GisSymbolsUtil.isInfiltrationLane(gisSymbolCode.getSymbolCode())) {
                                adapter = new M2525LineToCorridorToLuciadObjectAdapter(gisObject, layerModel, gisViewControl, applicationSettings);
                            } else {
                                adapter = new M2525TacticalGraphicToLuciadObjectAdapter(gisObject, layerModel, gisViewControl, applicationSettings);
                            }
                            break;
                            
                        case CIRCLE :
                            // The task test comes before the fire-support test, so a code matching
                            // both gets the circle-task adapter. Any other circle code falls to
                            // the ellipsoid adapter.
                            if (GisSymbolsUtil.isTacticalGraphicsTask(gisSymbolCode.getSymbolCode())) {
                                adapter = new M2525CircleTacticalGraphicsToLuciadObjectAdapter(gisObject, layerModel, gisViewControl);
                            } else if (GisSymbolsUtil.isFireSupportSymbol(gisSymbolCode.toString())){
                                adapter = new FireSupportCircleToLuciadObjectAdapter(gisObject, layerModel, gisViewControl);
                            } else {
                                adapter = new M2525EllipsoidTacticalGraphicsToLuciadObjectAdapter(gisObject, layerModel, gisViewControl);
                            }
                            break;

                        case RECTANGLE:
                            // Fire-support rectangles get their own adapter. All other tactical
                            // rectangles get the rectangle tactical-graphic adapter, and both
                            // receive application settings.
                            if (GisSymbolsUtil.isFireSupportSymbol(gisSymbolCode.toString())) {
                                adapter = new FireSupportRectangleToLuciadObjectAdapter(gisObject, layerModel, gisViewControl, applicationSettings);
                            } else {
                                adapter = new M2525RectangleTacticalGraphicToLuciadObjectAdapter(gisObject, layerModel, gisViewControl, applicationSettings);
                            }
                            break;

                        case TWO_POINT_CORRIDOR :
                            // isTaskLike also matches tripwires, so they share the two-point
                            // corridor adapter with tasks. Ambush is tested next, bridge-or-gap
                            // then throws, and road blocks (isRectangleLike) come before the
                            // general fallback.
                            if (isTaskLike(gisSymbolCode.getSymbolCode())) {
                                adapter = new M2525TwoPointCorridorTacticalGraphicToLuciadObjectAdapter(gisObject, layerModel, gisViewControl);
                            } else if(isAmbush(gisSymbolCode.getSymbolCode())) {
                                adapter = new M2525AmbushTacticalGraphicToLuciadObjectAdapter(gisObject, layerModel, gisViewControl);
                            } else if (isBridgeOrGap(gisSymbolCode.getSymbolCode())) {
                                //Bridge Or Gap Symbol should not be represented as Two Point corridor anymore, 
                                //we don't support this anymore, make sure it is not used for anything.
                                throw new IllegalArgumentException("Two Point Corridor location type is no longer supported for Bridge Or Gap symbol: " 
                                        + gisObject.getType().name());
                            } else if(isRectangleLike(gisSymbolCode.getSymbolCode())) {
                                // Only road-block codes reach this adapter, because
                                // isRectangleLike checks nothing else.
                                adapter = new M2525RectangleLikeCorridorToLuciadObjectAdapter(gisObject, layerModel, gisViewControl, applicationSettings);
                            } else {
                                adapter = new M2525TacticalGraphicToLuciadObjectAdapter(gisObject, layerModel, gisViewControl, applicationSettings);
                            }
                            break;

                        case POLY_POINT :
                            // Eight symbol tests are tried in order before the general adapter,
                            // and the first match wins. Bridge-or-gap has a dedicated adapter
                            // here, unlike the two-point corridor case, which rejects it.
                            if (GisSymbolsUtil.isRip(gisSymbolCode.getSymbolCode())) {
                                adapter = new M2525RipTacticalGraphicsToLuciadObjectAdapter(gisObject, layerModel, gisViewControl);
                            } else if (GisSymbolsUtil.isFireSupportGunTargetLine(gisSymbolCode.toString())) {
                                // Unlike the other tactical adapters, this one needs the object
                                // cast to SymbolModelObject. Its test also uses the code's
                                // toString rather than getSymbolCode.
                                adapter = new FireSupportGunTargetLineToLuciadObjectAdapter((SymbolModelObject) gisObject, layerModel, gisViewControl);
                            } else if (GisSymbolsUtil.isWithdrawLike(gisSymbolCode.getSymbolCode())) {
                                adapter = new M2525WithdrawTacticalGraphicsToLuciadObjectAdapter(gisObject, layerModel, gisViewControl);
                            } else if (GisSymbolsUtil.isTurn(gisSymbolCode.getSymbolCode())) {
                                adapter = new M2525TurnTacticalGraphicsToLuciadObjectAdapter(gisObject, layerModel, gisViewControl);
                            } else if (GisSymbolsUtil.isSeize(gisSymbolCode.getSymbolCode())) {
                                adapter = new M2525SeizeTacticalGraphicToLuciadObjectAdapter(gisObject, layerModel, gisViewControl);
                            } else if (GisSymbolsUtil.isRangeFanSector(gisSymbolCode.getSymbolCode())) {
                                adapter = new M2525RangeFanSectorToLuciadObjectAdapter(gisObject, layerModel, gisViewControl);
                            } else if (GisSymbolsUtil.isRangeFanCircular(gisSymbolCode.getSymbolCode())) {
                                adapter = new M2525RangeFanCircularToLuciadObjectAdapter(gisObject, layerModel, gisViewControl);
                            } else if (isBridgeOrGap(gisSymbolCode.getSymbolCode())) {
                                adapter = new M2525BridgeOrGapTacticalGraphicToLuciadObjectAdapter(gisObject, layerModel, gisViewControl);
                            } else {
                                adapter = new M2525TacticalGraphicToLuciadObjectAdapter(gisObject, layerModel, gisViewControl, applicationSettings);
                            }
                            break;

                        default :
                            // Location types with no case above, such as AREA, ROUTE_LINE or
                            // TWO_POINT_LINE, are drawn with the general tactical-graphic adapter.
                            adapter = new M2525TacticalGraphicToLuciadObjectAdapter(gisObject, layerModel, gisViewControl, applicationSettings);
                            break;
                    }
                } else {
                    // Point symbol
                    // Create IP, FAC target or PinAnchor
                    assert (gisObject.getType() == SymbolModelObjectType.POINT);
                    // The point chain runs in a fixed order: IP, FAC target, GTL, special HQ,
                    // sniper target, sniper pin, fire support, APP6c, then the plain M2525
                    // adapter. Several tests also read the subtype code, so two objects with the
                    // same main code can get different adapters.
                    if (GisSymbolsUtil.isIpPoint(gisSymbolCode.getSymbolCode(), gisSymbolCode.getSubtypeSymbolCode())) {
                        adapter = new IPToLuciadObjectAdapter((SymbolModelObject) gisObject, layerModel);
                    } else if (GisSymbolsUtil.isFACTarget(gisSymbolCode.getSymbolCode(), gisSymbolCode.getSubtypeSymbolCode())) {
                        adapter = new FACTargetToLuciadObjectAdapter((SymbolModelObject) gisObject, layerModel);
                    } else if (GisSymbolsUtil.isGtlPoint(gisSymbolCode.getSymbolCode(), gisSymbolCode.getSubtypeSymbolCode())) {
                        adapter = new GTLToLuciadObjectAdapter((SymbolModelObject) gisObject, layerModel);
                    } else if(GisSymbolsUtil.isSpecialHQSymbol(gisSymbolCode.getSymbolCode())) {
                        adapter = new SpecialHQM2525ObjectToLuciadObjectAdapter((SymbolModelObject) gisObject, layerModel);
                    }  else if (GisSymbolsUtil.isSniperTarget(gisSymbolCode.getSymbolCode(), gisSymbolCode.getSubtypeSymbolCode())) {
                        adapter = new SniperTargetToLuciadObjectAdapter((SymbolModelObject) gisObject, layerModel);
                    } else if (GisSymbolsUtil.isSniperPin(gisSymbolCode.getSymbolCode(), gisSymbolCode.getSubtypeSymbolCode())) {
                        adapter = new PinAnchorObjectAdapter((SymbolModelObject) gisObject, layerModel);
                    } else if(GisSymbolsUtil.isFireSupportSymbol(gisSymbolCode.toString())) {
                        adapter = new FireSupportSinglePointTargetToLuciadObjectAdapter((SymbolModelObject) gisObject, layerModel);
                    } else if (GisSymbolsUtil.isAPP6cSymbol(gisSymbolCode.getSymbolCode(), gisSymbolCode.getSubtypeSymbolCode())) {
                        adapter = new APP6ObjectToLuciadObjectAdapter((SymbolModelObject) gisObject, layerModel);
                    } else {
                        adapter = new M2525ObjectToLuciadObjectAdapter((SymbolModelObject) gisObject, layerModel);
                    }
                }
            } else {
                // Reached for objects with no code or a generic-shape code. TWO_POINT_CORRIDOR,
                // TWO_POINT_ARROW, POLY_POINT and TWO_POINT_LINE have no case here, so they hit
                // the default and throw.
                switch (gisObject.getType()) {
                    case ARROW:
                        adapter = new ArrowObjectToLuciadObjectAdapter(gisObject, layerModel);
                        break;
                    case POINT:
                        adapter = new PointObjectToLuciadObjectAdapter(gisObject, layerModel);
                        break;
                    case CORRIDOR:
                        adapter = new CorridorObjectToLuciadObjectAdapter(gisObject, layerModel);
                        break;
                    case AREA:
                        adapter = new PolygonObjectToLuciadObjectAdapter(gisObject, layerModel);
                        break;
                    case ELLIPSE:
                        // A null guard is needed because this switch also runs for objects without
                        // a symbol code. Those objects always get the plain ellipse adapter.
                        if (gisSymbolCode != null && GisSymbolsUtil.isAimingArea(gisSymbolCode.getSymbolCode(), gisSymbolCode.getSubtypeSymbolCode())) {
                            adapter = new SniperAimingAreaToLuciadObjectAdapter(gisObject, layerModel);
                        } else {
                            adapter = new EllipseObjectToLuciadObjectAdapter(gisObject, layerModel);
                        }

                        break;
                    case ARC_ELLIPSE:
                        adapter = new ArcEllipseObjectToLuciadObjectAdapter(gisObject, layerModel);
                        break;
                    case LINE:
                        //If this is a Simple Arrow it must be drawn as a Simple Arrow, not as a line.
                        if (gisSymbolCode != null && GisSymbolsUtil.isSimpleArrow(gisSymbolCode.getSymbolCode())) {
                            adapter = new SimpleArrowObjectToLuciadObjectAdapter(gisObject, layerModel);
                        } else if (GisSymbolsUtil.isCasLine(gisObject)) {
                            adapter = new CasToLuciadObjectAdapter(gisObject, layerModel);
                        } else {
                            adapter = new PolylineObjectToLuciadObjectAdapter(gisObject, layerModel);
                        }
                        break;
                    case SECTOR:
                        adapter = new SectorObjectToLuciadObjectAdapter(gisObject, layerModel);
                        break;
                    case CIRCLE:
                        adapter = new CircleObjectToLuciadObjectAdapter(gisObject, layerModel);
                        break;
                    case RECTANGLE:
                        //if this is a text area, display it as normal text.
                        if (gisSymbolCode != null && GisSymbolsUtil.isTextArea(gisSymbolCode.getSymbolCode())) {
                            // A rectangle with a text-area code is drawn as text anchored at its
                            // first point, via TextObjectToLuciadObjectAdapter.
                            adapter = new TextObjectToLuciadObjectAdapter(gisObject, layerModel);
                        } else {
                            adapter = new RectangleObjectToLuciadObjectAdapter(gisObject);
                        }
                        break;
                    case SIMPLE_ARROW:
                        adapter = new SimpleArrowObjectToLuciadObjectAdapter(gisObject, layerModel);
                        break;
                    case FREEHAND_DRAWING:
                        adapter = new FreehandObjectToLuciadObjectAdapter(gisObject, layerModel);
                        break;
                    case ROUTE_LINE:
                        adapter = new RouteObjectToLuciadObjectAdapter(gisObject, layerModel);
                        break;

                    default:
                        throw new IllegalArgumentException(
                                "Unsupported location type for Generic shape:" + gisObject.getType().name());
                }
            }
        } else {
            // Reached only when a code is present and either the layer control rejects it or the
            // AREA geometry self-intersects.
            adapter = getAdapterForUnsupportedSymbol(gisObject, layerModel);
        }
        // Catches the null left by the logging-only tactical cases. Every other path either
        // assigns an adapter or has already thrown.
        if(adapter == null) {
            throw new IllegalArgumentException("Unsupported GIS object : " + gisObject);
        }

        return adapter;
    }

    /**
     * This method performs a validation of the object geometry. This check ensures that the polygon sides do not
     * intersect each other.
     *
     * @param gisObject the gisObject
     * @return true if the gisObject geometry is valid
     */
    private static boolean isValidGeometry(ShapeModelObject gisObject) {
        // Any non-AREA type counts as valid. An AREA is valid only if it is a SymbolModelObject
        // and IntersectUtil reports no intersected points for its point list, so an AREA of any
        // other class fails.
        return gisObject.getType() != SymbolModelObjectType.AREA || (gisObject instanceof SymbolModelObject && IntersectUtil.getIntersectedAreaPoints(((SymbolModelObject) gisObject).getPoints()).isEmpty());
    }

    private static boolean isAttackByFire(String symbolCode) {
        return GisSymbolsUtil.isAttackByFire(symbolCode);
    }
    
    private static boolean isBridgeOrGap(String symbolCode) {
        return GisSymbolsUtil.isBridgeOrGap(symbolCode);
    }

    private static boolean isAmbush(String symbolCode) {
        return GisSymbolsUtil.isAmbush(symbolCode);
    }

    /**
     * Check if the given symbol is task-like. Inter alia, this includes tripwires.
     *
     * @param symbolCode
     *            symbol code of the object
     * @return true if the object is task-like
     */
    private static boolean isTaskLike(String symbolCode) {
        // A code passes if it is a tactical-graphics task or a tripwire.
        return (GisSymbolsUtil.isTacticalGraphicsTask(symbolCode) || GisSymbolsUtil.isTripWire(symbolCode));
    }
    
    private static boolean isRectangleLike(String symbolCode) {
        // At present only road-block codes count as rectangle-like.
        return GisSymbolsUtil.isRoadBlock(symbolCode);
    }

    /**
     * Covers every location type handled above, including the two-point and poly-point types, with
     * geometry-only adapters. ROUTE_LINE, POLY_POINT and TWO_POINT_LINE are drawn as polylines.
     * TWO_POINT_CORRIDOR uses the corridor adapter and TWO_POINT_ARROW the simple-arrow adapter.
     */
    private static SymbolObjectToLuciadObjectAdapter getAdapterForUnsupportedSymbol(ShapeModelObject gisObject, SymbolLayerModel layerModel) {
        final SymbolObjectToLuciadObjectAdapter adapter;
        switch (gisObject.getType()) {
            case ARROW:
                adapter = new ArrowObjectToLuciadObjectAdapter(gisObject, layerModel);
                break;

            case POINT:
                adapter = new PointObjectToLuciadObjectAdapter(gisObject, layerModel);
                break;

            case CORRIDOR:
                adapter = new CorridorObjectToLuciadObjectAdapter(gisObject, layerModel);
                break;

            case AREA:
                adapter = new PolygonObjectToLuciadObjectAdapter(gisObject, layerModel);
                break;

            case ELLIPSE:
                adapter = new EllipseObjectToLuciadObjectAdapter(gisObject, layerModel);
                break;

            case ARC_ELLIPSE:
                adapter = new ArcEllipseObjectToLuciadObjectAdapter(gisObject, layerModel);
                break;

            case LINE:
                adapter = new PolylineObjectToLuciadObjectAdapter(gisObject, layerModel);
                break;

            case SECTOR:
                adapter = new SectorObjectToLuciadObjectAdapter(gisObject, layerModel);
                break;

            case CIRCLE:
                adapter = new CircleObjectToLuciadObjectAdapter(gisObject, layerModel);
                break;

            case RECTANGLE:
                adapter = new RectangleObjectToLuciadObjectAdapter(gisObject);
                break;
            case SIMPLE_ARROW:
                adapter = new SimpleArrowObjectToLuciadObjectAdapter(gisObject, layerModel);
                break;
            case FREEHAND_DRAWING:
                adapter = new FreehandObjectToLuciadObjectAdapter(gisObject, layerModel);
                break;
            case ROUTE_LINE:
                adapter = new PolylineObjectToLuciadObjectAdapter(gisObject, layerModel);
                break;
            case TWO_POINT_CORRIDOR:
                adapter = new CorridorObjectToLuciadObjectAdapter(gisObject, layerModel);
                break;
            case TWO_POINT_ARROW:
                adapter = new SimpleArrowObjectToLuciadObjectAdapter(gisObject, layerModel);
                break;
            case POLY_POINT:
                adapter = new PolylineObjectToLuciadObjectAdapter(gisObject, layerModel);
                break;
            case TWO_POINT_LINE:
                adapter = new PolylineObjectToLuciadObjectAdapter(gisObject, layerModel);
                break;
            default:
                throw new IllegalArgumentException("Unsupported location type:" + gisObject.getType().name());
        }
        // Every case either assigns an adapter or throws, so the adapter is non-null here. The
        // unsupported flag lets callers tell this fallback rendering apart from a symbol-specific
        // adapter.
        adapter.setSymbolSupported(false);
        return adapter;
    }

    /**
     * Verifies that the symbol is supported by the given layer control.
     *
     * @param modelObject the model object
     * @return true if the symbol is supported, false otherwise.
     */
    private static boolean isSymbolSupported(ShapeModelObject modelObject, GisLayerControl glc) {
        // The support decision comes entirely from the layer control's isSymbolSupported, given
        // the whole model object.
        return glc.isSymbolSupported(modelObject);
    }
}
