package com.privivio.sitaware.commons.gis.layer.realtime;

import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

/**
 * Realtime layer is used for presenting live incidents/tracks on the map.
 * To use the layer create an implementation of the realtime layer model used
 * to contain the objects to be shown, using the interface
 * {@code RealtimeLayerModel} and the method
 * {@code GisMapApi.createLayerGui(GisLayerModel<T> model)}.
 */
public interface RealtimeLayer<T extends RealtimeGisObject> extends GisLayer<T> {
    
    /**
     * Interface constants are implicitly public, static and final. This value differs from
     * SymbolLayer.TYPE, which tells the two layer kinds apart.
     */
    public final static String TYPE = "REALTIME";

    /**
     * Registers an icon provider.
     * A default icon will be used until a custom icon provider is registered.
     * The icon provider can be unregistered by defining null as icon provider.
     *
     * @param iconProvider of type {@code IconProvider}
     */
    @CallFromEDT
    void setIconProvider(IconProvider iconProvider);

    /**
     * Registers a mini map icon provider.
     * A default icon will be used until a custom icon provider is registered.
     * The icon provider can be unregistered by defining null as mini map icon
     * provider.
     *
     * @param iconProvider of type {@code IconProvider}
     */
    @CallFromEDT
    void setMiniMapIconProvider(IconProvider iconProvider);

    /**
     * Specifies a label range {@code GisObject} with default labels will always
     * be visible. {@code GisObject} with default labels will be visible between
     * max and min level see {@code GisApi.addGisMapEventListener(SimpleGisMapEventListener)}
     * 
     * @param minLevel minimum visible level for default labels
     * @param maxLevel maximum visible level for default labels
     */
    @CallFromEDT
    void setLabelRange(int minLevel, int maxLevel);

    /**
     * Determine if the icon provider should be used
     *
     * @param useIconProvider true if the icon provider should be used
     */
    void useIconProvider(boolean useIconProvider);

}
