package com.privivio.sitaware.bm.sit;

import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.SymbolService;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.Collection;

import javax.swing.JComponent;

/**
 * A symbol service for situation layers. It maps between mission ids, layer ids and missions, and
 * finds symbols within a distance of a point. Lookups by mission id or layer id return null when
 * nothing matches, so callers must check the result before using it.
 */
public interface SitClientSideService extends SymbolService {

    /**
     * Retrieves all the existing layer IDs for the situational awareness.
     *
     * @return list of all layer IDs.
     */
    Collection<LayerId> getAllSituationLayerIds();

    /**
     * Get ID of the primary situation layer
     *
     * @return ID of the primary situation layer.
     */
    LayerId getPrimarySituationLayerId();

    /**
     * Get object info for the specific situation symbol object
     *
     * @param id Id for the specific situation object.
     * @param layerId Id of the layer holding the situation object.
     * @return Object info for the situation object.
     */
    JComponent getSymbolObjectInfoFromLayerId(Id id, LayerId layerId);

    /**
     * Gets a LayerId for the given mission id.
     *
     * @param missionId The Mission Id to get a LayerId for.
     * @return LayerId for that Mission Id, or null if no LayerId has ben found.
     */
    LayerId getLayerIdForMissionId(Integer missionId);

    /**
     * Gets the mission for the LayerId provided
     *
     * @param layerId LayerId for the mission requested
     * @return SitMission request, or null if no mission could be found.
     */
    SitMission getMissionForLayerId(LayerId layerId);

    /**
     * Gets a list of SIT symbols within the given distance.
     *
     * @param distanceMeters The distance to search for SIT symbols within.
     * @param point The position in GisPoint to search for SIT symbols around.
     * @return List of symbols within the given distance.
     * @throws java.lang.IllegalArgumentException if the given positions are of
     * incorrect types
     */
    Collection<Symbol> getSymbolsWithinDistance(long distanceMeters, GisPoint point) throws IllegalArgumentException;

    /**
     * Method for changing a layer's visibility.
     * @param missionId The mission on which to change layer visibility.
     * @param type The LayerType of the layer to change.
     */
    void setLayerVisible(final Integer missionId, final String type);

}
