package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.view.ILcdLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Luciad Layers related utility methods.
 */
public class GisLayerUtil {

    /**
     * The comparator has no state, so a single shared instance serves every call.
     */
    private static final Comparator<ILcdLayer> layersPriorityBasedComparator = new PrioritizedLayersComparator();

    /**
     * Re-orders the {@link GisLayer} based on their publicly defined priority.
     *
     * In order for this method to work properly, all {@link GisLayer} implementations should be sub-classes of
     * {@link BasicLayer}s implementation. This is necessary in order to have their internal MiniMap layers ordered
     * accordingly.
     *
     * @param mapPanel the {@link TLcdMapJPanel} which {@link ILcdLayer} to be re-ordered
     * @param miniMapPanel the {@link TLcdMapJPanel} which internal MiniMap {@link ILcdLayer} to be re-ordered
     */
    public static void reorderMapLayers(TLcdMapJPanel mapPanel, TLcdMapJPanel miniMapPanel) {
        int initialLayerIndex = 0;
        int miniMapLayerIndex = 0;
        int firstRealTimeLayerIndex = -1;
        // The layers are copied into a list before any layer is moved. This way moveLayerAt does
        // not disturb the iteration.
        List<ILcdLayer> allLayers = Collections.list(mapPanel.layers());

        // The sort is ascending. Non-GisLayers come first, then GisLayers from lowest to highest
        // priority.
        Collections.sort(allLayers, layersPriorityBasedComparator);

        for (ILcdLayer layer : allLayers) {
            if(layer instanceof GisLayer) {
		// Only GisLayers are moved. Other layers are left where they are but still advance
		// initialLayerIndex, so each GisLayer goes to its index in the sorted list.
		mapPanel.moveLayerAt(initialLayerIndex, layer);
	    }

            if (layer instanceof BasicLayer) {
                BasicLayer basicLayer = (BasicLayer) layer;

                // The mini-map index advances only for layers that have a mini-map layer. Mini-map
                // layers are therefore packed from index 0 in the same relative order.
                if (basicLayer.getMiniMapLayer() != null && miniMapPanel != null) {
                    miniMapPanel.moveLayerAt(miniMapLayerIndex, basicLayer.getMiniMapLayer());
                    miniMapLayerIndex++;
                }
            }

            // -1 means "none found yet", so a real-time layer at index 0 is recorded as well.
            if (layer instanceof RealtimeLayer && firstRealTimeLayerIndex == -1) {
                firstRealTimeLayerIndex = initialLayerIndex;
            }

            initialLayerIndex++;
        }

        // Example: if the first real-time layer ends up at index 4, the 4 layers below it are
        // cached as background. When no real-time layer is recorded, the panel's current count is
        // left unchanged.
        if (firstRealTimeLayerIndex >= 0) {
            mapPanel.setNumberOfCachedBackgroundLayers(firstRealTimeLayerIndex);
        }
    }

    /**
     * Retrieves all layers from the provided {@link TLcdMapJPanel} sorted by their priority.
     *
     * @param mapPanel the {@link TLcdMapJPanel} which {@link ILcdLayer} are obtained
     * @return {@link List<ILcdLayer>} which are sorted by their priority - layers with higher priority are first
     */
    public static List<ILcdLayer> getAllLayersSortedByPriority(TLcdMapJPanel mapPanel) {
        // The list is a new copy, so reversing it does not affect the panel's layer order.
        List<ILcdLayer> allLayers = Collections.list(mapPanel.layers());
        Collections.sort(allLayers, layersPriorityBasedComparator);
        // The comparator sorts ascending, so reverse to put the highest priority first.
        Collections.reverse(allLayers);

        return allLayers;
    }
    
    /**
     * Compares {@link ILcdLayer} based on their assigned {@link GisLayer#getPriority()}.
     *
     * Luciad layers that are not descendants of {@link GisLayer} are ordered before all {@link GisLayer}s.
     *
     * When compared layers have same priority, they are considered equal.
     */
    public static class PrioritizedLayersComparator implements Comparator<ILcdLayer> {

        @Override
        public int compare(ILcdLayer layer1, ILcdLayer layer2) {
            int result = 0;
            // The subtraction assumes priorities are close enough that their difference does not
            // overflow an int.
            if (layer1 instanceof GisLayer && layer2 instanceof GisLayer) {

                // Higher priority is determined by higher priority value
                result = ((GisLayer) layer1).getPriority() - ((GisLayer) layer2).getPriority();
            } else if(layer1 instanceof GisLayer) {
                // **Not layer2 instanceof GisLayer:
                result = 1;
            } else if(layer2 instanceof GisLayer) {
		// layer1 == other then GisLayer (such as an option layer).
                result = -1;
            }

            // Two non-GisLayers compare as 0. Collections.sort is stable, so they keep their
            // relative panel order.
            return result;
        }
    }

    /**
     * Iterates all {@link com.luciad.view.ILcdLayer}s provided as a parameter
     * and invokes {@link GisLayerUtil.LayersIterator#performAction(com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer)}
     * on each one.
     */
    public static abstract class LayersIterator {

        /**
         * The action that is performed for each {@link BasicLayer} individually. The passed layer is assured to be of
         * an instance of {@link BasicLayer}.
         *
         * @param layer the {@link BasicLayer} instance
         */
        public abstract void performAction(BasicLayer<GisModelObject, com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter<GisModelObject>> layer);

        /**
         * Iterates all {@link com.luciad.view.ILcdLayer}s provided in the {@code allLayers} parameter.
         * For each of these layers, {@link GisLayerUtil.LayersIterator#performAction(com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer)}
         * is invoked.
         *
         * @param allLayers a collection of {@link com.luciad.view.ILcdLayer}s over which to iterate
         * @param checkInvisible
         *                      when {@code true} then all layers will be affected;
         *                      when {@code false} then only layers with visibility {@code true} will be affected
         */
        public void iterateAllLayers(Collection<ILcdLayer> allLayers, boolean checkInvisible) {
            // Non-BasicLayers are always skipped. When checkInvisible is true, every BasicLayer is
            // processed; when false, only visible ones are.
            for (ILcdLayer layer : allLayers) {
                if (checkInvisible && layer instanceof BasicLayer) {
                    BasicLayer<GisModelObject, com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter<GisModelObject>> basicLayer
                            = (BasicLayer<GisModelObject, com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter<GisModelObject>>) layer;

                    performAction(basicLayer);
                } else if (layer.isVisible() && layer instanceof BasicLayer) {
                    BasicLayer<GisModelObject, com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter<GisModelObject>> basicLayer
                            = (BasicLayer<GisModelObject, com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter<GisModelObject>>) layer;

                    performAction(basicLayer);
                }
            }
        }
    }

}
