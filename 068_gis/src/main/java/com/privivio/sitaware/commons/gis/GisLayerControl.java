package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayer;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.util.Collection;

import javax.swing.JComponent;

/**
 * This interface describes besides managing layers also making shapes usable in the Gis component.
 */
public interface GisLayerControl {

    /**
     * Creates new real time layer. Real time layers is optimized for displaying large number of objects that updates
     * frequently.
     *
     * @param name - can be null
     * @param model - model
     * @param preferredPosition - the desired position of layer between other layers.
     * @return realtime layer
     */
    @CallFromEDT
    RealtimeLayer createRealtimeLayer(String name, RealtimeLayerModel model, int preferredPosition);

    /**
     * Creates new real time layer without a name. Real time layers is optimized for displaying large number of objects that updates
     * frequently.
     * @param model model
     * @param preferredPosition the desired position of layer between other layers.
     * @return realtime layer
     * @see #createRealtimeLayer(java.lang.String, RealtimeLayerModel, int) 
     */
    default RealtimeLayer createRealtimeLayer(RealtimeLayerModel model, int preferredPosition) {
        // The name is passed as null, which the three-argument contract permits. The model and
        // preferredPosition are forwarded unchanged. This default carries no @CallFromEDT
        // annotation, but it calls the annotated overload, so the same calling-thread expectation
        // applies to it. Implementations only need to provide the three-argument method, and the
        // null argument causes no overload ambiguity because the argument counts differ.
        return createRealtimeLayer(null, model, preferredPosition);
    }

    /**
     * Creates new symbol layer. Symbol layer are more performance optimized for symbol shapes compared to n arbitrary shapes
     *
     * @param name - layer name can be null
     * @param model - model
     * @param preferredPosition - the desired position of layer between other layers.
     * @return symbol layer
     */
    @CallFromEDT
    SymbolLayer createSymbolLayer(String name, SymbolLayerModel model, int preferredPosition);

    /**
     * Creates new symbol layer without a name. Symbol layer are more performance optimized for symbol shapes compared to n arbitrary shapes
     * @param model The layer model
     * @param preferredPosition the desired position of layer between other layers.
     * @return symbol layer
     * @see #createSymbolLayer(java.lang.String, SymbolLayerModel, int) 
     */
    default SymbolLayer createSymbolLayer(SymbolLayerModel model, int preferredPosition) {
        // Same pattern as the realtime variant: the layer name is passed as null, which the
        // three-argument contract allows, and the model and preferredPosition are forwarded
        // unchanged. The work is done by the @CallFromEDT overload, so this should be called from
        // the same thread as that method.
        return createSymbolLayer(null, model, preferredPosition);
    }

    /**
     * Removes the layer from the layer system.
     *
     * @param layer - layer to be removed
     */
    @CallFromEDT
    void removeLayer(GisLayer layer);

    /**
     * Checks if symbol shape type is supported natively in symbol layer.
     *
     * @param objectModel - model object represents specific symbol id and type
     * @return true if supported
     */
    boolean isSymbolSupported(ShapeModelObject objectModel);

    /**
     * Checks if symbol shape type is supported natively in symbol layer.
     *
     * @param objectModel - model object represents specific symbol id and type
     * @param useBigSize - should check with big or normal size.
     * @return true if supported
     */
    boolean isSymbolSupported(ShapeModelObject objectModel, boolean useBigSize);

    /**
     * Shows balloon with info regarding the model objects in that location.
     *
     * @param point gis position where balloon should be shown
     * @param info client code data component to be displayed in the balloon
     */
    @CallFromEDT
    void showObjectInfoBalloon(GisPoint point, JComponent info);

    /**
     * Programmatically select object.
     *
     * @param object object to be selected
     */
    @CallFromEDT
    void selectObject(GisModelObject object);

    /**
     * Report a mouse click to the layer engine.
     *
     * @param tapEvent - mouse event from the map
     */
    void reportLocation(GisLongPressEvent tapEvent);

    /**
     * Gets the selection manager
     *
     * @return the Gis selection manager
     */
    GisSelectionManager getSelectionManager();

    /**
     * Gets the declutter manager
     *
     * @return the Gis declutter manager
     */
    GisDeclutterManager getDeclutterManager();

    /**
     * Finds all objects that intersect the click point.
     *
     * @param points objects to find intersection in
     * @param mapPoint gis position of the click point
     * @return a collection of intersecting objects
     */
    @CallFromEDT
    Collection<ShapeModelObject> findIntersectingObjects(Collection<ShapeModelObject> points, GisPoint mapPoint);
}
