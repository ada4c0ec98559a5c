package com.privivio.sitaware.commons.gis.layer.symbol;

import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

/**
 * Symbol layer is used for presenting symbols on the map.
 * To use the layer create an implementation of the symbol layer
 * model used to contain the objects to be shown, using the interface
 * {@code SymbolLayerModel} and the method
 * {@code GisMapApi.createLayerGui(GisLayerModel<T> model)}.
 */
public interface SymbolLayer<T extends ShapeModelObject>  extends GisLayer<T> {

    /**
     * This value differs from RealtimeLayer.TYPE, which tells symbol layers from realtime layers.
     * Interface constants are implicitly public, static and final.
     */
    public final static String TYPE = "SYMBOL_TYPE";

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
     * Gets the layer drawing sensitivity.
     * 
     * @return the drawing sensitivity in pixels in screen coordinates.
     */
    public int getSensitivity();

    /**
     * Set the layer drawing sensitivity.
     * 
     * @param sensitivity which is the drawing sensitivity in pixels in screen 
     * coordinates.
     */
    public void setSensitivity(int sensitivity);

    /**
     * Specifies if symbols belonging to the layer should be editable.
     * 
     * @param editable true if the symbol actions are enables
     */
    public void setEditable(boolean editable);

    /**
     * Returns true if symbols belonging to the layer are set to editable.
     * 
     * @return true if the symbol actions are enables.
     */
    public boolean isEditable();

    /**
     * Sets the CustomMiniMapHandler which will provide custom icons for the MiniMap.
     *
     * @param customMiniMapHandler The custom mini map handler to be used for this layer.
     */
    void setCustomMiniMapIconProvider (CustomMiniMapIconProvider customMiniMapHandler);

    /**
     * Sets if annotations for alerts in proximity should be displayed.
     * When true proximity alerts are shown as annotations.
     *
     * @param showAlert show alert if true
     */
    void setShowAlert(boolean showAlert);

    /**
     * Returns true if annotations for alerts in proximity should be displayed.
     *
     * @return show alert
     */
    boolean isShowAlert();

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
}
