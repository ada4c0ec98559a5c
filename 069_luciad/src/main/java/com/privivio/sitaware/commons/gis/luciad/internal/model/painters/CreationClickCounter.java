package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525BridgeOrGapTacticalGraphicToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525RangeFanCircularToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525RangeFanSectorToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;

/**
 * Provides automatic correct number of clicks for when creating an object.
 */
class CreationClickCounter {

    private final Object object;

    static CreationClickCounter forObject(Object object) {
        return new CreationClickCounter(object);
    }

    private CreationClickCounter(Object object) {
        this.object = object;
    }

    /**
     * Gets the correct number of clicks when creating the object.
     *
     * @param defaultClickCount The number of clicks the object requires when being created.
     *
     * @return 2 for two-point objects, otherwise the default click count.
     */
    int getClickCount(int defaultClickCount) {
        // A two-point object always needs exactly 2 clicks, whatever default is given.
        return isTwoPointObject() ? 2 : defaultClickCount;
    }

    private boolean isTwoPointObject() {
        // Range fans, both sector and circular, and bridge or gap graphics always count as
        // two-point. Other symbol adapters count only when PainterUtil says so.
        return (object instanceof SymbolObjectToLuciadObjectAdapter && PainterUtil.isTwoPointObject((SymbolObjectToLuciadObjectAdapter) object))
                || object instanceof M2525RangeFanSectorToLuciadObjectAdapter || object instanceof M2525RangeFanCircularToLuciadObjectAdapter
                || object instanceof M2525BridgeOrGapTacticalGraphicToLuciadObjectAdapter;
    }
}
