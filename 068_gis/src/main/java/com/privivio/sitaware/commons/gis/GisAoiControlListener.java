package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.commons.gis.layer.GisModelObject;

import java.util.List;

/**
 * This interface shall be used to notify when objects have entered an AOI 
 */
public interface GisAoiControlListener {

    /**
     * This method notify an AOI alert when an object enters an AOI or hostility AOI
     *
     * @param appearing A list of the new object in the AOI, this list always contains at least one entry
     */
    void aoiAlertRaised(List<GisModelObject> appearing);

}
