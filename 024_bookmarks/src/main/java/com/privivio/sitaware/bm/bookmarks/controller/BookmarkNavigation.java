package com.privivio.sitaware.bm.bookmarks.controller;

import com.privivio.sitaware.bm.bookmarks.internal.utils.CenterPointLocationVisitor;
import com.privivio.sitaware.bm.plans.PlansComponent;
import com.privivio.sitaware.bm.plans.manager.internal.PlanManagerImpl;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.sit.SitClientSideService;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor.LocationWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Handles navigation to the bookmarked position. Gets the position of the bookmark 
 * and takes the user there.
 */
class BookmarkNavigation {
    
    /**
     * Own position.
     */
    private OwnPosition ownPosition;
    
    /**
     * Gis component.
     */
    private GisComponent gisComponent;
    
    /**
     * Plan component.
     */
    private PlansComponent plansComponent;
    
    /**
     * Constructor of BookmarkNavigation class.
     */
    BookmarkNavigation(OwnPosition ownPosition, GisComponent gisComponent) {
        // plansComponent is not set here. setPlansComponent must be called before any plan lookup.
        this.ownPosition = ownPosition;
        this.gisComponent = gisComponent;
    }

    /**
     * Takes the user to the bookmarked position.
     */
    void goToBookmark(GisPoint gisPoint) {
        // Reset interaction mode
        gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);

        // Center to the location of the bookmarked object
        gisComponent.getViewControl().centerToMovingAs(gisPoint, GisViewControl.MOVEMENT_TYPE.GOTO);

        // Don't follow own position
        ownPosition.setFollowOwnPositionMode(OwnPosition.FollowMode.NONE);
    }

    /**
     * Returns the GisPoint of a Location.
     * @param location .
     * @return Correct GisPoint.
     */
    private GisPoint asGisPoint(Location location) {
        final GisPoint point = getStartingPoint(location);
        // getStartingPoint returns null for an unsupported location type or a missing point. That
        // null becomes an IllegalArgumentException naming the location class.
        if (point == null) {
            throw new IllegalArgumentException("location type not supported: " + location.getClass().getSimpleName());
        }
        return point;
    }

    /**
     * Gets the GisPoint starting position for the passed in Location.
     * @param location location to get starting position for.
     * @return starting position for the passed in location or null if no
     * starting position could be found because of an unsupported location type
     * or missing GisPoint.
     */
    private GisPoint getStartingPoint(Location location) {
        // The wrapper lets the visitor dispatch on the concrete location type.
        LocationWrapper locationWrapper = new LocationWrapper(location);
        CenterPointLocationVisitor visitor = new CenterPointLocationVisitor();
        locationWrapper.accept(visitor);

        return visitor.getCenterPoint();
    }
    
    /**
     * Gets the PlanLayer GisModelObject associated with the bookmark.
     */
    private GisModelObject getPlanLayerGisModel(Id symbolId, long layerIdFirstLong, long layerIdSecondLong) {
        // The plans component must be a PlanManagerImpl; any other implementation throws
        // ClassCastException.
        List<PlanInfo> planList = ((PlanManagerImpl) plansComponent).getListOfPlans();
        for (PlanInfo plan : planList) {
            List<PlanLayerInfo> planLayerInfos = plan.getLayers();
            
            for (PlanLayerInfo planLayerInfo : planLayerInfos) {
                PlanLayer planLayer = planLayerInfo.getPlanLayer();
                // A layer matches only when both id longs are equal. The first match returns, so
                // later plans are never searched.
                if (planLayer.getId().getFirstLong() == layerIdFirstLong && planLayer.getId().getSecondLong() == layerIdSecondLong) {
                    return ((PlanManagerImpl) plansComponent).getLayer(planLayerInfo).getGisLayerModel()
                            .getModelObjectFromId(symbolId);
                }
            }         
        }
        // Null when no plan layer has the given id.
        return null;
    }
    
    /**
     * Return the Symbol related to the bookmark.
     */
    Map<PlanLayerInfo, Symbol> getPlanLayerSymbol(Id symbolId, long layerIdFirstLong, long layerIdSecondLong) {
        // Returns a one-entry map pairing the layer info with its symbol, or null when no layer
        // and symbol match.
        List<PlanInfo> planList = ((PlanManagerImpl) plansComponent).getListOfPlans();

        for (PlanInfo plan : planList) {
            List<PlanLayerInfo> planLayerInfos = plan.getLayers();
            
            for (PlanLayerInfo planLayerInfo : planLayerInfos) {
                PlanLayer planLayer = planLayerInfo.getPlanLayer();
                
                // If the symbol is not in a matching layer, the search goes on through the
                // remaining layers and plans.
                if (planLayer.getId().getFirstLong() == layerIdFirstLong && planLayer.getId().getSecondLong() == layerIdSecondLong) {
                    List<Symbol> symbols = planLayer.getSymbols().getSymbol();
                    for (Symbol symbol : symbols) {
                        // Symbol ids are compared by both longs, not by equals.
                        if (symbol.getId().getFirstLong() == symbolId.getFirstLong() && symbol.getId().getSecondLong() == symbolId.getSecondLong()) {
                            Map<PlanLayerInfo, Symbol> symbolMap = new HashMap<>();
                            symbolMap.put(planLayerInfo, symbol);
                            return symbolMap;
                        }
                    }
                }
            }         
        }
        return null;
    }
    
    /**
     * Centers map on bookmarked plan symbol and displays info
     */
    void centerOnPlanSymbolAndShowInfo(Id symbolId, Symbol symbol, long layerIdFirstLong, long layerIdSecondLong) {
        final GisModelObject gisModelObject = getPlanLayerGisModel(symbolId, layerIdFirstLong, layerIdSecondLong);
        
        // When no plan layer matches, the map is left unmoved and no balloon is shown.
        if (gisModelObject == null) {
            return;
        }
        // The point comes from the passed symbol's location, not from the model object. An
        // unsupported location throws before the map moves.
        final GisPoint gisPoint = asGisPoint(symbol.getLocation());
        goToBookmark(gisPoint);
        
        if (plansComponent != null) {
            gisComponent.getLayerControl().showObjectInfoBalloon(gisPoint, plansComponent.getObjectInfoProvider().getObjectInfoContent(gisModelObject));
        }
    }
    
    /**
     * Centers map on bookmarked FFT symbol and displays info.
     */
    void centerOnFftSymbolAndShowInfo(GisPoint bookmarkedSymbolLocation, JComponent bookmarkedSymbolInfo) {
        // The map is centred first, then the balloon opens at that same point.
        goToBookmark(bookmarkedSymbolLocation);
        gisComponent.getLayerControl().showObjectInfoBalloon(bookmarkedSymbolLocation, bookmarkedSymbolInfo);
    }
    
    /**
     * Centers map on bookmarked SIT symbol and displays info.
     */
    void centerOnSitSymbolAndShowInfo(Id symbolId, Symbol symbol, SitClientSideService sitClientSideService, LayerId layerId) {
        // An unsupported location throws here, before the interaction mode, view or follow mode
        // change.
        final GisPoint gisPoint = asGisPoint(symbol.getLocation());
        goToBookmark(gisPoint);
        
        gisComponent.getLayerControl().showObjectInfoBalloon(gisPoint, sitClientSideService.getSymbolObjectInfoFromLayerId(symbolId, layerId));
    }
    
    /**
     * Set the Plan Component.
     */
    void setPlansComponent(PlansComponent planManager) {
        this.plansComponent = planManager;
    }
}
