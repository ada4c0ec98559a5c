/*
 * Wraps an internal client-side SIT service so that most of its calls are handed to it as tasks:
 * value-returning queries go through the inherited syncCall, and void updates go through
 * asyncCall. A few methods call the service or the SitManager directly instead. The wrapped
 * service is also passed to the superclass constructor. The SitManager is not set by the
 * constructor, so setSitManager must run before getSymbolObjectInfoFromLayerId, or before
 * setLayerVisible with an empty name, because both dereference it. The LayerManager is used only
 * to select a layer by name.
 */
package com.privivio.sitaware.bm.sit.internal;

import com.privivio.sitaware.bm.layermanager.LayerManager;
import com.privivio.sitaware.bm.sit.SitMission;
import com.privivio.sitaware.bm.sit.manager.internal.SitManager;
import com.privivio.sitaware.bm.sit.manager.internal.layerprovider.SitLayerProvider;
import com.privivio.sitaware.bm.symbollibrary.AbstractSymbolServiceProxy;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolChanges;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JComponent;

/**
 * Service Proxy, allowing threadsafe access to the internal Client side SIT service.
 */
public class SitClientSideServiceProxy extends AbstractSymbolServiceProxy implements SitClientSideServiceInternal {
    /**
     * The service every delegated call reaches; the same instance is handed to the superclass.
     */
    private SitClientSideServiceInternal sitClientSideService;
    private LayerManager layerManager;
    /**
     * Stays null until setSitManager is called, so the methods that read it fail with a
     * NullPointerException before then.
     */
    private SitManager sitManager;

    public SitClientSideServiceProxy(SitClientSideServiceInternal sitClientSideService, LayerManager layerManager) {
        super(sitClientSideService);
        this.sitClientSideService = sitClientSideService;
        this.layerManager = layerManager;
    }

    @Override
    public Collection<LayerId> getAllSituationLayerIds() {
        Callable<Collection<LayerId>> task = new Callable<Collection<LayerId>>() {
            @Override
            public Collection<LayerId> call() {
                return sitClientSideService.getAllSituationLayerIds();
            }
        };
        // syncCall returns the value produced by the task, so the service's result is passed
        // straight back to the caller.
        return syncCall(task);
    }

    @Override
    public LayerId getPrimarySituationLayerId() {
        Callable<LayerId> task = new Callable<LayerId>() {
            @Override
            public LayerId call() {
                return sitClientSideService.getPrimarySituationLayerId();
            }
        };
        return syncCall(task);
    }

    @Override
    public JComponent getSymbolObjectInfoFromLayerId(Id symbolId, LayerId layerId) {
        // Called directly rather than through syncCall.
        Map<String, SymbolLayer> layerNameSymbolLayerMap = sitManager.getGisSymbolLayer(layerId);
        // Uses whichever symbol layer the map yields first; an empty map makes next() throw
        // NoSuchElementException.
        SymbolLayer symbolLayer = layerNameSymbolLayerMap.values().iterator().next();
        // Looks up the symbol's model object in that layer's GIS model, then asks the layer's
        // object info provider to build a Swing component for it.
        return symbolLayer.getObjectInfoProvider().getObjectInfoContent(symbolLayer.getGisLayerModel()
                .getModelObjectFromId(symbolId));
    }

    @Override
    public Map<Integer, Long> getMissionChangeTimeMap() {
        Callable<Map<Integer, Long>> task = new Callable<Map<Integer, Long>>() {
            @Override
            public Map<Integer, Long> call() {
                return sitClientSideService.getMissionChangeTimeMap();
            }
        };
        return syncCall(task);
    }

    @Override
    public void applySymbolChanges(SymbolChanges symbolChanges) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                sitClientSideService.applySymbolChanges(symbolChanges);
            }
        };
        // Void updates go through asyncCall, so nothing is returned to the caller.
        asyncCall(task);
    }

    @Override
    public void publishMissionData() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                sitClientSideService.publishMissionData();
            }
        };
        asyncCall(task);
    }

    @Override
    public void publishMissionDataIfUnsent() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                sitClientSideService.publishMissionDataIfUnsent();
            }
        };
        asyncCall(task);
    }

    @Override
    public SitMission getMissionForLayerId(LayerId layerId) {
        Callable<SitMission> task = new Callable<SitMission>() {
            @Override
            public SitMission call() {
                return sitClientSideService.getMissionForLayerId(layerId);
            }
        };
        return syncCall(task);
    }

    @Override
    public LayerId getLayerIdForMissionId(Integer missionId) {
        // Unlike the other queries, this calls the service directly on the caller's thread,
        // without syncCall.
        return sitClientSideService.getLayerIdForMissionId(missionId);
    }

    @Override
    public void setLayerVisible(Integer missionId, String name) {
        String layerName;
        // The name must not be null. A non-empty name is selected as given; for example, "Alpha"
        // selects the layer "Alpha" without any mission lookup.
        if (!name.isEmpty()) {
            layerName = name;
        } else {
            // With an empty name, the mission id is mapped to a layer id by the service, and then
            // the SitManager returns the layer-name-to-SymbolLayer map for it.
            Map<String, SymbolLayer> layerNameToSymbolLayerMap = sitManager.getGisSymbolLayer(sitClientSideService
                    .getLayerIdForMissionId(missionId));
            //Must be only one SIT layer returned per SIT mission at the moment.
            layerName = layerNameToSymbolLayerMap.keySet().iterator().next();
        }
        layerManager.selectLayer(layerName);
    }

    @Override
    public Collection<Symbol> getSymbolsWithinDistance(long radius, GisPoint point)
            throws IllegalArgumentException {
        // Also a direct call; any IllegalArgumentException thrown by the service reaches the
        // caller unchanged.
        return sitClientSideService.getSymbolsWithinDistance(radius, point);
    }

    @Override
    public void setLayerProvider(SitLayerProvider sitLayerProvider) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                sitClientSideService.setLayerProvider(sitLayerProvider);
            }
        };
        asyncCall(task);
    }

    @Override
    public void configurationChanged(Integer primaryMissionId, Collection<Integer> missionIds) {
        // Routed through syncCall, the path used by the value-returning methods; the lambda
        // returns null because configurationChanged itself has no result.
        syncCall(() -> {
            sitClientSideService.configurationChanged(primaryMissionId, missionIds);
            return null;
        });
    }

    @Override
    public void setSitManager(SitManager sitManager) {
        // A plain field assignment, not passed through syncCall or asyncCall.
        this.sitManager = sitManager;
    }
}
