package com.privivio.sitaware.bm.sit.internal;

import com.privivio.sitaware.bm.sit.SitLayerId;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfSymbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Layer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SituationLayer;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The layers holder class is used to create and hold reference to situation layers.
 *
 */
public class SitLayersHolder {

    /**
     * The three maps are kept in step: createLayerId adds to all of them and removeMission removes
     * from all of them. They are plain HashMaps with no locking.
     */
    private final Map<LayerId, Integer> layerIdToMissionId = new HashMap<>();
    private final Map<Integer, LayerId> missionIdToLayerId = new HashMap<>();

    //Reflects the layers that have been created for the DomainObjectModel
    private final Map<LayerId, Layer> layerUUIDToLayerMap = new HashMap<>();

    /**
     * Create a situation layer
     *
     */
    public LayerId createLayerId(Integer missionId) {
        // The layer is named after the mission id, so mission 7 gives a layer named "7". Its id is
        // random, so a second call for the same mission creates a new layer and repoints
        // missionIdToLayerId to it.
        SituationLayer situationLayer = createSituationLayer(missionId.toString());
        LayerId layerId = new SitLayerId(situationLayer.getId());

        layerIdToMissionId.put(layerId, missionId);
        missionIdToLayerId.put(missionId, layerId);
        layerUUIDToLayerMap.put(layerId, situationLayer);
        return layerId;
    }

    /**
     * Gets the  layer
     *
     */
    public Layer getLayer(LayerId layerUUID) {
        // Returns null for an unknown layer id, unlike getMissionId and getLayerId, which throw.
        return layerUUIDToLayerMap.get(layerUUID);
    }

    /**
     * Get the mission id for the given layer id or throw an IllegalArgumentException
     */
    public Integer getMissionId(LayerId layerId) {
        Integer missionId = layerIdToMissionId.get(layerId);
        if (missionId == null) {
            throw new IllegalArgumentException("Could not find SIT mission Id from layer Id " + layerId);
        }
        return missionId;
    }

    /**
     * Get the  layer UUID for the given mission id
     *
     *
     * @param missionId - this mission id
     *
     * @return the layer UUID representing the layer created for this mission id
     */
    public LayerId getLayerId(Integer missionId) {
        LayerId layerUUID = missionIdToLayerId.get(missionId);
        if (layerUUID == null) {
            throw new IllegalArgumentException("Could not find SIT layer Id from mission Id: " + missionId);
        }
        return layerUUID;
    }

    /**
     * Get all of the registered layer ids
     */
    public Collection<LayerId> getAllLayerIds() {
        // This is a read-only view of the live key set, so it reflects later createLayerId and
        // removeMission calls.
        return Collections.unmodifiableCollection(layerIdToMissionId.keySet());
    }

    /**
     * Create a situation layer
     */
    private SituationLayer createSituationLayer(String layerName) {
        //All Layers in our case are SituationLayers
        SituationLayer situationLayer = new SituationLayer();
        situationLayer.setName(layerName);
        situationLayer.setId(DomainObjectFactory.createRandomId());
        ArrayOfSymbol arrayOfSymbols = new ArrayOfSymbol();
        situationLayer.setSymbols(arrayOfSymbols);
        return situationLayer;
    }

    public void removeMission(Integer missionId) {
        // For an unknown mission id, layerId is null and all three removals do nothing.
        LayerId layerId = missionIdToLayerId.get(missionId);
        layerIdToMissionId.remove(layerId);
        missionIdToLayerId.remove(missionId);
        layerUUIDToLayerMap.remove(layerId);
    }
}
