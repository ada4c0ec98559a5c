package com.privivio.sitaware.bm.layermanager;

import java.util.List;

/**
 * Management API for the layer box.
 *
 * <p>Any layer provider can be inserted into the system by registering it using the service tracker call in the activator.
 *
 * <p>The LayerManager service will:<ul>
 * <li>Listen for all layer providers.</li>
 * <li>Remember whether or not the user has hidden their layers before.</li>
 * <li>Maintain a list of all layers known to the application.</li>
 * </ul>
 */
public interface LayerManager {

    /**
     * Add layer provider to layer manager.
     *
     * <p>It will typically be called by integrator via a call in the BundleActivator using the service tracker.
     *
     * @param provider The layer provider to add.
     */
    void addLayerProvider(LayerProvider provider);

    /**
     * Remove layer provider from layer manager.
     *
     * <p>It will typically not be called on shutdown but it can be used to remove and dispose custom layer providers
     * when they are no longer needed.
     *
     * @param provider The layer provider to remove.
     */
    void removeLayerProvider(LayerProvider provider);

    /**
     * Get list of layers managed by this instance.
     * The returned list is a copy of the layer list.
     *
     * @return list of managed layers
     */
    List<Layer> getLayers();

    /**
     * Add a listener that will receive update events.
     *
     * @param listener LayerProviderListener
     */
    @Deprecated /* Expected to be removed in coming release */
    void addListener(LayerProviderListener listener);

    /**
     * Remove a previously added listener from list of listeners that will receive update events.
     *
     * @param listener Previously added listener.
     *
     */
    @Deprecated /* Expected to be removed in coming release */
    void removeListener(LayerProviderListener listener);

    /**
     * Overload resolution is done at compile time. A call whose argument has the static type
     * LayerProviderListener, or the literal null, binds to the more specific overload above, not
     * to this one.
     */
    @Deprecated /* Expected to be removed in coming release */
    void addListener(Object listener);

    /**
     * As with addListener, this Object overload is chosen only when the argument's static type is
     * not LayerProviderListener. Removing with a different static type than was used for adding
     * may reach a different method.
     */
    @Deprecated /* Expected to be removed in coming release */
    void removeListener(Object listener);

    /**
     * Select a single layer, which means that when the layer box loads next, it will start out by selecting
     * only the layer with the specified name. This can be used by the div sitaware application
     * to make sure that the layer box shows the find layer by default,
     * so that the operator can easily find the mission they are looking for.
     *
     * <p>Note that layer selection will not occur if the user has deliberately changed the selection
     * in the layer box after launching it.
     *
     * @param layerName The name of the layer to be selected.
     */
    void selectLayer(String layerName);
}
