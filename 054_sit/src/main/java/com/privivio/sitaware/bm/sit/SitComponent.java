package com.privivio.sitaware.bm.sit;

import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.Collection;

/**
 * Interface for functionality for the SIT component which is used by portions of
 * the application other than the SIT itself.
 *
 */
public interface SitComponent {

    /**
     * Method for retrieving the identifiers of the loaded missions.
     *
     * @return The loaded mission identifiers.
     */
    Collection<SitMission> getAllMissions();

    /**
     * Method for retrieving the identifiers of the primary mission. Primary
     * meaning the mission that the user has currently made his the primary one.
     * If no mission is specifically selected as primary, the identifier of the
     * first loaded mission could be returned.
     *
     * @return The identifier of the primary mission.
     */
    SitMission getPrimaryMission();

    /**
     * Retrieves the object info provider for a given mission.
     *
     * @param mission Mission the object info provider should be retrieved for.
     * @return The object info provider for the given mission.
     */
    @CallFromEDT
    ObjectInfoProvider getObjectInfoProvider(SitMission mission);

    /**
     * Sets the object info provider for a given mission. The provider will be
     * used when requests for object info panels for symbols of the specified
     * mission are requested.
     *
     * @param mission Mission the object info provider should be assigned to.
     * @param objectInfoProvider The object info provider for the mission.
     */
    @CallFromEDT
    void setObjectInfoProvider(SitMission mission, ObjectInfoProvider objectInfoProvider);

    /**
     * Returns the symbol for the given GisModelObject
     *
     * @param modelObject to get the symbol for.
     * @return a SIT symbol.
     */
    Symbol getSymbol(GisModelObject modelObject);
}
